/*
 * Drives the React Native login screen. It picks the initial RN data from how the screen was
 * opened, forwards RN navigation pushes to the coordinator, and handles the login action. A login
 * request runs on an IO thread. On HTTP 200 the map step stores tokens, customer id and last
 * email, then refreshes T2S ranking and offers. The main-thread observer then replies to RN
 * through the request's callback and patches user and tracking data. Other responses become an
 * RnError value or a thrown Fault, whose status code onError forwards. Dismissal, onboarding
 * logins and an already logged-in state all close the screen through the coordinator.
 */
package fr.valnodor.aoc2.ui.account.login

import android.app.Application
import android.os.Handler

import androidx.lifecycle.MutableLiveData

import com.facebook.react.bridge.Callback
import com.google.gson.Gson

import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.account.AuthenticationServiceCallUser
import fr.valnodor.aoc2.data.account.authentication.remote.RNLoginData
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.error.Fault
import fr.valnodor.aoc2.data.myOffers.MyOffersRepository
import fr.valnodor.aoc2.data.myOffers.remote.CustomerOffersResponse
import fr.valnodor.aoc2.data.myOffers.remote.RNEventEmitterData
import fr.valnodor.aoc2.data.network.ErrorBodyReader
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.data.recommendation.T2sRankingRepository
import fr.valnodor.aoc2.data.tracking.UserDataTrackingRepository
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.account.RNAccountCoordinatorImpl
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.FBAEventsConstants
import fr.valnodor.aoc2.utils.RegisterProcessHelper
import fr.valnodor.aoc2.utils.TokenUtils
import fr.valnodor.aoc2.utils.tracking.treestructure.AccountScreenData
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import org.koin.java.KoinJavaComponent

import retrofit2.Response

/**
 * Only accountServiceCall is kept as a field here; the other dependencies go to the base class,
 * and userViewModel is stored in init.
 */
