package fr.valnodor.aoc2.ui.onboarding

import android.content.Intent
import com.facebook.react.bridge.Callback
import com.jakewharton.processphoenix.ProcessPhoenix
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.utils.SingleLiveEvent
import fr.valnodor.aoc2.ui.homecards.main.HomeCardsActivity
import fr.valnodor.aoc2.ui.onboarding.countryselector.RNCountrySelectorActivity
import fr.valnodor.aoc2.ui.onboarding.localeselector.RNLocaleSelectorActivity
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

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
    private val noAnswer = Callback { }

    /** The onboarding's view model as Koin gives it: "later" ends the first run and opens the home. */
    @Test
    fun laterEndsTheFirstRunAndOpensTheHome() {
        preferences.setFirstTimeLaunch(true)
        val viewModel = get<OnboardingActivityViewModelImpl>(OnboardingActivityViewModelImpl::class.java)
        viewModel.onViewReady()

        viewModel.onClickOnLater(null)
        StandIn.settle()

        assertFalse(preferences.isFirstTime)
        assertEquals(HomeCardsActivity::class.java, BaseCoordinatorImpl.activityParams.value!!.activity)
        assertEquals(true, viewModel.finishActivity.value)
    }

    /** The onboarding's locale settings open the locale selector, whose JS pushes the country selector. */
    @Test
    fun theLocaleSettingsOpenTheSelectorsWhosePopReturns() {
        get<OnboardingActivityViewModelImpl>(OnboardingActivityViewModelImpl::class.java).onLocaleConfigClicked()
        StandIn.settle()
        assertEquals(RNLocaleSelectorActivity::class.java, BaseCoordinatorImpl.activityParams.value!!.activity)

        val locale = Robolectric.buildActivity(RNLocaleSelectorActivity::class.java).setup().get()
        // What the onboarding asked was started by the screen that observed it first.
        shadowOf(locale).clearNextStartedActivities()
        locale.activityViewModel.push("account.settings.localeSelector.countrySelector", "{}", noAnswer)
        StandIn.settle()
        val opened = shadowOf(locale).nextStartedActivity
        assertEquals(RNCountrySelectorActivity::class.java.name, opened.component!!.className)

        val country = Robolectric.buildActivity(RNCountrySelectorActivity::class.java, opened).setup().get()
        country.activityViewModel.pop()
        StandIn.settle()
        assertTrue(country.isFinishing)
    }

    /** The locale selector's JS sets the locale: it is saved and the process restarts. */
    @Test
    fun settingTheLocaleSavesItAndRestartsTheApp() {
        val locale = preferences.applicationLocale
        val country = preferences.applicationCountry
        val activity = Robolectric.buildActivity(RNLocaleSelectorActivity::class.java, Intent()).setup().get()
        try {
            activity.activityViewModel.performAction("SET_LOCALE", "{\"language\": \"ar\", \"country\": \"SA\"}", noAnswer)
            StandIn.settle()

            assertEquals("ar", preferences.applicationLocale)
            assertEquals("SA", preferences.applicationCountry)
            assertEquals(ProcessPhoenix::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        } finally {
            // The preferences outlive the test (see StandIn.forgetUser).
            preferences.applicationLocale = locale
            preferences.applicationCountry = country
        }
    }
}
