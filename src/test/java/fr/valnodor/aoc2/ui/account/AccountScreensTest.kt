/*
 * Drives the React Native account screens as their JS would: log-in, registration with and without
 * a card, phone validation and password recovery. A coordinator call or a bridge push starts a
 * screen, and actions sent through the bridge module are answered on a callback, checked against
 * the StandInServer backend. Each test starts as a guest with the remote config and settings
 * loaded, and opens screens through first, open or openRoute, which record their controllers.
 * After each test those screens are destroyed in reverse order and the recommendation settings are
 * cleared. Answers are awaited by polling the main looper with StandIn.await.
 */
package fr.valnodor.aoc2.ui.account

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.react.bridge.Callback
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.network.ErrorBodyReader
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.account.login.RNLoginActivity
import fr.valnodor.aoc2.ui.account.phonevalidation.RNAccountPhoneValidationActivity
import fr.valnodor.aoc2.ui.account.register.withoutcard.RNRegisterWithoutCardActivity
import fr.valnodor.aoc2.ui.account.register.withtcard.RNRegisterWithCardActivity
import fr.valnodor.aoc2.ui.account.resetpassword.RNResetPasswordActivity
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import fr.valnodor.aoc2.ui.base.activity.ReactNativeInstanceManagerSingleton
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.react.bridge.RNBridgeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import valnodor.standin.StandInServer
import java.net.SocketTimeoutException
import java.util.UUID

