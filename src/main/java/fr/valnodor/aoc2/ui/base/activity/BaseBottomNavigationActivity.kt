/*
 * Adds a shared bottom navigation bar to activities whose view model extends
 * BaseBottomNavigationActivityViewModelImpl. The back press and each bottom item's click are
 * forwarded to the view model together with the activity, so the view model decides where to
 * navigate. Subclasses call configureBottomNavigation and setListeners once a layout holding the
 * item views is set. After that, onResume refreshes the profile item's badge from the stored
 * offers count each time the screen returns to the foreground.
 */
package fr.valnodor.aoc2.ui.base.activity

import android.os.Bundle

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.custom.bottomnav.BottomNavItemView
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.configureBottomMenu

open class BaseBottomNavigationActivity<VM: BaseBottomNavigationActivityViewModelImpl<out AppCoordinatorImpl>> :
    BaseWithToolbarActivity<VM>() {

    /**
     * Assigned only in setListeners, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var avShopBottomMenuItem: BottomNavItemView
    lateinit var avStoreBottomMenuItem: BottomNavItemView
    lateinit var avHomeBottomMenuItem: BottomNavItemView
    lateinit var avInspirationBottomMenuItem: BottomNavItemView
    lateinit var avProfileBottomMenuItem: BottomNavItemView
    lateinit var avWishListBottomMenuItem: BottomNavItemView

    companion object {
        private val TAG = "BaseBottomNavigationActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Aoc2Log.d(TAG, "In onCreate")
    }

    /**
     * super is not called, so the view model handles back entirely; while viewModel is null a back
     * press does nothing.
     */
    override fun onBackPressed() {
        viewModel?.onBackPressed(this)
    }

    protected fun configureBottomNavigation(bottomMenuItemId: Int?) {
        // A null id gives a null highlight, and an id missing from the layout also yields null
        // from findViewById.
        val highlightedMenuItem = bottomMenuItemId?.let { findViewById<BottomNavItemView?>(it) }
        val bottomMenuItemToPersistOne =  findViewById<BottomNavItemView>(R.id.av_wish_list_bottom_menu_item)
        val bottomMenuItemToPersistTwo =  findViewById<BottomNavItemView>(R.id.av_inspiration_bottom_menu_item)

        configureBottomMenu(bottomMenuItemToPersistOne,bottomMenuItemToPersistTwo,highlightedMenuItem)
    }

    protected fun highlightBottomMenuItem(bottomMenuItemId: Int) {
        findViewById<BottomNavItemView>(bottomMenuItemId)!!.setSelected()
    }

    /**
     * Needs a layout that holds all six item ids, because each !! throws NullPointerException when
     * a view is missing.
     */
    open fun setListeners() {
        findViewById<BottomNavItemView>(
            R.id.av_store_bottom_menu_item
        )!!.setOnClickListener {
            viewModel!!.onStoreBottomMenuItemClicked(this@BaseBottomNavigationActivity)
        }

        avShopBottomMenuItem =
            findViewById<BottomNavItemView>(
                R.id.av_shop_bottom_menu_item
            )!!
        findViewById<BottomNavItemView>(
            R.id.av_shop_bottom_menu_item
        )!!.setOnClickListener {
            viewModel!!.onShopBottomMenuItemClicked(this@BaseBottomNavigationActivity)
        }

        findViewById<BottomNavItemView>(
            R.id.av_home_bottom_menu_item
        )!!.setOnClickListener {
            viewModel!!.onHomeBottomMenuItemClicked(this@BaseBottomNavigationActivity)
        }

        findViewById<BottomNavItemView>(
            R.id.av_inspiration_bottom_menu_item
        )!!.setOnClickListener {
            viewModel!!.onInspirationBottomMenuItemClicked(this@BaseBottomNavigationActivity)
        }

        findViewById<BottomNavItemView>(
            R.id.av_profile_bottom_menu_item
        )!!.setOnClickListener {
            viewModel!!.onProfileBottomMenuItemClicked(this@BaseBottomNavigationActivity)
        }

        findViewById<BottomNavItemView>(
            R.id.av_wish_list_bottom_menu_item
        )!!.setOnClickListener {
            viewModel!!.onWishListBottomMenuItemClicked(this@BaseBottomNavigationActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // Layouts without a profile item skip the badge update instead of failing.
        if(findViewById<BottomNavItemView>(R.id.av_profile_bottom_menu_item) != null){
            findViewById<BottomNavItemView>(R.id.av_profile_bottom_menu_item)!!.enableBadge(
            aoc2SharedPreferences.getOffersCount()
            )
        }
    }

}
