/*
 * View model for the PayPal screen. On view ready it parses the launch JSON into
 * PaypalRedirectionParams and keeps the redirection URL, which getRNData passes to React Native as
 * the "url" entry of a map. React Native then calls performAction with a confirm or cancel action.
 * Confirm posts the payPalToken parsed from the params JSON, cancel posts true, and both set
 * doDestroyHost to true. The activity observes these two LiveData fields to set its result and
 * finish.
 */
package fr.valnodor.aoc2.ui.checkout.paypal

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.order.local.PaypalRedirectionParams
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl
import fr.valnodor.aoc2.utils.Aoc2Log

import java.util.HashMap

class RNPaypalActivityViewModelImpl(
    application: Application,
    coordinator: RNCheckoutCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository
) : RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>(
    application,
    coordinator,
    marketConfig,
    settingsConfigurationRepository,
    siteConfigurationRepository
) {

    var isPaypalPaymentIsBeingCancelled = MutableLiveData<Boolean>()
    var paypalPaymentToken = MutableLiveData<String>()
    private var paypalRedirectionUrl: String? = null

    init {
        Aoc2Log.d(TAG, "in $TAG")
    }

    override fun onViewReady(dataJson: String?) {
        // Stays false while the payment page is open, and only the confirm and cancel actions set
        // it to true.
        doDestroyHost = false
        // If dataJson is null, Gson returns null and the next line throws, so the caller must pass
        // the params JSON.
        val paypalRedirectionParams = Gson().fromJson(dataJson, PaypalRedirectionParams::class.java)
        paypalRedirectionUrl = paypalRedirectionParams.paypalRedirectionUrl
        setRNViewBundle()
    }

    override fun getRNData(): Any? {
        val params = HashMap<String, String?>()
        params["url"] = paypalRedirectionUrl
        return params
    }

    override fun performAction(actionName: String, params: String?, handler: Callback?) {
        // Keeps the latest callback in bridgeHandler and replaces any earlier one. Action names
        // other than confirm and cancel change nothing else.
        bridgeHandler = handler
        when (actionName) {
            RNActionNames.CONFIRM_PAYPAL_PAYMENT.actionName -> {
                doDestroyHost = true
                val map: Map<String, String> =
                    Gson().fromJson(params, object : TypeToken<Map<String, String>>() {}.type)
                // postValue lets this run off the main thread. If the payPalToken key is missing,
                // null is posted, and the activity's let block skips it.
                paypalPaymentToken.postValue(map["payPalToken"])
            }
            RNActionNames.CANCEL_PAYPAL_PAYMENT.actionName -> {
                doDestroyHost = true
                isPaypalPaymentIsBeingCancelled.postValue(true)
            }
        }
    }

    override fun getRNScreenName(): String {
        return "checkout.paypal"
    }

    companion object {
        private const val TAG = "RNPaypalActivityViewModelImpl"
    }
}
