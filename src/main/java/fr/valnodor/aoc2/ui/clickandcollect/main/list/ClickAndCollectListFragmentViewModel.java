package fr.valnodor.aoc2.ui.clickandcollect.main.list;

import androidx.lifecycle.MutableLiveData;

import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentViewModel;

/**
 * View model of the click and collect list tab.
 */
public interface ClickAndCollectListFragmentViewModel extends BaseStoreFragmentViewModel {

    /** Whether more stores can be loaded. */
    MutableLiveData<Boolean> hasMoreForClickAndCollect();
}
