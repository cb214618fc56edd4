package fr.valnodor.aoc2.ui.base.fragment.store;

import android.location.Location;

/**
 * A tab showing stores, as its host activity drives it.
 */
public interface BaseStoreFragment {

    void showWaitInFragment(Boolean showWait);

    void searchLocationStores(Location location);
}
