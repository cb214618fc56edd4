package fr.valnodor.aoc2.ui.homecards.main

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fr.valnodor.aoc2.data.cards.CardsRepositoryImpl
import fr.valnodor.aoc2.data.cards.FetchCardPolicy
import fr.valnodor.aoc2.data.cards.local.LocalHomeCards
import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.custom.cards.SwipeCard
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsHomeCardsInfoUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * View model of the home: the cards that the splash loaded, or loads them when the home opens
 * without them (a new journey, a link). Once they are shown it tells the screens waiting for the
 * home (a deep link to open) with the local broadcast HOME_READY.
 */
class HomeCardsActivityViewModelImpl(
    application: Application,
    coordinator: AppCoordinatorImpl,
    private val cardsRepository: CardsRepositoryImpl
) : BaseBottomNavigationActivityViewModelImpl<AppCoordinatorImpl>(application, coordinator) {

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

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
