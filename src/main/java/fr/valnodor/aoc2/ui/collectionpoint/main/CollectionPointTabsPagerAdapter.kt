package fr.valnodor.aoc2.ui.collectionpoint.main

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.collectionpoint.main.base.BaseCollectionPointFragment
import fr.valnodor.aoc2.ui.collectionpoint.main.list.CollectionPointListFragment
import fr.valnodor.aoc2.ui.collectionpoint.main.map.CollectionPointMapFragment

/**
 * The collection point screen's tabs: the list (0) and the map (1), each made once per adapter.
 */
class CollectionPointTabsPagerAdapter(private val context: Context, fragmentManager: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(fragmentManager, behavior) {

    private val tabs: List<BaseCollectionPointFragment<*>> =
        listOf(CollectionPointListFragment.newInstance(), CollectionPointMapFragment.newInstance())

    private val titles = intArrayOf(R.string.header_pages_pdpcclist_title, R.string.header_pages_cartstepsccmap_title)

    override fun getItem(position: Int): BaseCollectionPointFragment<*> = tabs[position]

    override fun getPageTitle(position: Int): CharSequence = context.getString(titles[position])

    override fun getCount(): Int = tabs.size
}
