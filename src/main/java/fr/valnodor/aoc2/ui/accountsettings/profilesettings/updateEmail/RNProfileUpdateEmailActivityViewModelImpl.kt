/*
 * Runs the e-mail change for its React Native screen. performAction accepts only UPDATE_EMAIL and
 * needs a stored customer id. It sends the parsed body through AccountSettingsServiceCall off the
 * main thread and answers on the main thread. On success, it updates the shared user and gives the
 * JS the customer JSON; on failure, it gives the JS an RnError. pop hands the screen back to the
 * coordinator.
 */
package fr.valnodor.aoc2.ui.accountsettings.profilesettings.updateEmail

import android.app.Application
import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.accountsettings.profilesettings.UpdateEmailBody
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.network.accountsettings.AccountSettingsServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.accountsettings.RNAccountSettingsCoordinatorImpl
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/** The customer changes the e-mail address, confirmed by the password (JS: UPDATE_EMAIL with {"email", "c_password"}); the updated customer goes back to the JS. */
class RNProfileUpdateEmailActivityViewModelImpl(
    application: Application,
    coordinator: RNAccountSettingsCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository,
    private val accountSettingsServiceCall: AccountSettingsServiceCall
) : RNBaseActivityViewModelImpl<RNAccountSettingsCoordinatorImpl>(
    application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository
) {

    override fun onViewReady(params: String?) {
        setRNViewBundle()
    }

    /**
     * A literal name, not a coordinator constant.
     */
    override fun getRNScreenName(): String = "account.settings.email"

    override fun performAction(actionName: String?, params: String?, callback: Callback?) {
        bridgeHandler = callback
        // Any other action returns without answering the JS.
        if (actionName != "UPDATE_EMAIL") return
        val customerId = aoc2SharedPreferences.customerId
        if (customerId == null) {
            // With no customer id, no request is sent: the JS gets a 401 INTERNAL error.
            callback?.invoke(RnError(401, "Null Customer ID", RnError.Type.INTERNAL).toJson())
            return
        }
        // The request runs on the io scheduler, and both outcomes are handled on the main thread.
        accountSettingsServiceCall.updateUserEmail(customerId, Gson().fromJson(params, UpdateEmailBody::class.java))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answer ->
                userViewModel?.setUser(answer)
                // The shared user is updated before the JS answer. With no userViewModel, only the
                // JS gets the new customer.
                callback?.invoke(Gson().toJson(answer))
            }, { e ->
                val arguments = (e as? HttpException)?.let { HttpErrorFault.getHttpErrorFault(it, application) }?.fault?.arguments
                // An HTTP error whose fault carries arguments gives its status code and message.
                // Otherwise the code is "" and the message is the exception's own, for example on
                // a network failure.
                callback?.invoke(RnError(arguments?.statusCode ?: "", arguments?.statusMessage ?: e.message, RnError.Type.INTERNAL).toJson())
            })
    }

    override fun pop() {
        // Back ends the screen through the coordinator's e-mail hook.
        coordinator.onUpdateEmailEnded(this)
    }
}
