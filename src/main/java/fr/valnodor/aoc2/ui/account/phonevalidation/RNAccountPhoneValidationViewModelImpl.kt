/*
 * Backs the phone-validation React Native screen and routes its actions to the account
 * repositories. onViewReady parses the screen params into phoneValidationData, and getRNData later
 * reads its customer and scope from there. performAction sends ACCOUNT_REGISTER to
 * registerWithoutCardRepository and UPDATE_CUSTOMER_INFO to rnAccountSettingsRepository. This
 * class also receives both repositories' callbacks, updates the shared userViewModel and tracking,
 * and replies to React Native with user or error JSON through the Callback it was given.
 * hasUpdatedUserPhoneNumberSuccessfully is the only state the activity reads back when it
 * finishes.
 */
package fr.valnodor.aoc2.ui.account.phonevalidation

import android.app.Application
import android.content.Context
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.account.RegisterWithoutCardCallback
import fr.valnodor.aoc2.data.account.RegisterWithoutCardRepository
import fr.valnodor.aoc2.data.account.authentication.remote.RNFormData
import fr.valnodor.aoc2.data.account.phonevalidation.RNPhoneValidationData
import fr.valnodor.aoc2.data.accountsettings.RNAccountSettingsRepository
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.data.user.UserViewModel
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.FBAEventsConstants
import fr.valnodor.aoc2.utils.RegisterProcessHelper
import fr.valnodor.aoc2.utils.batch.trackCompleteRegistrationEvent
import fr.valnodor.aoc2.utils.batch.trackUserCustomData
import fr.valnodor.aoc2.utils.tracking.treestructure.AccountScreenData
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure
import java.util.HashMap
import org.koin.java.KoinJavaComponent

