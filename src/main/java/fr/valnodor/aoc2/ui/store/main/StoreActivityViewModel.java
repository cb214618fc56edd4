package fr.valnodor.aoc2.ui.store.main;

import android.content.Context;
import android.location.Location;

import com.google.android.libraries.places.api.net.PlacesClient;

import fr.valnodor.aoc2.data.stores.local.LocalStore;
import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivityViewModel;

/**
 * The store locator: map, list and services tabs, an address search with place suggestions, and
 * the stores around the device's position.
 */
public interface StoreActivityViewModel extends BaseBottomNavigationActivityViewModel {

    void onViewReady(Context context, PlacesClient placesClient);

    void updateLocation(Context context, Location location);

    void onPermissionsChecked();

    void trackFbaTreeStructureScreen(int tabIndex);

    void onBackPressed(android.app.Activity activity);

    void onInfoWindowClick(LocalStore localStore);

    void onInfoWindowGoThereBtnClicked(Context context, LocalStore localStore);

    void setOnCurrentLocation(boolean isCurrentLocation);

    void setCurrentPage(int position);

    void goToServiceDetailsId(String serviceId);
}
