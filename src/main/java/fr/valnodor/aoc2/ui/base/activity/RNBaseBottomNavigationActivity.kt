/*
 * Gives activities a bottom navigation bar whose six items forward their clicks to the view model,
 * passing the activity itself. onCreate obtains the basket view model from Koin once the
 * superclass has finished its own creation. Subclasses call setListeners after their layout is in
 * place. onResume refreshes the profile item's badge from a stored offers count.
 */
package fr.valnodor.aoc2.ui.base.activity

import android.os.Bundle

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.custom.bottomnav.BottomNavItemView

import org.koin.java.KoinJavaComponent

abstract class RNBaseBottomNavigationActivity<VM : RNBaseBottomNavigationActivityViewModelImpl<out RNBaseCoordinatorImpl>> : RNBaseActivity<VM>() {

  lateinit var avStoreBottomMenuItem: BottomNavItemView
  lateinit var avShopBottomMenuItem: BottomNavItemView
  lateinit var avHomeBottomMenuItem: BottomNavItemView
  lateinit var avInspirationBottomMenuItem: BottomNavItemView
  lateinit var avProfileBottomMenuItem: BottomNavItemView
  lateinit var avWishListBottomMenuItem: BottomNavItemView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // inject returns a lazy holder, and reading value right away resolves the instance here rather
    // than on first use.
    @Suppress("IncorrectInject")
    basketViewModel = KoinJavaComponent.inject<BasketViewModelImpl>(BasketViewModelImpl::class.java).value
  }

  /**
   * Every lookup is force-unwrapped, so calling this before the content view holds all six item
   * ids throws a NullPointerException.
   */
  protected open fun setListeners() {


    findViewById<BottomNavItemView>(R.id.av_store_bottom_menu_item)!!.setOnClickListener { viewModel?.onStoreBottomMenuItemClicked(this) }
    avShopBottomMenuItem = findViewById(R.id.av_shop_bottom_menu_item)!!
    findViewById<BottomNavItemView>(R.id.av_shop_bottom_menu_item)!!.setOnClickListener { viewModel?.onShopBottomMenuItemClicked(this) }

    findViewById<BottomNavItemView>(R.id.av_home_bottom_menu_item)!!.setOnClickListener { viewModel?.onHomeBottomMenuItemClicked(this) }
    findViewById<BottomNavItemView>(R.id.av_inspiration_bottom_menu_item)!!.setOnClickListener { viewModel?.onInspirationBottomMenuItemClicked(this) }
    // The view model is notified first, and the overridable hook runs after it.
    findViewById<BottomNavItemView>(R.id.av_profile_bottom_menu_item)!!.setOnClickListener {
      viewModel?.onProfileBottomMenuItemClicked(this)
      onProfileMenuItemClicked()
    }
    findViewById<BottomNavItemView>(R.id.av_wish_list_bottom_menu_item)!!.setOnClickListener { viewModel?.onWishListBottomMenuItemClicked(this) }
  }

  /**
   * Function called when the user clicks on the profil menu item of the bottom menu
   */
  protected open fun onProfileMenuItemClicked() {

  }

  override fun onResume() {
    super.onResume()
    // Layouts without a profile item return early, so the badge is set only when that view exists.
    findViewById<BottomNavItemView>(R.id.av_profile_bottom_menu_item) ?: return
    findViewById<BottomNavItemView>(R.id.av_profile_bottom_menu_item)!!.enableBadge(aoc2SharedPreferences.getOffersCount())
  }
}
