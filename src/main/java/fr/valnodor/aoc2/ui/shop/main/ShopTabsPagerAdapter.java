/*
 * Supplies the two shop pages to the pager, creating each fragment on its first getItem call and
 * caching it in pages so that the activity can reach it through getFragmentAt. Titles are read
 * from TAB_TITLES by position and getCount is that array's length, so TAB_TITLES must keep the
 * same length as pages.
 */
package fr.valnodor.aoc2.ui.shop.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.fragment.BaseFragment;
import fr.valnodor.aoc2.ui.shop.main.bybrands.ShopByBrandsFragment;
import fr.valnodor.aoc2.ui.shop.main.bycategories.ShopByCategoriesFragment;

class ShopTabsPagerAdapter extends FragmentPagerAdapter
{
    /**
     * Order fixes the positions: categories at 0, brands at 1, the same as the activity's index
     * constants.
     */
    private static final Integer[] TAB_TITLES = {
            R.string.header_pages_categories_title,
            R.string.header_pages_brands_title
    };
    private final BaseFragment[] pages = new BaseFragment[2];
    private Context context;

    ShopTabsPagerAdapter(Context context,
                         FragmentManager fragmentManager,
                         int behavior)
    {
        super(fragmentManager, behavior);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position)
    {
        if (pages[position] == null)
        {
            // Position 0 gives the categories page; any other position gives the brands page.
            if (position != 0)
            {
                pages[position] = ShopByBrandsFragment.newInstance();
            } else
            {
                pages[position] = ShopByCategoriesFragment.newInstance();
            }
        }
        return pages[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position)
    {
        return context.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount()
    {
        return TAB_TITLES.length;
    }

    /**
     * Null when getItem has not run for that position on this instance, as when the fragment
     * manager restored the fragment itself.
     */
    BaseFragment getFragmentAt(int position)
    {
        return pages[position];
    }
}
