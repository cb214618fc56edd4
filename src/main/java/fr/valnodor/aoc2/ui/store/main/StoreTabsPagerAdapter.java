/*
 * Supplies the store locator's three tabs to a ViewPager (map, list, services) and reads each tab
 * title from a string resource by position. The fragments are created once, in a fixed array, for
 * each adapter instance, and getItem returns that same instance for its position. The order must
 * match the view model's tab indexes, with 0 as map and 1 as list.
 */
package fr.valnodor.aoc2.ui.store.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentImpl;
import fr.valnodor.aoc2.ui.store.main.storelist.StoreListFragment;
import fr.valnodor.aoc2.ui.store.main.storemap.StoreMapFragment;
import fr.valnodor.aoc2.ui.store.main.storeservices.StoreServicesFragmentImpl;

public class StoreTabsPagerAdapter extends FragmentStatePagerAdapter {

    private static final Integer[] TAB_TITLES = new Integer[]{
            R.string.header_pages_cartstepsccmap_title,
            R.string.header_pages_pdpcclist_title,
            R.string.header_pages_storeservices_title
    };

    /**
     * These instances are built once when the adapter is created, and every getItem call reuses
     * them.
     */
    private BaseStoreFragmentImpl<?>[] FRAGMENT_TAB = new BaseStoreFragmentImpl[]{
            StoreMapFragment.newInstance(),
            StoreListFragment.newInstance(),
            StoreServicesFragmentImpl.newInstance()
    };

    private Context context;

    StoreTabsPagerAdapter(Context context, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.context = context;
    }

    @NonNull
    @Override
    public BaseStoreFragmentImpl<?> getItem(int position) {
        return FRAGMENT_TAB[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // The fixed count must match the length of both arrays, so adding a tab means changing all
        // three.
        return 3;
    }
}
