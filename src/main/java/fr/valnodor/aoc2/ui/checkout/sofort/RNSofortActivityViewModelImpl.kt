/*
 * Carries the Sofort page between the JS and RNSofortActivity. onViewReady stores the screen
 * params as the page url and builds the view, and getRNData gives that url to the JS under "url".
 * performAction turns the JS's confirm or cancel action into a LiveData value that the activity
 * observes. doDestroyHost is cleared while the page is open and set again once either action
 * arrives.
 */
package fr.valnodor.aoc2.ui.checkout.sofort

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl

/**
 * View model of [RNSofortActivity]: its JS shows the Sofort page of the url that the steps screen
 * pushed (the screen's params), then confirms the payment with the page's token or cancels it.
 */
class RNSofortActivityViewModelImpl(
    application: Application,
    coordinator: RNCheckoutCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository
) : RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>(application, coordinator, marketConfig,
    settingsConfigurationRepository, siteConfigurationRepository) {

    val isSofortPaymentBeingCancelled = MutableLiveData<Boolean>()
    val sofortPaymentToken = MutableLiveData<String?>()
    /**
     * This stays null until onViewReady runs; before that, getRNData gives the JS a null url.
     */
    private var sofortRedirectionUrl: String? = null

    override fun onViewReady(dataJson: String?) {
        doDestroyHost = false
        sofortRedirectionUrl = dataJson
        setRNViewBundle()
    }

    override fun getRNData(): Any = mapOf("url" to sofortRedirectionUrl)

    override fun performAction(actionName: String, params: String?, handler: Callback?) {
        // The handler is stored in bridgeHandler before the action is matched, so it is kept even
        // for an action name this screen does not handle, which then does nothing else.
        bridgeHandler = handler
        when (actionName) {
            RNActionNames.CONFIRM_SOFORT_PAYMENT.actionName -> {
                doDestroyHost = true
                // params must be a JSON object of strings: {"sofortToken":"abc"} posts "abc".
                // Without that key the posted token is null, and the activity's observer ignores
                // it. postValue lets the value be set off the main thread.
                val map: Map<String, String> = Gson().fromJson(params, object : TypeToken<Map<String, String>>() {}.type)
                sofortPaymentToken.postValue(map["sofortToken"])
            }
            RNActionNames.CANCEL_SOFORT_PAYMENT.actionName -> {
                doDestroyHost = true
                isSofortPaymentBeingCancelled.postValue(true)
            }
        }
    }

    override fun getRNScreenName(): String = RNCheckoutCoordinatorImpl.SOFORT_KEY
}
