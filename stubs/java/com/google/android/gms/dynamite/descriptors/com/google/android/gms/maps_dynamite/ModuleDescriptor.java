// Stand-in for Google Play services' maps module: declares CreatorImpl (beside the served Maps SDK)
// as a local version of the module, which Play services' own version, where installed, outranks.
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.maps_dynamite;

public class ModuleDescriptor {
    public static final String MODULE_ID = "com.google.android.gms.maps_dynamite";
    public static final int MODULE_VERSION = 1;
}
