package fr.valnodor.aoc2.data.account

import com.facebook.react.bridge.Callback
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.account.authentication.remote.RNCardRegister
import fr.valnodor.aoc2.data.account.register.withcard.remote.HubResponse
import fr.valnodor.aoc2.data.account.resetpassword.ResetPasswordRepository
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.dqe.DQERepositoryImpl
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.network.ErrorBodyReader
import fr.valnodor.aoc2.data.network.purchaseHistory.PurchaseHistoryServiceCall
import fr.valnodor.aoc2.data.recommendation.T2sRankingRepository
import fr.valnodor.aoc2.servicecalls.BasicAuthCredentials
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.TokenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** Log-in, registration with a loyalty card, password reset and the DQE checks, against the stand-in. */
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
        val login = get<AuthenticationServiceCallUser>(AuthenticationServiceCallUser::class.java).login("layla@example.com", "rose-2026").blockingFirst()

        assertEquals(200, login.code())
        assertEquals("Layla", login.body()!!.firstName)
        // The kept credentials get the customer's token when the stored one is gone.
        preferences.isUserLoggedIn = true
        preferences.accessToken = null
        get<PurchaseHistoryServiceCall>(PurchaseHistoryServiceCall::class.java).getOnlinesOrders("c0001", 0).blockingFirst()
        assertEquals("c0001", TokenUtils.retrieveCustomerIdFromToken(preferences.accessToken))
        assertEquals("c0001", preferences.customerId)

        get<T2sRankingRepository>(T2sRankingRepository::class.java).updateT2SRanking(login.body()!!.encryptedEmail!!)
        assertEquals("valnodor|maison-azur", StandIn.await { preferences.t2sRanking })
    }

    @Test
    fun aWrongPasswordIsRefusedAndItsCredentialsAreNotKept() {
        val login = get<AuthenticationServiceCallUser>(AuthenticationServiceCallUser::class.java).login("layla@example.com", "rose-2025").blockingFirst()

        assertEquals(401, login.code())
        assertNull(BasicAuthCredentials.instance.authCredentials)
    }

    @Test
    fun theHubGivesTheHolderOfACardWithoutAccountAndRefusesACardThatHasOne() {
        val repository = get<RegisterWithCardRepository>(RegisterWithCardRepository::class.java)
        var holder: Any? = null
        var refusal: Any? = null
        val callBack = { answer: (Any) -> Unit ->
            object : RegisterWithCardRepository.HubCallBack {
                override fun onReceivedCustomerData(oData: HubResponse) = answer(oData)
                override fun onError(e: Throwable) = answer(e)
                override fun onAny() {}
            }
        }

        repository.getCustomerFromHub(callBack { holder = it }, RNCardRegister("7001000200", "nora@example.com"))
        repository.getCustomerFromHub(callBack { refusal = it }, RNCardRegister("7001000100", "layla@example.com"))

        val found = StandIn.await { holder } as HubResponse
        assertEquals("Success", found.result.label)
        assertEquals("nora@example.com", found.data?.email)
        val refused = StandIn.await { refusal } as HttpException
        assertEquals("CustomerAlreadyExists", ErrorBodyReader.getErrorFault(refused).fault?.arguments?.statusCode)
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
        StandIn.await { outcomes.firstOrNull() }
        repository.resetPassword(callBack, "nobody@example.com")

        StandIn.await { outcomes.getOrNull(1) }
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

        dqe.validateEmail(emailCallback, "nora@mailinator.com", bridge)
        dqe.validateEmail(emailCallback, "nora@example.com", bridge)
        dqe.validatePhoneNumber(phoneCallback, "050 123 4567", "SA", bridge)

        StandIn.await { answers.takeIf { it.size == 3 } }
        assertTrue(answers.toString(), answers.containsAll(listOf(
                "{\"IdError\":\"04\",\"eMail\":\"nora@mailinator.com\"}",
                "{\"IdError\":\"00\",\"eMail\":\"nora@example.com\"}",
                "{\"IdError\":\"1\",\"Tel\":\"+966501234567\",\"Pays\":\"SA\"}")))
    }
}
