/*
 * Backs the fit payment screen: onViewReady reads the redirection URL from JSON, and getRNData
 * hands it to the React Native side under the key url. The bridge later calls performAction, and a
 * confirm or cancel action posts a FitValidationStatus. RNFitActivity observes that status to set
 * its result and close.
 */
package fr.valnodor.aoc2.ui.checkout.fit

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.order.local.FitRedirectionParams
import fr.valnodor.aoc2.data.order.local.FitValidationStatus
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl
import fr.valnodor.aoc2.utils.Aoc2Log

class RNFitActivityViewModelImpl(
    application: Application, coordinator: RNCheckoutCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository
) : RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>(
    application, coordinator,
    marketConfig,
    settingsConfigurationRepository,
    siteConfigurationRepository
) {
    /**
     * Null until onViewReady runs, so getRNData returns a map whose url is null before then.
     */
    private var fitRedirectionUrl: String? = null
    var fitValidationStatus: MutableLiveData<FitValidationStatus>

    init {
        Aoc2Log.d(TAG, "in RNFitActivityViewModelImpl")
        fitValidationStatus = MutableLiveData()
    }

    override fun onViewReady(dataJson: String?) {
        // doDestroyHost starts false here and is set true only once a confirm or cancel action
        // arrives.
        doDestroyHost = false
        val fitRedirectionParams: FitRedirectionParams =
            Gson().fromJson(dataJson, FitRedirectionParams::class.java)
        fitRedirectionUrl = fitRedirectionParams.fitRedirectionUrl
        setRNViewBundle()
    }

    override fun getRNData(): Any {
        val hashMap = hashMapOf<String, String?>()
        hashMap.put("url", fitRedirectionUrl)
        return hashMap
    }

    /**
     * The params JSON is read as a map and c_orderToken is taken from it: for
     * {"c_orderToken":"abc"} the token is "abc", and without that key it is null. Actions other
     * than confirm and cancel only store the handler and post nothing.
     */
    override fun performAction(actionName: String, params: String?, handler: Callback?) {
        bridgeHandler = handler
        val orderToken = (Gson().fromJson(params, object : TypeToken<Map<String, Any>>() {}.type)
                as Map<String, Any>).get("c_orderToken") as String?
        if (actionName == RNActionNames.CONFIRM_FIT_PAYMENT.actionName) {
            doDestroyHost = true
            // postValue may be called off the main thread and delivers on it; if two values are
            // posted before delivery, observers see only the last one.
            fitValidationStatus.postValue(
                FitValidationStatus(
                    orderToken,
                    FitValidationStatus.ValidationType.SUCCESS
                )
            )
        } else if (actionName == RNActionNames.CANCEL_FIT_PAYMENT.actionName) {
            doDestroyHost = true
            fitValidationStatus.postValue(
                FitValidationStatus(
                    orderToken,
                    FitValidationStatus.ValidationType.CANCEL
                )
            )
        }
    }

    override fun getRNScreenName(): String {
        return "checkout.fit"
    }

    companion object {
        private const val TAG = "RNFitActivityViewModelImpl"
    }
}
