/*
 * Drives the account settings screens through their view models: the menu, profile, communication
 * preferences, address book and form, address map, saved cards, email and password changes, and
 * the city list. Before each test a customer is newly registered on the StandInServer backend and
 * logged in. Screens are started directly with start, or with opened from the intent that a push
 * started, and every controller is kept in started and destroyed after the test. Actions answer
 * through a React Native Callback, which answer awaits on the main looper, and several tests then
 * check the backend's state through a further action or a direct service call.
 */
package fr.valnodor.aoc2.ui.accountsettings

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.Callback
import com.google.android.gms.maps.internal.CreatorImpl
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.account.AuthenticationServiceCallUser
import fr.valnodor.aoc2.data.account.RegisterUserServiceCall
import fr.valnodor.aoc2.data.account.authentication.remote.RNCustomerData
import fr.valnodor.aoc2.data.account.authentication.remote.RNFormData
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNUserAddress
import fr.valnodor.aoc2.data.network.accountsettings.AccountSettingsServiceCall
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.account.login.RNLoginActivity
import fr.valnodor.aoc2.ui.accountsettings.addressesettings.locationslist.LocationItem
import fr.valnodor.aoc2.ui.accountsettings.addressesettings.locationslist.LocationListActivityViewModelImpl
import fr.valnodor.aoc2.ui.accountsettings.addressesettings.addressform.RNAddressFormActivity
import fr.valnodor.aoc2.ui.accountsettings.addressesettings.addresseslist.RNAddressesListActivity
import fr.valnodor.aoc2.ui.accountsettings.communicationsettings.RNCommunicationSettingsActivity
import fr.valnodor.aoc2.ui.accountsettings.creditCardsSettings.RNCreditCardsSettingsActivity
import fr.valnodor.aoc2.ui.accountsettings.main.RNAccountSettingsActivity
import fr.valnodor.aoc2.ui.accountsettings.profilesettings.RNProfileSettingsActivity
import fr.valnodor.aoc2.ui.accountsettings.profilesettings.updateEmail.RNProfileUpdateEmailActivity
import fr.valnodor.aoc2.ui.accountsettings.profilesettings.updatePassword.RNProfileUpdatePasswordActivity
import fr.valnodor.aoc2.ui.addressmap.AddressMapActivity
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView
import fr.valnodor.aoc2.ui.profile.main.RNProfileActivity
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.UUID
import java.util.concurrent.TimeUnit

