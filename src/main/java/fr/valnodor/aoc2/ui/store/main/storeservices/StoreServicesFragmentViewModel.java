package fr.valnodor.aoc2.ui.store.main.storeservices;

import androidx.lifecycle.LiveData;

import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentViewModel;

/**
 * The store locator's services tab: the services of the stores, one page each.
 */
public interface StoreServicesFragmentViewModel extends BaseStoreFragmentViewModel {

    void setIndex(String index);

    LiveData<String> getText();
}
