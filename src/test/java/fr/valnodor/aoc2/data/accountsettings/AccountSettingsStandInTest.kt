package fr.valnodor.aoc2.data.accountsettings

import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.account.AuthenticationServiceCallUser
import fr.valnodor.aoc2.data.account.RegisterUserServiceCall
import fr.valnodor.aoc2.data.account.authentication.remote.RNCustomerData
import fr.valnodor.aoc2.data.account.authentication.remote.RNFormData
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNUserAddress
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.UserAddresses
import fr.valnodor.aoc2.data.accountsettings.profilesettings.CookieBody
import fr.valnodor.aoc2.data.accountsettings.profilesettings.RNUserProfileInfo
import fr.valnodor.aoc2.data.accountsettings.profilesettings.UpdateEmailBody
import fr.valnodor.aoc2.data.accountsettings.profilesettings.UpdatePasswordBody
import fr.valnodor.aoc2.data.customers.CustomerRepositoryImpl
import fr.valnodor.aoc2.data.myOffers.MyOffersRepository
import fr.valnodor.aoc2.data.network.accountsettings.AccountSettingsServiceCall
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.TokenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import java.util.UUID

/** The account settings and the preferred brand of a newly registered customer, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsStandInTest {

    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
    /**
     * Resolved from Koin lazily, so only when a test first uses it, which is after the setup has
     * run.
     */
    private val repository by lazy { get<RNAccountSettingsRepository>(RNAccountSettingsRepository::class.java) }
    private lateinit var email: String
    private lateinit var customerId: String

    @Before
    fun newLoggedInCustomer() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        // A random UUID gives each registration a new email, so repeated tests never register the
        // same login twice.
        email = "c${UUID.randomUUID()}@example.com"
        val customer = Gson().fromJson("""{"email":"$email","login":"$email","first_name":"Test"}""", RNCustomerData::class.java)
        get<RegisterUserServiceCall>(RegisterUserServiceCall::class.java).register(customer, RNFormData(password = PASSWORD)).blockingFirst()
        StandIn.logIn(preferences, email, PASSWORD)
        // A second login through the service call gives the raw response, whose Authorization
        // header carries the token the customer id is read from; a missing header or id fails the
        // setup through the non-null assertions.
        val login = get<AuthenticationServiceCallUser>(AuthenticationServiceCallUser::class.java).login(email, PASSWORD).blockingFirst()
        customerId = TokenUtils.retrieveCustomerIdFromToken(login.headers()["Authorization"]!!)!!
    }

    @Test
    fun updateUserInfoGivesTheCustomerWithTheNewProfile() {
        var updated: User? = null
        val callBack = object : RNAccountSettingsRepository.UpdateUserInfoCallBack {
            override fun onUpdateUserInfoSuccessful(user: User?, bridgeHandlerCallback: Callback?) { updated = user }
            override fun onUpdateUserInfoFailedWithRNError(rnError: RnError?, bridgeHandlerCallback: Callback?) {}
            override fun onUpdateUserInfoFailed(e: Throwable) {}
        }

        // The email is not part of this update, so the customer should come back with the new
        // first and last names and the email it registered with.
        repository.updateUserInfo(customerId, RNUserProfileInfo("1995-02-01", "Mariam", 2, "Aziz", "966", "501112222", null), null, null, null, callBack)

        assertEquals(listOf("Mariam", "Aziz", email), StandIn.await { updated }.let { listOf(it.firstName, it.lastName, it.email) })
    }

    @Test
    fun anAddressAddedIsInTheAddressBookUntilDeleted() {
        val books = mutableListOf<UserAddresses>()
        var deleted = false
        val fetch = object : RNAccountSettingsRepository.FetchUserAddressesCallBack {
            override fun onFetchingUserAddressesAny() {}
            override fun onFetchingUserAddressesSuccessful(userAddresses: UserAddresses, bridgeHandlerCallback: Callback?) { books += userAddresses }
            override fun onFetchingUserAddressesFailed(e: Throwable, bridgeHandlerCallback: Callback?) {}
        }
        val delete = object : RNAccountSettingsRepository.DeleteUserAddressCallBack {
            override fun onDeleteUserAddressAny() {}
            override fun onDeleteUserAddressSuccess(bridgeHandlerCallback: Callback) { deleted = true }
            override fun onDeleteUserAddressFailed(e: Throwable, bridgeHandlerCallback: Callback) {}
        }
        get<AccountSettingsServiceCall>(AccountSettingsServiceCall::class.java).addUserAddress(customerId,
                RNUserAddress("Office", true, "Test", "Customer", "1 King Fahd Road", city = "Riyadh", countryCode = "SA")).blockingFirst()

        // Fetches from offset 0 with a page size of 200; each successful fetch appends its book to
        // books, so the first answer is books[0] and the one after the deletion is books[1].
        repository.fetchUserAddresses(fetch, customerId, 0, 200, null)
        assertEquals("Office", StandIn.await { books.firstOrNull() }.getContactAddress()?.addressId)
        repository.deleteUserAddress(delete, customerId, "Office", Callback { })
        // takeIf turns false into null, so the wait lasts until the delete callback has set
        // deleted to true.
        StandIn.await { deleted.takeIf { it } }
        repository.fetchUserAddresses(fetch, customerId, 0, 200, null)

        assertEquals(0, StandIn.await { books.getOrNull(1) }.total)
    }

    @Test
    fun theEmailAndThePasswordChangeOnlyWithTheCurrentPassword() {
        val serviceCall = get<AccountSettingsServiceCall>(AccountSettingsServiceCall::class.java)
        val newEmail = "new-$email"

        // Both requests use a wrong current password, and runCatching keeps each refusal as a
        // failed Result instead of ending the test.
        val refusals = listOf(
                runCatching { serviceCall.updateUserEmail(customerId, UpdateEmailBody(newEmail, "wrong-2026")).blockingFirst() },
                runCatching { serviceCall.updateUserPassword(customerId, UpdatePasswordBody("wrong-2026", "lily-2027")).blockingFirst() })
        // Each failure is cast to HttpException, so any other kind of exception fails the test
        // with a ClassCastException rather than a wrong code.
        assertEquals(listOf(400, 400), refusals.map { (it.exceptionOrNull() as HttpException).code() })
        // The email changes first, while the registration password is still current; the password
        // change that follows gives that same password as the current one.
        assertEquals(newEmail, serviceCall.updateUserEmail(customerId, UpdateEmailBody(newEmail, PASSWORD)).blockingFirst().email)
        serviceCall.updateUserPassword(customerId, UpdatePasswordBody(PASSWORD, "lily-2027")).blockingFirst()

        // The login answers 200 only if both the new email and the new password took effect.
        assertEquals(200, get<AuthenticationServiceCallUser>(AuthenticationServiceCallUser::class.java).login(newEmail, "lily-2027").blockingFirst().code())
    }

    @Test
    fun thePreferredBrandChosenIsTheOneOfTheCustomersOffersAndAnUnknownBrandIsRefused() {
        val outcomes = mutableListOf<Any?>()
        val callBack = object : CustomerRepositoryImpl.UpdatePreferredBrandCallBack {
            override fun onUpdatePreferredBrandSuccess(preferredBrandId: String?) { outcomes += preferredBrandId }
            override fun onUpdatePreferredBrandError(e: Throwable?) { outcomes += (e as HttpException).code() }
            override fun onAny() {}
        }
        val customers = get<CustomerRepositoryImpl>(CustomerRepositoryImpl::class.java)

        // The unknown brand is sent first and awaited before the known one, so outcomes holds the
        // refusal's code at index 0 and the brand id at index 1.
        customers.updateUserPreferredBrand(callBack, customerId, "nobody", "account")
        StandIn.await { outcomes.firstOrNull() }
        customers.updateUserPreferredBrand(callBack, customerId, "valnodor", "account")
        StandIn.await { outcomes.getOrNull(1) }

        assertEquals(listOf<Any?>(400, "valnodor"), outcomes)
        // The offers fetched afterwards must carry the new preferred brand, so the change is
        // checked on the customer and not just in the callback.
        val offers = get<MyOffersRepository>(MyOffersRepository::class.java).getOffers(true, customerId, false).blockingFirst()
        assertEquals("valnodor", offers.cPreferredBrand?.preferredBrandId)
    }

    @Test
    fun theLoyaltyWebPagesGetTheSessionCookie() {
        var session: String? = null
        // An error is stored as text, so a failure still ends the wait and shows up in the
        // assertion's message.
        repository.getUserCookies(object : RNAccountSettingsRepository.UserCookieCallback {
            override fun onUserCookieAny() {}
            override fun onUserCookieSuccess(cookie: String?) { session = cookie }
            override fun onUserCookieError(it: Throwable?) { session = "error $it" }
        }, CookieBody(""))

        // The session must be dwsid= followed by 36 hex digits and hyphens, the shape of a UUID
        // string; the same value serves as the assertion's message.
        assertTrue(StandIn.await { session }, Regex("dwsid=[0-9a-f-]{36}").matches(StandIn.await { session }))
    }

    companion object {
        /**
         * The password every customer here registers with, used as the current password in the
         * tests.
         */
        private const val PASSWORD = "jasmine-2026"
    }
}
