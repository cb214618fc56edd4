/*
 * Builds the home screen in onCreate: it inflates the binding, gets its view model from Koin,
 * binds it to the coordinator and to the layout, and gives the card layout its controller, a wish
 * list view model and its wish list tap listener. It then registers the observers and listeners,
 * highlights the home entry of the bottom bar, hides the toolbar's start icon and calls viewReady
 * last.
 */
package fr.valnodor.aoc2.ui.homecards.main

import android.os.Bundle
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.databinding.ActivityHomeCardsBinding
import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivity
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl
import org.koin.android.compat.ViewModelCompat
import org.koin.java.KoinJavaComponent

/**
 * The home: the feed of cards, with the toolbar and the bottom bar (its home entry highlighted).
 */
class HomeCardsActivity : BaseBottomNavigationActivity<HomeCardsActivityViewModelImpl>() {

    private lateinit var binding: ActivityHomeCardsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The home is up: external links are from now on broadcast to this task (ExternalDeepLinkActivity).
        homeTaskID = taskId
        binding = ActivityHomeCardsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Assigned before bindCoordinator and the bindings below, which all read it.
        viewModel = ViewModelCompat.getViewModel(this, HomeCardsActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        binding.viewModel = viewModel
        binding.toolbar.viewModel = viewModel
        binding.swipeCardCardLayout.controller = viewModel
        // Fetched from Koin directly, not through the home view model.
        binding.swipeCardCardLayout.wishListViewModel = KoinJavaComponent.get<WishListViewModelImpl>(WishListViewModelImpl::class.java)
        // The home view model also handles the cards' wish list icon taps.
        binding.swipeCardCardLayout.wishlistIconClickedListener = viewModel
        setObservers()
        setListeners()
        configureBottomNavigation(R.id.av_home_bottom_menu_item)
        toolbarShowStartIcon(false)
        viewReady()
    }

    override fun setObservers() {
        super.setObservers()
        // Each new list replaces the layout's cards; the !! relies on onCreate setting viewModel
        // before setObservers.
        viewModel!!.homeCards.observe(this) { binding.swipeCardCardLayout.setCards(it) }
    }
}
