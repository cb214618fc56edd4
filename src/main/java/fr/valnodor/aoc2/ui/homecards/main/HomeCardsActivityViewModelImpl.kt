package fr.valnodor.aoc2.ui.homecards.main

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fr.valnodor.aoc2.data.cards.CardsRepositoryImpl
import fr.valnodor.aoc2.data.cards.FetchCardPolicy
import fr.valnodor.aoc2.data.cards.local.LocalHomeCards
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener
import fr.valnodor.aoc2.data.profile.InternalBrowserData
import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.custom.cards.BaseSwipeCardView
import fr.valnodor.aoc2.ui.custom.cards.SwipeCard
import fr.valnodor.aoc2.ui.custom.cards.SwipeCardViewController
import com.google.gson.Gson
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsHomeCardsInfoUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * View model of the home: the cards that the splash loaded, or loads them when the home opens
 * without them (a new journey, a link). Once they are shown it tells the screens waiting for the
 * home (a deep link to open) with the local broadcast HOME_READY. The front card's taps open its
 * product, or its call to action's page in the in-app browser; its wish list icon toggles the
 * product in the wish list, after a log-in for a guest.
 */
class HomeCardsActivityViewModelImpl(
    application: Application,
    coordinator: AppCoordinatorImpl,
    private val cardsRepository: CardsRepositoryImpl,
    wishListViewModel: WishListViewModel
) : BaseBottomNavigationActivityViewModelImpl<AppCoordinatorImpl>(application, coordinator),
    SwipeCardViewController, WishlistIconClickedListener {

    init {
        this.wishListViewModel = wishListViewModel
    }

    val homeCards = MutableLiveData<List<SwipeCard>>()

    override fun onViewReady() {
        super.onViewReady()
        val loaded = cardsRepository.localHomeCards
        if (loaded != null) {
            showCards(loaded)
        } else {
            showWaitBlack(true)
            compositeDisposable.add(
                cardsRepository.loadAllCards(FetchCardPolicy.FETCH, FetchCardPolicy.IGNORE, FetchCardPolicy.IGNORE, false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ showCards(it) }, {
                        // The feed could not be loaded: the card that says so is shown.
                        cardsRepository.addOopsCard()
                        showCards(cardsRepository.localHomeCards!!)
                    })
            )
        }
    }

    private fun showCards(cards: LocalHomeCards) {
        showWaitBlack(false)
        homeCards.value = cards.cards ?: emptyList()
        AnalyticsHomeCardsInfoUtils.sendFbaHomeCardsInfoEventMap(application, cards)
        LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("HOME_READY"))
    }

    override fun onMainClicked(swipeCardView: BaseSwipeCardView) = open(swipeCardView)

    override fun onCtaClicked(swipeCardView: BaseSwipeCardView) = open(swipeCardView)

    override fun onSkuClicked(swipeCardView: BaseSwipeCardView) {
        coordinator.goToProductDetails(swipeCardView.getProductMainDetails()?.productId, ORIGIN)
    }

    /** The card view drops a card whose cross is tapped; nothing else follows. */
    override fun onDeletedClicked(swipeCardView: BaseSwipeCardView) {}

    private fun open(swipeCardView: BaseSwipeCardView) {
        val product = swipeCardView.getProductMainDetails()
        if (product != null) {
            coordinator.goToProductDetails(product.productId, ORIGIN)
        } else {
            swipeCardView.swipeCard?.callToActionUrl?.let {
                coordinator.pushNewActivity(AppCoordinatorImpl.INTERNAL_BROWSER_KEY, Gson().toJson(InternalBrowserData(null, it)))
            }
        }
    }

    override fun onWishlistClicked(wishListItemToUpdate: WishListItemToUpdate) {
        if (aoc2SharedPreferences.isUserLoggedIn) {
            wishListViewModel.toggle(wishListItemToUpdate)
        } else {
            coordinator.onUserLoginRequested()
        }
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    companion object {
        private const val ORIGIN = "home"
    }
}
