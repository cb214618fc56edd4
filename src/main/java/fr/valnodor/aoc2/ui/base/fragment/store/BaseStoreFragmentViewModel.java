package fr.valnodor.aoc2.ui.base.fragment.store;

import android.content.Context;

import fr.valnodor.aoc2.data.stores.local.ClickAndCollectStoresData;
import fr.valnodor.aoc2.ui.base.fragment.BaseFragmentViewModel;

/**
 * View model of a tab showing stores (on a map or in a list).
 */
public interface BaseStoreFragmentViewModel extends BaseFragmentViewModel {

    void viewReady(Context context);

    /** The click and collect stores found have changed. */
    void storesListChanged(ClickAndCollectStoresData storesData);
}
