// Stand-in for the Cardinal Mobile SDK (3-D Secure), which is served from no public registry: a
// plain stand-in, with no challenge screen, that lets the app's payment authentication run.
package com.cardinalcommerce.shared.userinterfaces;

/** The look of the challenge screens; the stand-in shows none. */
public class UiCustomization {
}