class RNLoginActivityViewModelImpl(application: Application?,
                                   coordinator: RNAccountCoordinatorImpl?,
                                   settingsConfigurationRepository: SettingsConfigurationRepository?,
                                   private val accountServiceCall: AuthenticationServiceCallUser,
                                   marketConfig: MarketConfig?,
                                   siteConfigurationRepository: SiteConfigurationRepository?,
                                   userViewModel: UserViewModelImpl)
    : RNBaseActivityViewModelImpl<RNAccountCoordinatorImpl>(application,
        coordinator,
        marketConfig,
        settingsConfigurationRepository,
        siteConfigurationRepository), RNLoginActivityViewModel {

    companion object {
        private const val TAG = "RNLoginActivityViewModelImpl"
        // waiting time to close the login screen once callback received
        private const val LOGIN_SCREEN_DISMISSAL_DELAY = 200L
    }

    // is request RegisterRequest/GratuitSample on RN context
    private var isRegisterRequest: Boolean = false
    /**
     * Set by initRNView for "onboarding"; makes onUserChanged close the screen as soon as a
     * logged-in user arrives.
     */
    private var launchedFromOnBoarding: Boolean = false
    /**
     * Body of the latest successful login, written inside the map step on the IO thread.
     */
    private var user: User? = null
    // email remembered before the latest successful login overwrote it
    private var previousAuthUserEmail: String? = null
    // inform user dismiss action on login screen for parent activity
    var isLoginScreenDismiss: MutableLiveData<Boolean> = MutableLiveData()

    init {
        Aoc2Log.d(TAG, "in RNLoginActivityViewModelImpl")
        this.userViewModel = userViewModel
    }

    /**
     * The Handler is bound to the calling thread's looper and closes the screen 200 ms later. The
     * dismiss flag is posted at once, so the activity's observer can record it before finishing
     * sends the LOGIN_FINISH broadcast.
     */
    override fun dismiss() {
        Aoc2Log.d(TAG, "In dismiss")
        // close the login screen after a short delay
        Handler().postDelayed({
            finishLoginScreen()
        }, LOGIN_SCREEN_DISMISSAL_DELAY)
        // inform user dismiss action on login screen for parent activity
        isLoginScreenDismiss.postValue(true)
    }

    /**
     * Only the first matching value applies, and null or unknown values leave every flag
     * unchanged. The flags are set before setRNViewBundle is called.
     */
    override fun initRNView(from: String?) {

        if (from != null && from == "onboarding") {
            launchedFromOnBoarding = true
        } else if (from != null && from == "registerRequest") {
            isRegisterRequest = true
        } else if (from != null && from == AppCoordinatorImpl.RN_ACCOUNT_GDPR_KEY) {
            doDestroyHost = false // do not destroy the host activity
        }

        setRNViewBundle()
    }

    override fun getRNData(): Any? {
        val params: MutableMap<String, String> = HashMap()

        val lastSuccessfulAuthUserEmail = aoc2SharedPreferences.lastSuccessfulAuthUserEmail

        if (lastSuccessfulAuthUserEmail != null) {
            params["email"] = lastSuccessfulAuthUserEmail
            return params
        } else if (isRegisterRequest) {
            // if it is a request register -> set fragment param to 'REGISTER'
            params["fragment"] = "REGISTER"
            return params
        }

        return super.getRNData()
    }

    override fun onResume() {
        // close the login screen if the user is already logged in
        if (aoc2SharedPreferences.isUserLoggedIn) {
            coordinator!!.finishLoginScreen(this)
        }
    }

    /**
     * Only these three routes reach the coordinator; any other route name is ignored, and the
     * callback is not invoked.
     */
    override fun push(routeName: String, params: String, callback: Callback) {
        when (routeName) {
            // account register react native route
            "account.registerWithoutCard",
            "account.registerWithCard",
            // forgotten password screen
            "account.recover" -> coordinator!!.pushReactNativeRoute(routeName, params)
        }
    }

    override fun performAction(actionName: String, params: String, handler: Callback) {
        // Kept in a field as the latest callback. The observer replies through the callback of its
        // own request.
        bridgeHandler = handler
        // Only the login action is handled. Its params JSON is parsed by Gson into RNLoginData,
        // which supplies the login and password.
        if (actionName == RNActionNames.ACCOUNT_LOGIN.actionName) {
            Aoc2Log.d(TAG, "in perform action -- AUTH_LOGIN")
            val gson = Gson()
            val userAuthentication = gson.fromJson(params, RNLoginData::class.java)

            // subscribeOn puts the request and this map step on the IO scheduler, and observeOn
            // delivers results to the observer on the main thread.
            accountServiceCall.login(userAuthentication.login, userAuthentication.password)
                    .map { response: Response<User?> ->
                        //HTTP response OK
                        if (response.code() == 200) {
                            //response headers
                            val authorizationHeader = response.headers()["Authorization"]
                            val jwtAuthHeader = response.headers()["x-jwt-auth"]

                            // Tokens are saved before the body is checked, so they are stored even
                            // when the 200 response has no user.
                            TokenUtils.saveAccessTokenAndSfccToken(authorizationHeader, jwtAuthHeader, aoc2SharedPreferences)

                            user = response.body()
                            if (user != null) {

                                // The customer id is parsed from the Authorization header. It is
                                // only overwritten when parsing yields a value, so otherwise the
                                // previous stored id remains.
                                if (authorizationHeader != null) {
                                    TokenUtils.retrieveCustomerIdFromToken(authorizationHeader)?.let {
                                        aoc2SharedPreferences.customerId = it
                                    }
                                }

                                // The old email is captured before being replaced, so
                                // patchUserProperties can tell whether this login reused the
                                // remembered address.
                                previousAuthUserEmail = aoc2SharedPreferences.lastSuccessfulAuthUserEmail
                                aoc2SharedPreferences.lastSuccessfulAuthUserEmail = user!!.email
                            }
                            //custom user data tracking
                            userViewModel?.trackUserCustomData(user)

                            // If T2S enabled refresh T2S the ranking
                            if (aoc2SharedPreferences.enableT2sTracking) {
                                // Resolved from Koin only when T2S tracking is on. The ranking is
                                // updated only if both the user and its encrypted email are
                                // non-null.
                                val t2sRankingRepository: T2sRankingRepository =
                                        KoinJavaComponent.inject<T2sRankingRepository>(T2sRankingRepository::class.java).value
                                user?.let {
                                    it.encryptedEmail?.let {
                                        t2sRankingRepository.updateT2SRanking(it)
                                    }
                                }
                            }

                            // Derived from the access token just saved: a guest token marks the
                            // user as logged out even after a 200 response.
                            aoc2SharedPreferences.isUserLoggedIn =
                                    !TokenUtils.isGuestToken(aoc2SharedPreferences.accessToken)

                            // Uses the stored customer id, which may still be the previous one if
                            // the header gave none.
                            fetchOffers(aoc2SharedPreferences.customerId)

                            return@map user

                        } else {
                            // Check if an error was thrown
                            if (ErrorBodyReader.getLastDecodedError().fault == null) {
                                // With no decoded fault, the HTTP code and configured wording
                                // travel as a normal value, so RN receives this error through
                                // onNext, not onError.
                                return@map RnError(response.code(), settingsConfigurationRepository.getWordingConfigValue("login-error-message"), RnError.Type.NATIVE)
                            } else {
                                // transmit the exception catch by the error body reader for managing suspended user and incorrect login
                                throw Fault(ErrorBodyReader.getLastDecodedError().fault!!.arguments,
                                        ErrorBodyReader.getLastDecodedError().errorType.exceptionString)
                            }
                        }


                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : Observer<Any?> {
                        override fun onSubscribe(d: Disposable) {
                            Aoc2Log.d(TAG, "onSubscribe")
                        }

                        // Replies with this request's own handler, not the shared bridgeHandler.
                        // Every result is serialized to JSON, and only a User triggers
                        // patchUserProperties, after the reply.
                        override fun onNext(response: Any) {
                            Aoc2Log.d(TAG, "onNext - Object = $response")

                            handler.invoke(gson.toJson(response))

                            if (response is User) {
                                patchUserProperties(response)
                            }

                        }

                        // Defaults are "AuthenticationFailedException" and the general wording. A
                        // Fault's status code replaces the code, but only "InvalidCustomerCountry"
                        // also takes the server's status message. For example, a Fault with code
                        // "InvalidCustomerCountry" and message "M" sends that code and "M". Any
                        // other Fault code keeps the general wording, and non-Fault errors send
                        // both defaults.
                        override fun onError(error: Throwable) {
                            Aoc2Log.d(TAG, "onError, trying to login:")
                            val generalMessage = settingsConfigurationRepository.getWordingConfigValue("login-error-message")
                            var responseModel: RnError?

                            var statusCode = "AuthenticationFailedException"
                            var message = generalMessage
                            if (error is Fault && error.arguments != null) {
                                error.arguments?.statusCode?.let { statusCode = it }
                                if (statusCode == "InvalidCustomerCountry") {
                                    message = error.arguments?.statusMessage
                                }
                            }
                            // create the error object to be sent to react native
                            responseModel = RnError(statusCode, message, RnError.Type.NATIVE)

                            handler.invoke(responseModel.toJson())
                        }

                        // Tree-structure tracking happens only on completion, so a failed login is
                        // not tracked here.
                        override fun onComplete() {
                            Aoc2Log.d(TAG, "onComplete")
                            trackFbaTreeStructureInfo(AccountScreenData(TreeStructure.MyAccount, "connexion", null, "identification"))
                        }
                    })
        }

    }


    /**
     * Pushes the user into userViewModel and starts tracking fetches, each guarded by its id being
     * present. The login event is tagged PREFILLED only when the email remembered before this
     * login equals the user's email. For example, "a@x" before and "a@x" now gives PREFILLED,
     * while a first login with nothing remembered gives EMPTY.
     */
    private fun patchUserProperties(user: User) {
        userViewModel?.setUser(user)
        userViewModel?.setUpCustomUserId(user.valnodorCardNumber)


        // save user tracking data
        val userDataTrackingRepository: UserDataTrackingRepository =
                KoinJavaComponent.inject<UserDataTrackingRepository>(UserDataTrackingRepository::class.java).value
        // favorite store
        if (user.favoriteStoreId != null) {
            userDataTrackingRepository.getAndSaveFavoriteStoreName(user.favoriteStoreId!!)
        }
        // online orders
        userDataTrackingRepository.getAndSaveOnlineOrders(aoc2SharedPreferences.customerId, 0)
        // in store orders
        if (user.valnodorCardNumber != null) {
            userDataTrackingRepository.getAndSaveInStoreOrders(user.valnodorCardNumber!!)
        }
        //If EmailAddress previously stored matches this one, then it was PreFilled, else it was not
        if (previousAuthUserEmail != null
                && previousAuthUserEmail == user.email) {
            RegisterProcessHelper.processLoginFBAEvent(fbaEvents, fbaEventsMap, FBAEventsConstants.SignUpMethod.PREFILLED.signUpMethodName, 0)
        } else {
            RegisterProcessHelper.processLoginFBAEvent(fbaEvents, fbaEventsMap, FBAEventsConstants.SignUpMethod.EMPTY.signUpMethodName, 0)
        }
    }


    /**
     * Runs only when offers are enabled. Errors are only logged, so a failed fetch leaves the
     * stored count and badge as they were.
     */
    private fun fetchOffers(customerId: String) {
        if (aoc2SharedPreferences.isMyOfferEnabled) {
            val myOffersRepository: MyOffersRepository =
                    KoinJavaComponent.inject<MyOffersRepository>(MyOffersRepository::class.java).value
            myOffersRepository.getOffers(true, customerId, false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : Observer<CustomerOffersResponse?> {
                        override fun onSubscribe(d: Disposable) {
                            Aoc2Log.d(TAG, "getOffers onSubscribe")
                        }

                        override fun onNext(customerOffersResponse: CustomerOffersResponse) {
                            Aoc2Log.d(TAG, "getOffers onNext")
                            updateOffersBadge(customerOffersResponse)
                        }

                        override fun onError(e: Throwable) {
                            Aoc2Log.e(TAG, "getOffers onError")
                        }

                        override fun onComplete() {
                            Aoc2Log.d(TAG, "getOffers onComplete")
                        }
                    })
        }
    }

    /**
     * A missing offers list resets everything. With 3 offers, the count 3 and the ids are stored
     * and RN gets setOffersCount 3; with a null list, the count is 0, the ids are null, and RN
     * gets 0.
     */
    private fun updateOffersBadge(customerOffersResponse: CustomerOffersResponse) {
        val offersCount = customerOffersResponse.cOffers?.size

        if (offersCount != null) {
            aoc2SharedPreferences.offersCount = offersCount
            aoc2SharedPreferences.setOffersIds(customerOffersResponse.offersIds)

            updateRNOffersBadge(offersCount)
        } else {
            aoc2SharedPreferences.offersCount = 0
            aoc2SharedPreferences.setOffersIds(null)

            updateRNOffersBadge(0)
        }
    }

    /**
     * The event is posted through the base class's emitReactEventName LiveData, which the RN layer
     * listens to.
     */
    private fun updateRNOffersBadge(offersCount: Int) {
        val eventEmitterData = RNEventEmitterData("setOffersCount", offersCount)
        emitReactEventName.postValue(eventEmitterData)
    }

    // close the login screen through the coordinator
    private fun finishLoginScreen() {
        coordinator!!.finishLoginScreen(this)
    }

    /**
     * Beyond the base handling, the screen closes only for onboarding launches once a logged-in
     * user is reported.
     */
    override fun onUserChanged(user: User?) {
        super.onUserChanged(user)
        if (aoc2SharedPreferences.isUserLoggedIn && launchedFromOnBoarding) {
            finishLoginScreen()
        }
    }

    /**
     * Route name of this screen on the React Native side, matching the "account." prefix of the
     * routes accepted by push.
     */
    override fun getRNScreenName(): String? {
        return "account.login"
    }
}
