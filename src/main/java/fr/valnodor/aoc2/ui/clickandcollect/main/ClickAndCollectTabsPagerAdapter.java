/*
 * Pager adapter for two click-and-collect tabs, a store list and a map, with titles taken from
 * string resources.
 */
package fr.valnodor.aoc2.ui.clickandcollect.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentImpl;
import fr.valnodor.aoc2.ui.clickandcollect.main.list.ClickAndCollectListFragment;
import fr.valnodor.aoc2.ui.clickandcollect.main.map.ClickAndCollectMapFragment;

public class ClickAndCollectTabsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Indexes match FRAGMENT_TAB, list first and then map. The length of this array gives
     * getCount, so both arrays must grow together.
     */
    private static final Integer[] TAB_TITLES = {R.string.header_pages_pdpcclist_title, R.string.header_pages_cartstepsccmap_title};
    /**
     * Created once per adapter instance, so each adapter returns its own two fragment objects.
     */
    private final BaseStoreFragmentImpl<?>[] FRAGMENT_TAB = {
            ClickAndCollectListFragment.newInstance(),
            ClickAndCollectMapFragment.newInstance()
    };
    private final Context context;

    ClickAndCollectTabsPagerAdapter(Context context, @NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.context = context;
    }

    @Override
    @NonNull
    public BaseStoreFragmentImpl<?> getItem(int position) {
        // Returns the same fragment object every time for a given position. A position other than
        // 0 or 1 throws ArrayIndexOutOfBoundsException.
        return FRAGMENT_TAB[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
