package fr.valnodor.aoc2.data.account

import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.account.authentication.remote.RNCardRegister
import fr.valnodor.aoc2.data.account.authentication.remote.RNFormData
import fr.valnodor.aoc2.data.account.register.withcard.remote.HubResponse
import fr.valnodor.aoc2.data.account.resetpassword.ResetPasswordRepository
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.dqe.DQERepositoryImpl
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.model.authentication.AuthGuestResponse
import fr.valnodor.aoc2.data.network.ErrorBodyReader
import fr.valnodor.aoc2.data.network.accountsettings.AccountSettingsServiceCall
import fr.valnodor.aoc2.data.network.authentication.AuthRepository
import fr.valnodor.aoc2.data.network.purchaseHistory.PurchaseHistoryServiceCall
import fr.valnodor.aoc2.data.recommendation.T2sRankingRepository
import fr.valnodor.aoc2.servicecalls.BasicAuthCredentials
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.RegisterProcessHelper
import fr.valnodor.aoc2.utils.TokenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import java.lang.ref.WeakReference
import java.util.UUID

/** Log-in, registration with and without a loyalty card, password reset and the DQE checks, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountStandInTest {

    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @Before
    fun guestAndRemoteConfig() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst()
    }

    @Test
    fun logInGivesTheCustomerWhoseCredentialsThenRefreshTheTokensAndWhoseRankingIsStored() {
        // With the right password the answer is 200, with the customer's first name in the body.
        val login = get<AuthenticationServiceCallUser>(AuthenticationServiceCallUser::class.java).login("layla@example.com", "rose-2026").blockingFirst()

        assertEquals(200, login.code())
        assertEquals("Layla", login.body()!!.firstName)
        // The kept credentials get the customer's token when the stored one is gone.
        preferences.isUserLoggedIn = true
        preferences.accessToken = null
        get<PurchaseHistoryServiceCall>(PurchaseHistoryServiceCall::class.java).getOnlinesOrders("c0001", 0).blockingFirst()
        // The new token's customer id is read back, and the same id is stored as customerId.
        assertEquals("c0001", TokenUtils.retrieveCustomerIdFromToken(preferences.accessToken))
        assertEquals("c0001", preferences.customerId)

        // Uses the encrypted email from the log-in body. The ranking is awaited because it reaches
        // preferences through a callback.
        get<T2sRankingRepository>(T2sRankingRepository::class.java).updateT2SRanking(login.body()!!.encryptedEmail!!)
        assertEquals("valnodor|maison-azur", StandIn.await { preferences.t2sRanking })
    }

    @Test
    fun aWrongPasswordIsRefusedAndItsCredentialsAreNotKept() {
        val login = get<AuthenticationServiceCallUser>(AuthenticationServiceCallUser::class.java).login("layla@example.com", "rose-2025").blockingFirst()

        assertEquals(401, login.code())
        // A refused log-in leaves no credentials in the singleton.
        assertNull(BasicAuthCredentials.instance.authCredentials)
    }

    @Test
    fun logOutReplacesTheCustomersTokenByAGuestOne() {
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
        // One authenticated call after log-in, so a customer token is held before the log-out.
        get<PurchaseHistoryServiceCall>(PurchaseHistoryServiceCall::class.java).getOnlinesOrders("c0001", 0).blockingFirst()
        var outcome: String? = null

        get<AuthRepository>(AuthRepository::class.java).logoutUser(object : AuthRepository.LogoutUserCallBack {
            override fun onLogoutUserSuccessful(data: AuthGuestResponse?, bridgeHandlerCallback: Callback?) { outcome = "out" }
            override fun onLogoutUserFailed(throwable: Throwable?, bridgeHandlerCallback: Callback?) { outcome = "failed $throwable" }
            override fun onLogoutUserCompleted() {}
        }, null)

        assertEquals("out", StandIn.await { outcome })
        assertTrue(TokenUtils.isGuestToken(preferences.accessToken))
        // After log-out the stored customer id carries the guest- prefix.
        assertTrue(preferences.customerId.startsWith("guest-"))
    }

    @Test
    fun theHubGivesTheHolderOfACardWithoutAccountAndRefusesACardThatHasOne() {
        val repository = get<RegisterWithCardRepository>(RegisterWithCardRepository::class.java)
        var holder: Any? = null
        var refusal: Any? = null
        // Builds a hub callback that hands either the data or the error to the given lambda, so
        // each request writes into its own variable.
        val callBack = { answer: (Any) -> Unit ->
            object : RegisterWithCardRepository.HubCallBack {
                override fun onReceivedCustomerData(oData: HubResponse) = answer(oData)
                override fun onError(e: Throwable) = answer(e)
                override fun onAny() {}
            }
        }

        // Both requests start before either is awaited. The first card has no account, and the
        // second belongs to an existing customer.
        repository.getCustomerFromHub(callBack { holder = it }, RNCardRegister("7001000200", "nora@example.com"))
        repository.getCustomerFromHub(callBack { refusal = it }, RNCardRegister("7001000100", "layla@example.com"))

        val found = StandIn.await { holder } as HubResponse
        assertEquals("Success", found.result.label)
        assertEquals("nora@example.com", found.data?.email)
        val refused = StandIn.await { refusal } as HttpException
        // The refusal arrives as an HttpException; its error body's fault gives the reason code.
        assertEquals("CustomerAlreadyExists", ErrorBodyReader.getErrorFault(refused).fault?.arguments?.statusCode)
    }

    @Test
    fun registeringMakesTheCustomerLogsThemInAndAddsTheirAddress() {
        // A fresh random address on every run, so the email is never already in use.
        val email = "r${UUID.randomUUID()}@example.com"
        val params = """{"email":"$email","password":"jasmine-2026","firstName":"Nora","lastName":"Saleh","phone":"0559876543",""" +
                """"address":"12 Olaya Street","zipCode":"12211","city":"Riyadh","country":"SA"}"""

        val answer = register(params)

        // On success the answer is the user's JSON. On failure it is a Throwable, and the
        // assertion message shows it.
        assertTrue(answer.toString(), answer is String && answer.contains("\"first_name\":\"Nora\""))
        assertTrue(preferences.isUserLoggedIn)
        val addresses = get<AccountSettingsServiceCall>(AccountSettingsServiceCall::class.java)
        // Retried until the address list yields a contact address, which is then compared field by
        // field.
        val contact = StandIn.await { addresses.getUserAddresses(preferences.customerId, 0, 10).blockingFirst().getContactAddress() }
        assertEquals(listOf("12 Olaya Street", "Riyadh", "SA"), listOf(contact.address1, contact.city, contact.countryCode))
    }

    @Test
    fun anEmailInUseIsRefusedWithItsReason() {
        // This email already belongs to a customer, so the answer is the error.
        val error = register("""{"email":"omar@example.com","password":"jasmine-2026","firstName":"Omar"}""") as Throwable

        // Turns the error into the app's RN error using the application context and the settings
        // repository. The error's code carries the reason.
        val rnError = RegisterProcessHelper.buildRNError(error, WeakReference(RuntimeEnvironment.getApplication()),
                get(SettingsConfigurationRepository::class.java))
        assertEquals("CustomerAlreadyExists", rnError.code)
    }

    /** Registers through the repository: the user's JSON, or the error. */
    private fun register(params: String): Any {
        // Set by either callback method. StandIn.await returns it once it is non-null, so the
        // caller gets either the JSON or the error.
        var answer: Any? = null
        val callBack = object : RegisterWithoutCardCallback {
            override fun onRegisteredUser(userJson: String, callback: Callback) { answer = userJson }
            override fun onError(e: Throwable, callback: Callback) { answer = e }
        }
        get<RegisterWithoutCardRepository>(RegisterWithoutCardRepository::class.java)
                .registerUser(callBack, Gson().fromJson(params, RNFormData::class.java), params, Callback { })
        return StandIn.await { answer }
    }

    @Test
    fun aPasswordResetIsAcceptedForACustomerAndRefusedForAnUnknownLogin() {
        val repository = get<ResetPasswordRepository>(ResetPasswordRepository::class.java)
        val outcomes = mutableListOf<String>()
        val callBack = object : ResetPasswordRepository.ResetPasswordCallBack {
            override fun onResetPasswordFailure(error: HttpErrorFault, responseCode: Int) {
                outcomes += "$responseCode ${error.fault?.arguments?.statusCode}"
            }
            override fun onResetPasswordSuccessful() { outcomes += "sent" }
            override fun onError(error: Throwable) { outcomes += "error $error" }
            override fun onAny() {}
        }

        repository.resetPassword(callBack, "layla@example.com")
        // Waits for the first outcome before sending the second request, so the list order matches
        // the call order.
        StandIn.await { outcomes.firstOrNull() }
        repository.resetPassword(callBack, "nobody@example.com")

        StandIn.await { outcomes.getOrNull(1) }
        // The unknown login yields code 404 with the not-found status code.
        assertEquals(listOf("sent", "404 CustomerNotFoundException"), outcomes)
    }

    @Test
    fun dqeRefusesADisposableAddressAndGivesAMobileNumberInInternationalForm() {
        val dqe = get<DQERepositoryImpl>(DQERepositoryImpl::class.java)
        val answers = mutableListOf<String>()
        val bridge = Callback { }
        val emailCallback = object : DQERepositoryImpl.DQEEmailCallback {
            override fun onEmailValidated(jsonString: String, bridgeHandlerCallback: Callback) { answers += jsonString }
            override fun onEmailValidationError(e: RnError, bridgeHandlerCallback: Callback) {}
            override fun onAny() {}
        }
        val phoneCallback = object : DQERepositoryImpl.DQEPhoneNumberCallback {
            override fun onPhoneNumberValidated(jsonString: String, bridgeHandlerCallback: Callback) { answers += jsonString }
            override fun onPhoneNumberValidationError(e: RnError, bridgeHandlerCallback: Callback) {}
            override fun onAny() {}
        }

        // The three checks run without waiting in between, so their answers may come in any order.
        // The test waits for three answers and compares them with containsAll.
        dqe.validateEmail(emailCallback, "nora@mailinator.com", bridge)
        dqe.validateEmail(emailCallback, "nora@example.com", bridge)
        dqe.validatePhoneNumber(phoneCallback, "050 123 4567", "SA", bridge)

        StandIn.await { answers.takeIf { it.size == 3 } }
        // Each answer is compared as an exact JSON string.
        assertTrue(answers.toString(), answers.containsAll(listOf(
                "{\"IdError\":\"04\",\"eMail\":\"nora@mailinator.com\"}",
                "{\"IdError\":\"00\",\"eMail\":\"nora@example.com\"}",
                "{\"IdError\":\"1\",\"Tel\":\"+966501234567\",\"Pays\":\"SA\"}")))
    }
}
