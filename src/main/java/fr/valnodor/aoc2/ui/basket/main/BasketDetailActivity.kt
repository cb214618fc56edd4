/*
 * Sets up the binding and toolbar, takes its view model from Koin, binds the coordinator and
 * observes, then calls viewReady. The shared basket flows into onBasketChanged, which updates
 * basketFilled only on an empty/filled switch, and that switch drives the fragment swap. Wish list
 * changes go to whichever fragment sits in the container, and the fragments' listener calls go
 * straight to the view model.
 */
package fr.valnodor.aoc2.ui.basket.main

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.network.wishlist.WishListOperation
import fr.valnodor.aoc2.data.network.wishlist.WishListVariantChangeData
import fr.valnodor.aoc2.databinding.ActivityBasketBinding
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivity
import fr.valnodor.aoc2.ui.basket.main.empty.BasketEmptyFragment
import fr.valnodor.aoc2.ui.basket.main.filled.BasketFilledFragment
import org.koin.android.compat.ViewModelCompat

/**
 * The basket screen (AppCoordinatorImpl.gotoBasket): the empty basket's fragment or the filled
 * basket's, as the basket changes, in fl_basket_fragment_content.
 */
class BasketDetailActivity : BaseWithToolbarActivity<BasketDetailActivityViewModelImpl>(),
    BasketDetailsActivityListener {

    private lateinit var binding: ActivityBasketBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_basket)
        // Without a lifecycle owner, the layout's LiveData bindings would not update.
        binding.lifecycleOwner = this

        setToolbarStartIcon(R.drawable.ic_left_arrow)
        toolbarShowStartIcon(true)
        toolbarShowEndIcon(false)

        // Must come before bindCoordinator, the binding and setObservers, which all read
        // viewModel.
        viewModel = ViewModelCompat.getViewModel(this, BasketDetailActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        binding.viewModel = viewModel
        setObservers()
        viewReady(params)
    }

    override fun setObservers() {
        super.setObservers()
        // When basketViewModel or its basket is null, nothing is observed here, so onBasketChanged
        // is never called from this activity.
        basketViewModel?.basket?.observe(this) { viewModel.onBasketChanged(it) }
        viewModel.basketFilled.observe(this) { filled -> showBasketFragment(filled) }
    }

    /**
     * replace drops the previous fragment. commitAllowingStateLoss lets a basket change that
     * arrives after onSaveInstanceState swap fragments instead of throwing, but that swap can be
     * lost if the activity is restored.
     */
    private fun showBasketFragment(filled: Boolean) {
        val fragment: Fragment = if (filled) BasketFilledFragment() else BasketEmptyFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_basket_fragment_content, fragment)
            .commitAllowingStateLoss()
    }

    override fun onWishListChanged(wishListVariantChangeData: WishListVariantChangeData?) {
        super.onWishListChanged(wishListVariantChangeData)
        // Returns early when the change, its item or its variant id is null. Any operation other
        // than ADD is drawn as removed, and a fragment that is not a BasketFragment is skipped.
        val variantId = wishListVariantChangeData?.wishListItemToUpdate?.variantId ?: return
        (supportFragmentManager.findFragmentById(R.id.fl_basket_fragment_content) as? BasketFragment)
            ?.updateWishListIconsFor(variantId, wishListVariantChangeData.wishListOperation == WishListOperation.ADD)
    }

    override fun onRealtimeTracking() {
        viewModel.onRealtimeTracking()
    }

    /**
     * Passes this activity, which the empty basket path hands on to the coordinator's
     * onEmptyBasketOrderClicked.
     */
    override fun onOrderClicked(isBasketFilled: Boolean, goToGdpr: Boolean) {
        viewModel.onOrderClicked(isBasketFilled, goToGdpr, this)
    }
}
