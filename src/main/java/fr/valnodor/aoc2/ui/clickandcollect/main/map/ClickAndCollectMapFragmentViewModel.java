/*
 * Declares the calls the map fragment makes to its view model as the view, stores and location
 * change.
 */
package fr.valnodor.aoc2.ui.clickandcollect.main.map;

import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentViewModel;

public interface ClickAndCollectMapFragmentViewModel extends BaseStoreFragmentViewModel {

    void onViewReady(Boolean isLocationPermissionGranted);

    void mapFinishedDisplayingStores();

    void onRefreshCurrentLocation();

}
