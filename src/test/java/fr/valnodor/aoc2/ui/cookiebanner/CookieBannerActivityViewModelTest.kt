/*
 * Sets up the cookie banner's view model the way the splash opens it on a first launch, then sends
 * it clicks through bare Views that carry only a button id. One test accepts everything and checks
 * the stored consent, the preference flags, the AppsFlyer switch and the move to the onboarding.
 * The other opens the privacy centre, switches on one purpose, saves, and checks that the banner
 * keeps that choice when it resumes.
 */
package fr.valnodor.aoc2.ui.cookiebanner

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import com.zentatix.lib.privacy.TCPrivacyAPI
import com.zentatix.lib.privacy.TCPrivacyCenter
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.utils.SingleLiveEvent
import fr.valnodor.aoc2.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The cookie banner's view model as the banner gets it from Koin, as the splash opens it. */
@RunWith(RobolectricTestRunner::class)
class CookieBannerActivityViewModelTest {

    /**
     * The screens' shared navigation event is static: a post still queued when an earlier test
     * ended was dropped with its main looper and would hold back every later post.
     */
    @Before
    fun freshNavigationEvent() {
        BaseCoordinatorImpl.activityParams = SingleLiveEvent()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    /**
     * The config fetch and the first-launch flag come before the view model is taken from Koin and
     * given the splash's launch JSON, so the model starts in a first-launch state.
     */
    private fun bannerFromSplash(): CookieBannerActivityViewModelImpl {
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        preferences.setFirstTimeLaunch(true)
        val viewModel = get<CookieBannerActivityViewModelImpl>(CookieBannerActivityViewModelImpl::class.java)
        viewModel.onViewReady(app, "{\"fromSplash\": true}")
        return viewModel
    }

    /**
     * onClick gets a plain View whose only content is the button's id, so these tests rely on the
     * id alone to pick the action.
     */
    private fun button(id: Int) = View(app).apply { this.id = id }

    @Test
    fun acceptingAllStoresTheConsentAndGoesOnToTheOnboarding() {
        val viewModel = bannerFromSplash()

        viewModel.onClick(button(R.id.btn_cookie_accept_all))
        // Lets the pending asynchronous work run, so the stored consent and the posted values are
        // in place before the asserts.
        StandIn.settle()

        assertTrue(TCPrivacyAPI.isConsentAlreadyGiven(app))
        // Reads the entry for vendor 4 from the preferences file the privacy library writes to.
        assertEquals("1", app.getSharedPreferences("MySharedPreferencesTC", 0).getString("PRIVACY_VEN_4", null))
        assertTrue(preferences.batchCookies)
        assertEquals(true, viewModel.enableAppsFlyer.value)
        assertEquals(OnboardingActivity::class.java, BaseCoordinatorImpl.activityParams.value!!.activity)
    }

    @Test
    fun aChoiceSavedInThePrivacyCentreIsKeptWhenTheBannerComesBack() {
        val viewModel = bannerFromSplash()
        viewModel.onClick(button(R.id.btn_cookie_manage_settings))
        // Manage settings only posts a request to open the privacy centre, so the test builds the
        // centre itself.
        assertEquals(true, viewModel.goToZentaTixSettings.value)

        // Only the personalisation purpose (vendor 4: Firebase and AppsFlyer) is switched on.
        val centre = Robolectric.buildActivity(TCPrivacyCenter::class.java).setup().get()
        val views = mutableListOf<View>()
        // Walks the whole view tree depth first, because the centre's switch and save button are
        // found by type and text, not by id.
        fun collect(view: View) { views += view; if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) } }
        collect(centre.window.decorView)
        views.filterIsInstance<SwitchCompat>().single { it.text == "Personalisation" }.isChecked = true
        // SwitchCompat is itself a Button, so switches are excluded; single() fails the test
        // unless exactly one other Button is left.
        views.filterIsInstance<Button>().single { it !is SwitchCompat }.performClick()
        // The banner resumes: it counts as ignored only when nothing was saved.
        viewModel.onUserIgnoreCookies()

        // After the save, the settings request is cleared and only what that purpose covers is
        // enabled: Firebase collection is on and the batch cookies flag stays off.
        assertEquals(false, viewModel.goToZentaTixSettings.value)
        assertEquals(true, viewModel.enableFirebaseAnalyticsDataCollection.value)
        assertFalse(preferences.batchCookies)
        assertTrue(preferences.firebaseAnalyticsCookies)
    }
}
