/*
 * Backs a password-recovery screen drawn on the React Native side: it sends the screen's actions
 * to a repository and answers through the bridge callback. performAction keeps the callback in
 * bridgeHandler. For the reset-password action it parses the JSON params and asks the repository
 * to reset that email. The repository then calls onResetPasswordSuccessful or
 * onResetPasswordFailure, and both answer through the kept callback. dismiss and pop both close
 * the screen through the coordinator, and getRNData fills the form with the last signed-in email.
 */
package fr.valnodor.aoc2.ui.account.resetpassword

import android.app.Application
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.account.resetpassword.RNResetPasswordData
import fr.valnodor.aoc2.data.account.resetpassword.ResetPasswordRepository
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.account.RNAccountCoordinatorImpl
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl

class RNResetPasswordActivityModelImpl(
    application: Application,
    coordinator: RNAccountCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository,
    private val resetPasswordRepository: ResetPasswordRepository
) : RNBaseActivityViewModelImpl<RNAccountCoordinatorImpl>(
    application,
    coordinator,
    marketConfig,
    settingsConfigurationRepository,
    siteConfigurationRepository
), RNResetPasswordActivityViewModel, ResetPasswordRepository.ResetPasswordCallBack {

    @ReactMethod()
    override fun dismiss() {
        this.coordinator?.finishResetPasswordScreen(this)
    }

    override fun performAction(actionName: String, params: String, handler: Callback) {
        // Stored before the action check, so a later repository callback answers this request. The
        // success and failure handlers read it, so they rely on performAction having run first.
        this.bridgeHandler = handler
        // Other action names make no request, yet the handler above is still replaced.
        if (actionName == RNActionNames.RESET_PASSWORD.actionName) {
            val dataJsonParse = Gson().fromJson(params, RNResetPasswordData::class.java)
            // Takes the first component of the parsed data as the email. A null email makes no
            // request, so nothing answers the handler.
            val (email) = dataJsonParse
            email?.let {
                this.resetPasswordRepository.resetPassword(this, email = it)
            }
        }
    }

    override fun onViewReady(params: String?) {
        setRNViewBundle()
    }

    override fun getRNData(): Any? {
        // When the last successful sign-in left an email, the screen gets a map with key "email"
        // holding it. Otherwise the base class supplies the data.
        return if (aoc2SharedPreferences.lastSuccessfulAuthUserEmail != null) {
            hashMapOf("email" to aoc2SharedPreferences.lastSuccessfulAuthUserEmail)
        } else super.getRNData()
    }

    override fun getRNScreenName(): String = "account.recover"

    override fun pop() {
        coordinator?.finishResetPasswordScreen(this)
    }

    override fun onResetPasswordSuccessful() {
        bridgeHandler.invoke(true)
    }

    override fun onResetPasswordFailure(fault: HttpErrorFault, code: Int) {
        // A failure reaches the screen as a JSON-serialised RnError of type NATIVE, carrying the
        // HTTP code and the raw error text. Success sends plain true instead.
        val rnError = RnError(
            code = code,
            message = fault.rawErrorString,
            type = RnError.Type.NATIVE
        )
        bridgeHandler.invoke(Gson().toJson(rnError))
    }

    override fun onError(e: Throwable) {
        // This API doesn't consume this callback
    }

    override fun onAny() {
        // This API doesn't consume this callback
    }
}