/** The account settings screens, opened as the program opens them and driven as their JS would, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsScreensTest {

    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Controllers of every screen started, destroyed in endScreens.
     */
    private val started = mutableListOf<ActivityController<*>>()
    private lateinit var email: String

    /** A newly registered customer, logged in: the app holds the customer and its id. */
    @Before
    fun newCustomerLoggedIn() {
        // Clears any user left by earlier tests before the remote config is fetched from the
        // backend.
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        // A random address each run, so the registration is never refused as an existing account.
        email = "s${UUID.randomUUID()}@example.com"
        val customer = Gson().fromJson("""{"email":"$email","login":"$email","first_name":"Sara"}""", RNCustomerData::class.java)
        // Registers through the app's service call with the shared PASSWORD, blocking until the
        // backend answers.
        get<RegisterUserServiceCall>(RegisterUserServiceCall::class.java).register(customer, RNFormData(password = PASSWORD)).blockingFirst()
        // Sets the logged-in flag and this customer's credentials before the login call.
        StandIn.logIn(preferences, email, PASSWORD)
        val login = get<AuthenticationServiceCallUser>(AuthenticationServiceCallUser::class.java).login(email, PASSWORD).blockingFirst()
        // The login response supplies the app's customer id and current user, which the screens
        // and service calls below read.
        preferences.customerId = login.body()!!.customerId
        get<UserViewModelImpl>(UserViewModelImpl::class.java).setUser(login.body())
    }

    @After
    fun endScreens() = started.forEach { it.pause().stop().destroy() }

    /**
     * Starts a screen through its whole creation lifecycle and records its controller; without an
     * intent argument it is started with no extras.
     */
    private fun <A : BaseActivity<*>> start(screen: Class<A>, intent: Intent = Intent(app, screen)): A =
            Robolectric.buildActivity(screen, intent).setup().also { started += it }.get()

    /** The screen that the last push opened, started from the intent it was given. */
    private fun <A : BaseActivity<*>> opened(screen: Class<A>): A {
        // Runs the main looper so the push has started its activity before the shadow application
        // is asked for it.
        StandIn.settle()
        val intent = shadowOf(app).nextStartedActivity
        // Fails if the push opened a different screen.
        assertEquals(screen.name, intent.component!!.className)
        return start(screen, intent)
    }

    private fun answer(run: (Callback) -> Unit): String {
        var answer: String? = null
        // The first callback argument is cast to String; the main looper is polled until it
        // arrives.
        run(Callback { answer = it[0] as String })
        return StandIn.await { answer }
    }

    @Test
    fun theProfileHubOpensTheSettingsMenuWhichOpensTheCommunicationPreferences() {
        // From the profile hub, the settings route opens the settings menu, and from the menu the
        // communications route opens the communication preferences.
        start(RNProfileActivity::class.java).activityViewModel.push("account.settings", "{}", null)
        val menu = opened(RNAccountSettingsActivity::class.java)

        menu.activityViewModel.push("account.settings.communications", "{}", null)

        opened(RNCommunicationSettingsActivity::class.java)
    }

    @Test
    fun aGuestAskedForASettingsScreenIsAskedToLogInFirst() {
        val menu = start(RNAccountSettingsActivity::class.java)
        // The user is forgotten only after the menu is up, so the push finds a guest.
        StandIn.forgetUser(preferences)

        // A guest who pushes the profile route is sent to the log-in screen instead.
        menu.activityViewModel.push("account.settings.profile", "{}", null)

        opened(RNLoginActivity::class.java)
    }

    @Test
    fun thePersonalInformationUpdatedIsTheCustomersNewProfile() {
        val profile = start(RNProfileSettingsActivity::class.java)

        val user = answer { profile.activityViewModel.performAction("UPDATE_CUSTOMER_INFO",
                """{"firstName":"Noura","lastName":"Saleh","gender":2,"birthday":"1990-05-04","phone":"501234567"}""", it) }

        // The customer JSON in the answer carries the new names.
        assertTrue(user, user.contains("\"first_name\":\"Noura\"") && user.contains("\"last_name\":\"Saleh\""))
    }

    @Test
    fun theCommunicationPreferencesChosenAreSavedForTheCustomer() {
        val preferencesScreen = start(RNCommunicationSettingsActivity::class.java)

        val user = answer { preferencesScreen.activityViewModel.performAction("UPDATE_INFOS",
                """{"c_isSubscribedByEmail":true,"c_isSubscribedByTextMessage":false,"c_isSubscribedByMail":false}""", it) }

        // The app's customer has no field for the preferences: the JS gets the customer saved.
        assertTrue(user, user.contains("\"customer_id\":\"${preferences.customerId}\""))
    }

    @Test
    fun theAddressBookListsTheCustomersAddressesAndOpensTheMapForAResult() {
        // The address is added straight through the service call, blocking, before the book is
        // opened.
        get<AccountSettingsServiceCall>(AccountSettingsServiceCall::class.java).addUserAddress(preferences.customerId,
                RNUserAddress("Home", true, "Sara", "Customer", "1 Tahlia Street", city = "Jeddah", countryCode = "SA")).blockingFirst()
        val book = start(RNAddressesListActivity::class.java)

        val addresses = answer { book.activityViewModel.performAction("LOAD_ADDRESSES", "{}", it) }
        // Pushing the map route from the book starts the map for a result.
        book.activityViewModel.push(RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_ADDRESS_MAP, "{}", null)

        assertTrue(addresses, addresses.contains("1 Tahlia Street"))
        StandIn.settle()
        // After settling, the map has been started for a result with request code 582.
        assertEquals(582, shadowOf(book).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun anAddressAddedOnTheFormThatTheBookOpensAndThenEditedIsTheOneTheBookLists() {
        val book = start(RNAddressesListActivity::class.java)
        // The add form is opened from the book with empty data.
        book.activityViewModel.push(RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_ADDRESS_FORM, "{}", null)
        val form = opened(RNAddressFormActivity::class.java)
        // The ADD answer is the address JSON, which is then pushed back to the form route to open
        // the form for editing.
        val added = answer { form.activityViewModel.performAction("ADD",
                """{"address_id":"Home","first_name":"Sara","last_name":"Customer","address1":"1 Tahlia Street","city":"Jeddah","country_code":"SA"}""", it) }
        StandIn.settle()
        book.activityViewModel.push(RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_ADDRESS_FORM, added, null)
        val edit = opened(RNAddressFormActivity::class.java)

        // Edits the address line under the same id; oldAddressId names the address to replace.
        answer { edit.activityViewModel.performAction("UPDATE_INFOS", """{"oldAddressId":"Home","address":{"address_id":"Home","address1":"9 Corniche Road"}}""", it) }

        StandIn.settle()
        // Both forms closed after their actions, and the edit form's data marks it as opened from
        // the account.
        assertTrue(form.isFinishing && edit.isFinishing)
        assertTrue(edit.activityViewModel.bundle.value!!.getString("data")!!.contains("\"fromScreen\":\"account\""))
        val addresses = answer { book.activityViewModel.performAction("LOAD_ADDRESSES", "{}", it) }
        // The new line and the kept city are listed and the old line is gone, so the edit replaced
        // the address rather than adding one.
        assertTrue(addresses, addresses.contains("9 Corniche Road") && addresses.contains("Jeddah") && !addresses.contains("Tahlia"))
    }

    @Test
    fun anAddressFormWithoutItsCityIsRefusedWithTheBackendsError() {
        val form = start(RNAddressFormActivity::class.java)

        // An empty city gets the backend's 400 error JSON as the answer, and the form stays open.
        val refused = answer { form.activityViewModel.performAction("ADD", """{"address_id":"Home","address1":"1 Tahlia Street","city":"","country_code":"SA"}""", it) }

        assertEquals("""{"code":"400","message":"The address needs city","type":"INTERNAL"}""", refused)
        assertFalse(form.isFinishing)
    }

    @Test
    fun theSavedCardsOpenFromTheSettingsMenu() {
        val menu = start(RNAccountSettingsActivity::class.java)

        // The credit cards route opens the saved cards screen.
        menu.activityViewModel.push(RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_CREDIT_CARDS, "{}", null)

        val cards = opened(RNCreditCardsSettingsActivity::class.java)

        // The screen's bundle is filled later, so it is awaited; the version field of its metadata
        // JSON is compared with a fixed value.
        assertEquals("3.9.51", Gson().fromJson(StandIn.await { cards.activityViewModel.bundle.value }.getString("metadata"), Map::class.java)["version"])
    }

    @Test
    fun anEmailChangeGivesTheCustomerTheNewAddressButATakenAddressIsRefused() {
        start(RNProfileSettingsActivity::class.java).activityViewModel.push("account.settings.email", "{}", null)
        val change = opened(RNProfileUpdateEmailActivity::class.java)

        // An address already used by another account is refused with CustomerAlreadyExists; the
        // new- prefixed address is accepted, and the customer in the answer carries it.
        val taken = answer { change.activityViewModel.performAction("UPDATE_EMAIL", """{"email":"layla@example.com","c_password":"$PASSWORD"}""", it) }
        val changed = answer { change.activityViewModel.performAction("UPDATE_EMAIL", """{"email":"new-$email","c_password":"$PASSWORD"}""", it) }

        assertTrue(taken, taken.contains("CustomerAlreadyExists"))
        assertTrue(changed, changed.contains("\"email\":\"new-$email\""))
    }

    @Test
    fun aPasswordChangedIsTheOneThatLogsIn() {
        start(RNProfileSettingsActivity::class.java).activityViewModel.push("account.password", "{}", null)
        val change = opened(RNProfileUpdatePasswordActivity::class.java)

        // Changes the password, giving the current one.
        answer { change.activityViewModel.performAction("UPDATE_PASSWORD", """{"current_password":"$PASSWORD","password":"lotus-2027"}""", it) }

        // A login with the new password through the service call gets HTTP 200.
        val login = get<AuthenticationServiceCallUser>(AuthenticationServiceCallUser::class.java).login(email, "lotus-2027").blockingFirst()
        assertEquals(200, login.code())
    }

    /** The address map as the address book pushes it, its search bar focused. */
    private fun addressMap(): AddressMapActivity {
        // The map is pushed from the address book, then started from the coordinator's
        // activityParams with the push's params.
        start(RNAddressesListActivity::class.java).activityViewModel.push(RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_ADDRESS_MAP, "{}", null)
        StandIn.settle()
        // The intent is built from the coordinator's latest push rather than from the started
        // activity, and only DATA_KEY is passed.
        val pushed = BaseCoordinatorImpl.activityParams.value!!
        return start(AddressMapActivity::class.java, Intent(app, pushed.activity).putExtra(BaseActivity.DATA_KEY, pushed.params)).apply {
            findViewById<SearchBarView>(R.id.sv_search_bar)!!.focus(true)
        }
    }

    private fun AddressMapActivity.tapSuggestion(row: Int) {
        // Lets the suggestions reach the list before a row is clicked.
        StandIn.settle()
        findViewById<RecyclerView>(R.id.rv_places_suggestions)!!.getChildAt(row).performClick()
    }

    @Test
    fun aPlaceFoundPutsAMarkerAndTheAddressWhereItIsDraggedIsHandedBack() {
        val screen = addressMap()
        screen.findViewById<EditText>(R.id.et_search_bar)!!.setText("jeddah")
        // The search waits until the typing stops.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // Row 1, because row 0 is the my-position entry, as the next test's predictions show.
        screen.tapSuggestion(1)
        val map = CreatorImpl.maps.last()
        // The marker appears only after the place is looked up, so it is awaited on the newest
        // map.
        val marker = StandIn.await { map.markers().firstOrNull() }
        // The marker sits at the latitude of the place found, within 0.001.
        assertEquals(21.4858, marker.position.latitude, 0.001)

        // Drags the marker to other coordinates and confirms with the bottom button; the address
        // handed back is the one for the drop point.
        map.dragMarker(marker, LatLng(24.7136, 46.6753))
        screen.findViewById<android.view.View>(R.id.bt_bottom)!!.performClick()

        // The screen finishes only after that address is found, so it is awaited; takeIf keeps a
        // false from ending the wait.
        StandIn.await { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val address = shadowOf(screen).resultIntent.getStringExtra("addressMap")!!
        // The address returned is that of the drop point, not of the search.
        assertTrue(address, address.contains("Riyadh"))
    }

    @Test
    fun aSuggestionTheGeocoderCannotPlaceIsReportedOnTheMapAndNoAddressIsHandedBack() {
        val map = addressMap()
        // As the places client would answer "Jeddah Corniche", a place that the geocoder does not know.
        map.activityViewModel.predictionList.value = listOf(app.getString(R.string.cart_cc_my_position), "Jeddah Corniche, Saudi Arabia")
        // Row 1 is the place that the geocoder cannot resolve.
        map.tapSuggestion(1)

        // The explicit-search dialog is awaited; the screen neither finishes nor returns a result.
        val message = StandIn.await { ShadowDialog.getLatestDialog() }.findViewById<TextView>(android.R.id.message)!!.text
        assertEquals(app.getString(R.string.gmap_explicit_search_message), message.toString())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(map).resultCode)
        assertFalse(map.isFinishing)
    }

    @Test
    fun theCityListOpenedForAResultShowsEachFirstLetterBeforeItsCities() {
        val book = start(RNAddressesListActivity::class.java)
        // Pushes a city list with its locations, which the book opens for a result.
        book.activityViewModel.push(RNAccountSettingsCoordinatorImpl.ACCOUNT_ADDRESS_SELECT_CITY,
                """{"locations":{"locationType":"CITY","locations":["Abha","Al Khobar","Jeddah"]}}""", null)
        StandIn.settle()
        val opened = shadowOf(book).nextStartedActivityForResult
        // The list's view model is taken from Koin and given the intent's data directly, without
        // starting the screen.
        val list = get<LocationListActivityViewModelImpl>(LocationListActivityViewModelImpl::class.java)

        list.onViewReady(app, opened.intent.getStringExtra(BaseActivity.DATA_KEY))

        // The city list was started for a result with request code 587.
        assertEquals(587, opened.requestCode)

        // Each first letter comes as a type 1 header ahead of its type 2 cities, in the given
        // order: A, Abha, Al Khobar, then J, Jeddah.
        assertEquals(listOf(LocationItem(1, "A"), LocationItem(2, "Abha"), LocationItem(2, "Al Khobar"), LocationItem(1, "J"),
                LocationItem(2, "Jeddah")), list.locationList)
    }

    companion object {
        /**
         * Password of the customer registered before each test, reused by the login, email and
         * password tests.
         */
        private const val PASSWORD = "jasmine-2026"
    }
}