class RNAccountPhoneValidationViewModelImpl(
        application: Application?,
        coordinator: RNBaseCoordinatorImpl,
        settingsConfigurationRepository: SettingsConfigurationRepository?,
        marketConfig: MarketConfig?,
        siteConfigRepository: SiteConfigurationRepository?,
        registerWithoutCardRepository: RegisterWithoutCardRepository?,
        private val rnAccountSettingsRepository: RNAccountSettingsRepository
) : RNBaseActivityViewModelImpl<RNBaseCoordinatorImpl>(
        application,
        coordinator,
        marketConfig,
        settingsConfigurationRepository,
        siteConfigRepository,
        registerWithoutCardRepository),
        RegisterWithoutCardCallback, RNAccountSettingsRepository.UpdateUserInfoCallBack{

    private var gson = Gson()
    /**
     * Assigned only in onViewReady when the JSON parses. getRNData reads it, so valid params must
     * arrive first.
     */
    private lateinit var phoneValidationData: RNPhoneValidationData
    private lateinit var user: User
    /**
     * Starts false and is set to true only by onUpdateUserInfoSuccessful with a non-null user, or
     * by onRegisteredUser when the user JSON parses.
     */
    var hasUpdatedUserPhoneNumberSuccessfully: Boolean = false

    init {
        Aoc2Log.d(TAG, "in RNCreateAccountActivityViewModelImpl")
        // Fills the inherited userViewModel from Koin. The callbacks below reach it only through
        // safe calls.
        userViewModel = KoinJavaComponent.inject<UserViewModelImpl>(UserViewModelImpl::class.java).value as UserViewModel
    }

    /**
     * API on calling perform action function from react native
     *   @param actionName : used to identify action to perform from react native
     *   @param params : varied data to be used by react native
     *   @param callback : used to provide result to react native
     */
    override fun performAction(actionName: String, params: String, callback: Callback) {
        // Keeps the callback in bridgeHandler before dispatching. An unknown action name matches
        // no branch, so React Native gets no reply.
        bridgeHandler = callback
        when (actionName) {
            RNActionNames.ACCOUNT_REGISTER.actionName -> {
                registerWithVerificationCode(params, callback)
            }
            RNActionNames.UPDATE_CUSTOMER_INFO.actionName -> {
                val customerId = aoc2SharedPreferences.getCustomerId()
                // Without a stored customer id, or with empty params, nothing is sent and the
                // callback is never invoked.
                if (!customerId.isNullOrEmpty() && params.isNotEmpty()) {
                    updateUserInfoWithVerificationCode(params, callback, customerId)
                }
            }
        }

    }

    @ReactMethod
    override fun dismiss() {
        Aoc2Log.d(TAG, "In dismiss")
        // Both dismiss and pop close the screen the same way, through the coordinator.
        coordinator.finishCurrentActivity(this)
    }

    override fun pop() {
        Aoc2Log.d(TAG, "In Pop")
        coordinator.finishCurrentActivity(this)
    }

    override fun onViewReady(context: Context?, dataJson: String?) {
        super.onViewReady(context)
        // A null dataJson or a parse failure leaves phoneValidationData unassigned. The exception
        // is only logged, and setRNViewBundle still runs.
        if (dataJson != null) {
            try {
                phoneValidationData =
                        gson.fromJson(dataJson, RNPhoneValidationData::class.java)

            } catch (e: Exception) {
                Aoc2Log.d(TAG, "Error onViewReady : ${e.message}")

            }
        }

        setRNViewBundle()
    }

    override fun getRNData(): Any {
        val data = HashMap<String, Any>()
        // A null field becomes an empty string, so the map never holds null; for example, a
        // missing scope gives "scope" -> "".
        data["customer"] = phoneValidationData.customer ?: ""
        data["scope"] = phoneValidationData.scope ?: ""
        return data
    }

    override fun getRNScreenName() = "account.phoneValidation"

    private fun registerWithVerificationCode(properties: String, callBack: Callback) {
        Aoc2Log.d(TAG, "in perform action -- ACCOUNT_REGISTER_PHONE_VALIDATION")
        val rnData = gson.fromJson(properties, RNFormData::class.java)
        // Gson can return null, for example for empty input. Registration goes ahead only when the
        // form has a password; otherwise the error is just logged and the callback is left
        // unanswered.
        if(rnData!=null && rnData.password!=null)
            registerWithoutCardRepository.registerUser(this, rnData, properties, callBack)
        else{
            Aoc2Log.e(TAG, "in perform action -- ACCOUNT_REGISTER_EMPTY_PASSWORD")
        }
    }

    private fun updateUserInfoWithVerificationCode(properties: String, handler: Callback, userId: String) {
        Aoc2Log.d(TAG, "in perform action -- updateUserInfoWithVerificationCode")
        val rnData = gson.fromJson(properties, RNFormData::class.java)
        val formData = RegisterProcessHelper.convertIntoRNUserProfileInfo(rnData)
        // Sends the profile converted by RegisterProcessHelper together with the form's dataId and
        // verificationCode. The repository answers through this object's UpdateUserInfoCallBack
        // methods, carrying handler back with it.
        rnAccountSettingsRepository.updateUserInfoWithVerificationCode(
                userId, formData, rnData.dataId, rnData.verificationCode, handler, this
        )
    }

    override fun onUpdateUserInfoSuccessful(_user: User?, bridgeHandlerCallback: Callback?) {
        // A null user changes nothing: the flag stays false and React Native gets no reply.
        if (_user != null) {
            userViewModel?.setUser(_user)
            hasUpdatedUserPhoneNumberSuccessfully=true
            trackUserCustomData(_user)
            bridgeHandlerCallback?.invoke(gson.toJson(_user))
        }
    }

    override fun onUpdateUserInfoFailedWithRNError(_rnError: RnError?, bridgeHandlerCallback: Callback?) {
        // Replies only when both the error and the callback exist; otherwise the failure is
        // dropped silently.
        if (_rnError != null && bridgeHandlerCallback != null) {
            bridgeHandlerCallback.invoke(gson.toJson(_rnError))
        }
    }

    override fun onUpdateUserInfoFailed(e: Throwable) {
        Aoc2Log.d(TAG, "onUpdateUserInfoFailed error message: ${e.message}")
        // Unlike the RnError path, this path shows a toast and never invokes a React Native
        // callback.
        showToast("Failed Updating User Info")
    }

    override fun onRegisteredUser(userJson: String, callback: Callback) {
        var registeredUser: User? = null
        try {
            // If parsing throws, registeredUser stays null and the user-view-model updates are
            // skipped. The tracking below still runs.
            user = gson.fromJson(userJson, User::class.java)
            userViewModel?.setUser(user)
            userViewModel?.trackUserCustomData(user)
            userViewModel?.setUpCustomUserId(user.valnodorCardNumber)
            registeredUser = user
        } catch (e: Exception) {
            Aoc2Log.e(TAG, "Cast Exception $userJson")
        }
        trackCompleteRegistrationEvent()
        trackFbaTreeStructureInfo(
                AccountScreenData(
                        TreeStructure.MyAccount,
                        "creation",
                        null,
                        "creation validation"
                )
        )
        trackRealtimeNavigationEvent(TrackingParams("creation validation", "my account"))
        RegisterProcessHelper.processLoginFBAEvent(
            fbaEvents,
            fbaEventsMap,
            FBAEventsConstants.SignUpMethod.SIGNUP.signUpMethodName, 1
        )
        // A successful registration with a parsed user also sets this flag, so the activity result
        // reports success.
        if (registeredUser != null) hasUpdatedUserPhoneNumberSuccessfully=true
        // Replies with the parsed user serialized again if parsing succeeded, and with the raw
        // userJson otherwise.
        callback.invoke(registeredUser?.let { gson.toJson(it) } ?: userJson)
    }

    override fun onError(e: Throwable, callback: Callback) {
        Aoc2Log.d(TAG, "onRegisteredUser error message: ${e.message}")
        // RegisterProcessHelper turns the throwable into an RnError using the weak context and
        // settings, and React Native receives it as JSON.
        callback.invoke(gson.toJson(RegisterProcessHelper.buildRNError(e, weakContext, settingsConfigurationRepository)))
    }

    companion object {
        /**
         * The simple class name, used as the log tag throughout.
         */
        val TAG: String = RNAccountPhoneValidationViewModelImpl::class.java.simpleName
    }
}
