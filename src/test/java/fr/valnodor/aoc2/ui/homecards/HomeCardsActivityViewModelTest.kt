package fr.valnodor.aoc2.ui.homecards

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.view.MotionEvent
import android.view.View
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.FBAEvents
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl
import fr.valnodor.aoc2.ui.custom.cards.SwipeCardLayout
import fr.valnodor.aoc2.ui.custom.cards.SwipeCardViewB
import fr.valnodor.aoc2.ui.internalbrowser.InternalBrowserActivity
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.utils.SingleLiveEvent
import fr.valnodor.aoc2.ui.homecards.main.HomeCardsActivity
import fr.valnodor.aoc2.ui.homecards.main.HomeCardsActivityViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home's view model as Koin gives it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeCardsActivityViewModelTest {

    /**
     * The screens' shared navigation event is static: a post still queued when an earlier test
     * ended was dropped with its main looper and would hold back every later post.
     */
    @Before
    fun freshNavigationEvent() {
        BaseCoordinatorImpl.activityParams = SingleLiveEvent()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theHomeShowsTheStandInsCardsThenTellsItIsReady() {
        StandIn.forgetUser(get(Aoc2SharedPreferences::class.java))
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        var ready = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { ready++ }
        }, IntentFilter("HOME_READY"))
        val viewModel = get<HomeCardsActivityViewModelImpl>(HomeCardsActivityViewModelImpl::class.java)

        viewModel.onViewReady()
        val cards = StandIn.await { viewModel.homeCards.value }

        assertEquals(listOf("card-winter", "card-oud"), cards.map { it.id })
        assertEquals(1, ready)
    }

    /** The bottom bar's home entry opens the home again and tells analytics which entry it was. */
    @Test
    fun theBottomBarsHomeEntryOpensTheHome() {
        val viewModel = get<HomeCardsActivityViewModelImpl>(HomeCardsActivityViewModelImpl::class.java)

        viewModel.onHomeBottomMenuItemClicked(null)
        StandIn.settle()

        assertEquals(HomeCardsActivity::class.java, BaseCoordinatorImpl.activityParams.value!!.activity)
        val event: FBAEvents = viewModel.fbaEvents.value!!
        assertEquals("homepage", viewModel.fbaEventsMap!!["menu_link"])
        assertEquals("menu", event.mainEventName)
    }

    /** The cards stack in the home's layout: the front card's call to action opens its page; a swipe brings the product card forward. */
    @Test
    fun theFrontCardOpensItsPageAndASwipeBringsTheNextCardForward() {
        StandIn.forgetUser(get(Aoc2SharedPreferences::class.java))
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        val viewModel = get<HomeCardsActivityViewModelImpl>(HomeCardsActivityViewModelImpl::class.java)
        viewModel.onViewReady()
        // The cards are laid out in a screen, as the product tile measures the screen through it.
        val layout = SwipeCardLayout(Robolectric.buildActivity(Activity::class.java).setup().get()).apply {
            controller = viewModel
            wishListViewModel = get(WishListViewModelImpl::class.java)
            wishlistIconClickedListener = viewModel
            layout(0, 0, 1080, 1920)
        }
        layout.setCards(StandIn.await { viewModel.homeCards.value })

        layout.getChildAt(1).findViewById<View>(R.id.tv_call_to_action)!!.performClick()
        StandIn.settle()
        assertEquals(InternalBrowserActivity::class.java, BaseCoordinatorImpl.activityParams.value!!.activity)

        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f).forEach { (action, x) ->
            layout.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 500f, 0))
        }
        assertEquals(1, layout.childCount)
        assertTrue(layout.getChildAt(0) is SwipeCardViewB)
    }
}
