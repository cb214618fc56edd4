/*
 * Runs the native side of the loyalty programme's sign-up form. onViewReady stores whether the
 * screen was started for a result and the caller's params, then builds the React Native bundle,
 * whose data getRNData wraps as {"params": data}. When the JS sends UPDATE_CUSTOMER_INFO,
 * performAction parses the form and builds a profile that takes its country from the wording
 * configuration. It then asks the repository to update the stored customer, with itself as the
 * callback. A success answers the JS with the user as JSON, updates the shared user, emits
 * returnResult if the screen was started for a result, and finishes the screen; an RnError is
 * relayed to the JS.
 */
package fr.valnodor.aoc2.ui.loyaltyprogramgdpr

import android.app.Application
import android.content.Context
import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.account.authentication.remote.RNFormData
import fr.valnodor.aoc2.data.accountsettings.RNAccountSettingsRepository
import fr.valnodor.aoc2.data.accountsettings.profilesettings.RNUserProfileInfo
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams
import fr.valnodor.aoc2.utils.LocaleUtils
import fr.valnodor.aoc2.utils.SingleLiveEvent

/**
 * The loyalty programme's sign-up: the JS form sends the customer's details (UPDATE_CUSTOMER_INFO),
 * which update the logged-in customer; once done, a screen started for a result answers it.
 */
class RNLoyaltyProgramGdprActivityViewModelImpl(
    application: Application,
    coordinator: RNBaseCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository,
    private val rnAccountSettingsRepository: RNAccountSettingsRepository
) : RNBaseActivityViewModelImpl<RNBaseCoordinatorImpl>(
    application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository
), RNLoyaltyProgramGdprActivityViewModel, RNAccountSettingsRepository.UpdateUserInfoCallBack {

    /** Emitted once the sign-up is done, when the screen was started for a result. */
    val returnResult = SingleLiveEvent<Unit>()

    /**
     * Set by onViewReady and read in onUpdateUserInfoSuccessful to decide whether returnResult
     * fires before the screen finishes.
     */
    private var isStartedForResult = false
    /** What the screen that opened the form gave it (an address, for instance), for the JS. */
    private var data: String? = null

    /**
     * Stores the flag and the params before setRNViewBundle is called; context and trackingParams
     * are not used here.
     */
    fun onViewReady(context: Context, params: String?, isStartedForResult: Boolean, trackingParams: TrackingParams?) {
        this.isStartedForResult = isStartedForResult
        data = params
        setRNViewBundle()
    }

    /**
     * A null data still gives the key, with a null value: {"params": null}.
     */
    override fun getRNData(): Any = mapOf("params" to data)

    override fun getRNScreenName(): String = AppCoordinatorImpl.RN_ACCOUNT_GDPR_KEY

    /**
     * The callback is kept in bridgeHandler for every action; any action name other than
     * UPDATE_CUSTOMER_INFO does nothing else.
     */
    override fun performAction(actionName: String?, params: String?, callback: Callback?) {
        bridgeHandler = callback
        if (RNActionNames.UPDATE_CUSTOMER_INFO.actionName == actionName) {
            val customerId = aoc2SharedPreferences.customerId
            // Without a stored customer id no request is made, and the failure handler only shows
            // a toast.
            if (customerId == null) {
                onUpdateUserInfoFailed(Throwable("Null Customer ID"))
                return
            }
            // The profile's country comes from LocaleUtils, not from the form; the other fields
            // are copied from the parsed form.
            val form = Gson().fromJson(params, RNFormData::class.java)
            val profile = RNUserProfileInfo(form.birthday, form.firstName, form.gender, form.lastName,
                    LocaleUtils.getWordingConfigCountry(), form.phone, form.lastName2)
            // The callback travels with the request and comes back as bridgeHandlerCallback in the
            // success or RnError handler, which answer the JS with it.
            rnAccountSettingsRepository.updateUserInfo(customerId, profile, form.dataId, null, callback, this)
        }
    }

    /**
     * Order: answer the JS, update the shared user, signal the result, then finish the screen.
     */
    override fun onUpdateUserInfoSuccessful(user: User?, bridgeHandlerCallback: Callback?) {
        bridgeHandlerCallback?.let { invoke(it, Gson().toJson(user)) }
        user?.let { userViewModel?.setUser(it) }
        // Only a screen started for a result gets the event; either way the activity finishes
        // next.
        if (isStartedForResult) returnResult.value = Unit
        finishActivity()
    }

    /**
     * The screen stays open here; a null rnError answers the JS with null.
     */
    override fun onUpdateUserInfoFailedWithRNError(rnError: RnError?, bridgeHandlerCallback: Callback?) {
        bridgeHandlerCallback?.let { invoke(it, rnError?.toJson()) }
    }

    /**
     * Serves both repository failures and a missing customer id; it shows a toast and does not
     * invoke the JS callback.
     */
    override fun onUpdateUserInfoFailed(e: Throwable) {
        showToast("Failed Updating User Info")
    }
}