/**
 * The account screens as the program opens them (the coordinators' keys and the routes that JS
 * pushes), driven through the React Native bridge as the JS would, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @Before
    fun guestAndConfiguration() {
        StandIn.forgetUser(preferences)
        // The log-in reads the last error body decoded: as in a new process, there is none yet.
        ErrorBodyReader.consumeLastDecodedError()
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        // blockingFirst makes the configs available before any screen opens.
        get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst()
    }

    /** The screens started, closed after each test: the coordinators' pushes go to the screens alive. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun closeScreens() {
        // Torn down in reverse of start order, so each screen goes before the one that opened it.
        screens.reversed().forEach { it.pause().stop().destroy() }
        // Delivers what the destroyed screens posted before the preferences are reset.
        StandIn.settle()
        // The preferences outlive the test: the log-in's Target2Sell ranking would go into the
        // next tests' product list requests.
        preferences.setEnableT2sRecommendations(false)
        preferences.t2sRanking = null
    }

    @Test
    fun theLogInAskedForAScreenLogsTheCustomerInThenLeadsToThatScreen() {
        // Turned on so that the log-in fetches the recommendation ranking checked below.
        preferences.setEnableT2sRecommendations(true)
        val coordinator = get<AppCoordinatorImpl>(AppCoordinatorImpl::class.java)
        // Asks for the log-in, with the profile settings route and empty params as the screen to
        // open afterwards.
        coordinator.requestLoginAndRedirectToNextScreen(false, "account.settings.profile", "{}")
        // The coordinator publishes the push through activityParams rather than starting an
        // activity itself, hence first rather than open.
        val login = first(RNLoginActivity::class.java)
        val finishes = mutableListOf<Boolean>()
        // Records the loginDismiss extra of each LOGIN_FINISH local broadcast; a missing extra
        // would be recorded as true, so a false must have been sent.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { finishes += intent.getBooleanExtra("key:loginDismiss", true) }
        }, IntentFilter("LOGIN_FINISH"))

        // The bridge hands the action to the front screen, the log-in; the answer is the customer
        // JSON.
        val answer = call("ACCOUNT_LOGIN", """{"login":"layla@example.com","password":"rose-2026"}""")

        assertTrue(answer, answer.contains("\"first_name\":\"Layla\""))
        assertTrue(preferences.isUserLoggedIn)
        assertEquals("c0001", preferences.customerId)
        // The ranking, the favourite store name and the online order count arrive after the login
        // answers, so each is awaited; takeIf makes the wait continue while the count is 0,
        // because 0 is not null and would end it at once.
        assertEquals("valnodor|maison-azur", StandIn.await { preferences.t2sRanking })
        StandIn.await { preferences.myFavoriteStoreName }
        assertEquals(2, StandIn.await { preferences.userOnlineOrdersNumber.takeIf { it > 0 } })
        // The route asked for at the start is still held by the coordinator for after the log-in.
        assertEquals("account.settings.profile", coordinator.consumeNextScreenData()!!.name)
        // Back on the screen, a logged-in user has nothing to do there: it closes and says so.
        login.activityViewModel.onResume()
        StandIn.settle()
        // The screen finishes and sends exactly one finish broadcast, with dismiss false.
        assertTrue(login.isFinishing)
        assertEquals(listOf(false), finishes)
    }

    @Test
    fun aWrongPasswordIsAnsweredWithTheLogInErrorAndLogsNobodyIn() {
        // A plain log-in request, with no screen to open afterwards.
        get<AppCoordinatorImpl>(AppCoordinatorImpl::class.java).onUserLoginRequested()
        first(RNLoginActivity::class.java)

        val answer = call("ACCOUNT_LOGIN", """{"login":"layla@example.com","password":"rose-2025"}""")

        // A wrong password is answered with code 401, and the user stays a guest.
        assertTrue(answer, answer.contains("\"code\":\"401\""))
        assertFalse(preferences.isUserLoggedIn)
    }

    @Test
    fun aCardFoundOnTheHubFillsTheFormWithoutCardWithItsHolder() {
        // The sign-up request opens the log-in screen, and the card registration is pushed from
        // there, as its JS does.
        get<AppCoordinatorImpl>(AppCoordinatorImpl::class.java).onUserSignUpRequested()
        first(RNLoginActivity::class.java)
        bridge().push("account.registerWithCard", "{}", Callback { })
        open(RNRegisterWithCardActivity::class.java)

        // This card and detail are known to the backend, so the callback is ignored; what is
        // checked is the form without card that the screen opens next.
        bridge().performAction("ACCOUNT_REGISTER", """{"cardNumber":"7001000200","loyaltyInfo":"0559876543"}""", Callback { })

        val form = open(RNRegisterWithoutCardActivity::class.java)
        // The form's bundle data must carry the holder's email and the card number.
        val data = form.activityViewModel.bundle.value!!.getString("data")!!
        assertTrue(data, data.contains("nora@example.com") && data.contains("7001000200"))
    }

    @Test
    fun aLoyaltyDetailOtherThanTheHubsIsAnsweredWithItsKindAndAHubOutOfReachWithItsFailure() {
        val screen = openRoute("account.registerWithCard", RNRegisterWithCardActivity::class.java)

        // A detail of another kind than the one on file is answered with only that kind, as a JSON
        // string.
        val answer = call("ACCOUNT_REGISTER", """{"cardNumber":"7001000200","loyaltyInfo":"21412"}""")

        assertEquals("\"postal\"", answer)
        var unreachable: String? = null
        // The empty action only hands the view model a callback; onError then answers that
        // callback with the exception's message.
        screen.activityViewModel.performAction("", "{}", Callback { args -> unreachable = args[0].toString() })
        screen.activityViewModel.onError(SocketTimeoutException("timeout"))
        assertTrue(unreachable, unreachable!!.contains("\"message\":\"timeout\""))
    }

    @Test
    fun theFormWithoutCardSuggestsTheCityThenRegistersTheCustomer() {
        openRoute("account.registerWithoutCard", RNRegisterWithoutCardActivity::class.java)
        // A random email each run keeps the registration from colliding with an account already on
        // the backend.
        val email = "r${UUID.randomUUID()}@example.com"

        // City suggestions for a partial zip code come back through the same screen as the
        // registration.
        val cities = call("CITY_SUGGESTION", """{"zipCode":"122","country":"SA"}""")
        val answer = call("ACCOUNT_REGISTER", """{"email":"$email","password":"jasmine-2026","firstName":"Nora","lastName":"Saleh",""" +
                """"phone":"0559876543","address":"12 Olaya Street","zipCode":"12211","city":"Riyadh","country":"SA"}""")

        assertTrue(cities, cities.contains("Riyadh"))
        assertTrue(answer, answer.contains("\"first_name\":\"Nora\""))
        assertTrue(preferences.isUserLoggedIn)
    }

    @Test
    fun anEmailInUseIsRefusedAndAnInvalidPhoneIsToldSo() {
        openRoute("account.registerWithoutCard", RNRegisterWithoutCardActivity::class.java)

        // This email already has an account on the backend, so the registration is refused with
        // CustomerAlreadyExists.
        val used = call("ACCOUNT_REGISTER", """{"email":"omar@example.com","password":"jasmine-2026","firstName":"Omar"}""")
        val phone = call("VALIDATE_PHONE_NUMBER", """{"phone":"12345","country":"SA"}""")

        assertTrue(used, used.contains("\"code\":\"CustomerAlreadyExists\""))
        assertFalse(preferences.isUserLoggedIn)
        // The invalid phone gets an answer whose IdError field is "0".
        assertTrue(phone, phone.contains("\"IdError\":\"0\""))
    }

    @Test
    fun thePhoneValidationUpdatesTheCustomersPhoneWithItsCodeAndSaysSoToTheFormThatAsked() {
        // The customer id is set by hand, since logIn stores only the flag and the credentials.
        StandIn.logIn(preferences, "nour@example.com", "musk-2026")
        preferences.customerId = "c0003"
        openRoute("account.registerWithoutCard", RNRegisterWithoutCardActivity::class.java)
        bridge().push("account.phoneValidation", """{"firstName":"Nour","phone":"0561234567"}""", Callback { })
        val validation = open(RNAccountPhoneValidationActivity::class.java)
        // The validation screen opened from the registration form carries the scope register in
        // its data.
        assertTrue(validation.activityViewModel.bundle.value!!.getString("data")!!.contains("\"scope\":\"register\""))

        // Sends the new name and phone with the verification code; the answer is the updated
        // customer.
        val answer = call("UPDATE_CUSTOMER_INFO", """{"firstName":"Nourah","phone":"0561234567","dataId":"d-1","verificationCode":"4821"}""")
        // Closing the screen through the bridge and then settling lets the screen set its result.
        bridge().dismiss()
        StandIn.settle()

        assertTrue(answer, answer.contains("\"first_name\":\"Nourah\""))
        // The form that asked receives result code 900 and the userPhoneUpdatedSuccessfully extra.
        assertEquals(900, shadowOf(validation).resultCode)
        assertTrue(shadowOf(validation).resultIntent.getBooleanExtra("userPhoneUpdatedSuccessfully", false))
    }

    /** A code other than the one that the verification's SMS carried is refused; the phone stays. */
    @Test
    fun thePhoneValidationRefusesACodeOtherThanTheSmsOne() {
        StandIn.logIn(preferences, "omar@example.com", "amber-2026")
        preferences.customerId = "c0002"
        openRoute("account.registerWithoutCard", RNRegisterWithoutCardActivity::class.java)
        bridge().push("account.phoneValidation", """{"firstName":"Omar","phone":"0567654321"}""", Callback { })
        open(RNAccountPhoneValidationActivity::class.java)

        // Same flow, but with a code other than the one the backend sent.
        val answer = call("UPDATE_CUSTOMER_INFO", """{"firstName":"Omar","phone":"0567654321","dataId":"d-1","verificationCode":"1111"}""")

        assertTrue(answer, answer.contains("\"code\":\"400\"") && answer.contains("not the one sent by SMS"))
        // The backend's stored accounts are read directly: this customer's mobile phone is
        // unchanged.
        assertEquals("551112233", StandInServer.start().data().getAsJsonObject("accounts").getAsJsonObject("c0002")["phone_mobile"].asString)
    }

    @Test
    fun theRecoveryFromTheLogInSendsTheResetForACustomerAndRefusesAnUnknownLogin() {
        get<AppCoordinatorImpl>(AppCoordinatorImpl::class.java).onUserLoginRequested()
        first(RNLoginActivity::class.java)
        // The reset screen is pushed from the log-in screen, as the log-in's JS does.
        bridge().push("account.recover", "{}", Callback { })
        open(RNResetPasswordActivity::class.java)

        // A known login is answered with true; an unknown one gets a 404 that names the login.
        val sent = call("RESET_PASSWORD", """{"login":"layla@example.com"}""")
        val refused = call("RESET_PASSWORD", """{"login":"nobody@example.com"}""")

        assertEquals("true", sent)
        assertTrue(refused, refused.contains("\"code\":\"404\"") && refused.contains("No customer with the login nobody@example.com"))
    }

    /** Opens a React Native route from the log-in screen, as the log-in's JS does. */
    private fun <T : Activity> openRoute(route: String, screen: Class<T>): T {
        // Every route goes through a new log-in screen first, even when the test only needs the
        // route's own screen.
        get<AppCoordinatorImpl>(AppCoordinatorImpl::class.java).onUserLoginRequested()
        first(RNLoginActivity::class.java)
        bridge().push(route, "{}", Callback { })
        return open(screen)
    }

    /**
     * Starts the screen that the coordinator pushed, taking the push as the screen in front takes
     * it, with the extras that BaseActivity gives it.
     */
    private fun <T : Activity> first(screen: Class<T>): T {
        // Runs the main looper so the push that the coordinator posted is in activityParams.
        StandIn.settle()
        // LiveData delivers only to an owner that is at least started, so this owner is put
        // straight into RESUMED to receive the push.
        val front = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        var intent: Intent? = null
        BaseCoordinatorImpl.activityParams.observe(front) {
            // Builds the intent as BaseActivity would, passing the push's uid and params as
            // extras.
            intent = Intent(app, it.activity).putExtra(BaseActivity.UID_KEY, it.uid).putExtra(BaseActivity.DATA_KEY, it.params)
        }
        // StandIn.await polls the main looper until the observer has built the intent.
        StandIn.await { intent }
        // Destroying the owner removes the observer, so later pushes in the test cannot overwrite
        // intent.
        front.lifecycle.currentState = Lifecycle.State.DESTROYED
        return start(screen, intent!!)
    }

    /** Starts the screen that the front screen started. */
    private fun <T : Activity> open(screen: Class<T>): T = start(screen, StandIn.await { shadowOf(app).nextStartedActivity })

    private fun <T : Activity> start(screen: Class<T>, intent: Intent): T {
        // Fails early if the screen pushed or started is not the one the test expects.
        assertEquals(screen.name, intent.component!!.className)
        // setup takes the screen through create, start and resume.
        val controller = Robolectric.buildActivity(screen, intent).setup()
        // Recorded so that closeScreens destroys the screen after the test.
        screens += controller
        StandIn.settle()
        return controller.get()
    }

    /** The bridge module that JS calls, which hands each call to the front screen. */
    private fun bridge() = ReactNativeInstanceManagerSingleton.getInstance().getReactInstanceManager(app)
            .currentReactContext.getNativeModule("RNBridgeManager") as RNBridgeManager.BridgeModule

    /** An action of the front screen, as JS performs it; the answer given to its callback. */
    private fun call(action: String, params: String): String {
        // The answer is the callback's first argument, which may come only after network work, so
        // the main looper is polled until it is set.
        var answer: String? = null
        bridge().performAction(action, params, Callback { args -> answer = args[0].toString() })
        return StandIn.await { answer }
    }
}
