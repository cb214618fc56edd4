/*
 * Tests the profile hub by starting RNProfileActivity with Robolectric as a logged-in customer and
 * driving it through its view model and its bottom bar. Each started controller is recorded and
 * destroyed after the test. Routes are checked from the intent the activity launched next, the
 * hidden install-id dialog through ShadowDialog, and the log-out through the Callback its JS would
 * receive, followed by the stored login state.
 */
package fr.valnodor.aoc2.ui.profile

import android.content.Intent
import android.widget.TextView
import com.facebook.react.bridge.Callback
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.loyaltyprogram.main.RNLoyaltyProgramActivity
import fr.valnodor.aoc2.ui.profile.main.RNProfileActivity
import fr.valnodor.aoc2.utils.TokenUtils
import fr.valnodor.aoc2.utils.batch.getInstallationId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The profile hub (the bottom bar's Profile entry), driven as its JS would, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileHubTest {

    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
    /**
     * Each started screen is kept here so that endScreens can take it through pause, stop and
     * destroy.
     */
    private val started = mutableListOf<ActivityController<*>>()

    @Before
    fun laylaLoggedIn() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
    }

    @After
    fun endScreens() = started.forEach { it.pause().stop().destroy() }

    private fun <A : BaseActivity<*>> start(screen: Class<A>): A =
            Robolectric.buildActivity(screen, Intent(RuntimeEnvironment.getApplication(), screen)).setup().also { started += it }.get()

    @Test
    fun theHubOpensItsRoutesAndNineTapsOnItsTabShowTheInstallId() {
        val profile = start(RNProfileActivity::class.java)
        // Pushing the loyalty programme key launches that programme's screen.
        profile.activityViewModel.push(RNProfileCoordinatorImpl.LOYALTY_PROGRAM_ACTIVITY_KEY, "{}", null)
        StandIn.settle()
        assertEquals(RNLoyaltyProgramActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)

        val profileTab = profile.findViewById<android.view.View>(R.id.av_profile_bottom_menu_item)!!
        // Eight taps must show no dialog; the ninth shows it, so the threshold is exactly nine.
        repeat(8) { profileTab.performClick() }
        assertNull(ShadowDialog.getLatestDialog())
        profileTab.performClick()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_message)!!.text
        // The expected text is built from getInstallationId, so the test does not depend on the
        // id's value.
        assertEquals("Batch installation ID : ${getInstallationId()}", message.toString())
    }

    /** The hub's log-out action answers its JS and leaves a guest. */
    @Test
    fun theLogOutActionLeavesAGuest() {
        var answer: String? = null
        // The action takes an empty string; its JSON answer arrives through the callback.
        start(RNProfileActivity::class.java).activityViewModel.performAction(RNActionNames.ACCOUNT_LOGOUT.actionName, "", Callback { answer = it[0] as String })

        // The receiver is evaluated before the argument, so customerId is read only after the
        // log-out has answered and is the new guest's id.
        assertTrue(StandIn.await { answer }.contains("\"customer_id\":\"${preferences.customerId}\",\"auth_type\":\"guest\""))
        assertFalse(preferences.isUserLoggedIn)
        // The stored access token is now a guest token; !! fails the test if there is none.
        assertTrue(TokenUtils.isGuestToken(preferences.accessToken!!))
    }
}
