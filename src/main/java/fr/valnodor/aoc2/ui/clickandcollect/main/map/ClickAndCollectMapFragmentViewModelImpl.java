/*
 * Holds the map fragment's showMap flag on top of the base store view model. The map is hidden
 * when the view is ready and is shown, with the wait state cleared, once the fragment reports that
 * stores were drawn.
 */
package fr.valnodor.aoc2.ui.clickandcollect.main.map;

import androidx.lifecycle.MutableLiveData;

import fr.valnodor.aoc2.data.stores.StoresRepository;
import fr.valnodor.aoc2.data.stores.local.ClickAndCollectStoresData;
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentViewModelImpl;

public class ClickAndCollectMapFragmentViewModelImpl extends BaseStoreFragmentViewModelImpl implements ClickAndCollectMapFragmentViewModel {

    /**
     * Observed by the fragment, which sets the MapView visible or gone to match.
     */
    MutableLiveData<Boolean>     showMap                 = new MutableLiveData<>();

    public ClickAndCollectMapFragmentViewModelImpl(StoresRepository storesRepository) {
        this.storesRepository = storesRepository;
    }

    @Override
    public void onViewReady(Boolean isLocationPermissionGranted) {
        // Hides the map until mapFinishedDisplayingStores sets the flag back to true.
        showMap.setValue(false);
    }

    @Override
    public void mapFinishedDisplayingStores() {
        showMap.setValue(true);
        showWait(false);
    }

    @Override
    public void storesListChanged(ClickAndCollectStoresData storesData) {
        super.storesListChanged(storesData);
        // After the base handling, the current unavailable-products value is handed to the
        // repository.
        storesRepository.updateCurrentClickAndCollectStoresUnavailableProducts(storeUnavailableClickAndCollectProductsMap.getValue());
    }

    @Override
    public void onRefreshCurrentLocation() {}

}
