/*
 * Events the click-and-collect screen sends to its view model: setup with a Places client, marker
 * taps and closing, map or list readiness, location updates and the permission check.
 */
package fr.valnodor.aoc2.ui.clickandcollect.main;

import android.content.Context;
import android.location.Location;

import com.google.android.libraries.places.api.net.PlacesClient;

import fr.valnodor.aoc2.data.stores.local.LocalStore;

public interface ClickAndCollectActivityViewModel {

    void onViewReady(Context context, PlacesClient placeClient, String storesDisplayType);

    void onMarkerClicked(LocalStore selectedStore);

    void onMarkerClosed();

    void onMoreClicked();

    void onMapOrListViewReady();

    void onClickAndCollectLocationChanged(Location lastUserLocation);

    void onNoUserLocation();

    void onPermissionChecked();

}
