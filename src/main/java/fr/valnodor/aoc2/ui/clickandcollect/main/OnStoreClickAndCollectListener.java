package fr.valnodor.aoc2.ui.clickandcollect.main;

import fr.valnodor.aoc2.data.stores.local.LocalStore;

/**
 * Implemented by the click and collect screen: what its list and map tabs report (a store chosen
 * or closed, a tab ready) and ask (whether the location may be used).
 */
public interface OnStoreClickAndCollectListener {

    void onMarkerClicked(LocalStore store);

    void onMarkerClosed();

    void onListReady();

    boolean isLocationPermissionGranted();
}
