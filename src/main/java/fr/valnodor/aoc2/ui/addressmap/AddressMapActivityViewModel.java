package fr.valnodor.aoc2.ui.addressmap;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

/**
 * View model of the address map screen: the user picks an address on a map or from place suggestions.
 */
public interface AddressMapActivityViewModel {

    /** The screen is ready, with the places client that gives the suggestions. */
    void onViewReady(Context context, PlacesClient placesClient, String params);

    /** The location permission has been asked or checked again. */
    void onPermissionChecked();
}
