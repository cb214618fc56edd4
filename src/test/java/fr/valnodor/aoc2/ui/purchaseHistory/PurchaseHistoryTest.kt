package fr.valnodor.aoc2.ui.purchaseHistory

import android.content.Intent
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.profile.RNProfileCoordinatorImpl
import fr.valnodor.aoc2.ui.profile.main.RNProfileActivity
import fr.valnodor.aoc2.ui.purchaseHistory.main.RNPurchaseHistoryActivity
import fr.valnodor.aoc2.ui.purchaseHistory.main.RNPurchaseHistoryActivityViewModelImpl
import fr.valnodor.aoc2.ui.purchaseHistory.orderDetails.RNOrderDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The purchase history as the profile hub opens it; its screen inflates a data-bound layout (out of
 * reach until the app's binding mapper is in), so its tabs' routes are driven at its view model.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseHistoryTest {

    @Test
    fun theProfileOpensThePurchaseHistoryWhoseTabsOpenAnOrdersDetails() {
        val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
        StandIn.forgetUser(preferences)
        StandIn.startAndFetchRemoteConfig()
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
        val controller = Robolectric.buildActivity(RNProfileActivity::class.java, Intent(RuntimeEnvironment.getApplication(), RNProfileActivity::class.java)).setup()
        val profile = controller.get()

        profile.activityViewModel.push(RNProfileCoordinatorImpl.PURCHASE_HISTORY_ACTIVITY_KEY, "{}", null)
        StandIn.settle()
        assertEquals(RNPurchaseHistoryActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()

        val history = get<RNPurchaseHistoryActivityViewModelImpl>(RNPurchaseHistoryActivityViewModelImpl::class.java)
        history.push(RNPurchaseHistoryCoordinatorImpl.ORDER_DETAILS_KEY, """{"order":{"type":"online","id":"SA000101"}}""", null)
        StandIn.settle()
        val request = BaseCoordinatorImpl.activityParams.value!!
        assertEquals(RNOrderDetailsActivity::class.java, request.activity)
        assertEquals("""{"order":{"type":"online","id":"SA000101"}}""", request.params)
    }
}
