package fr.valnodor.aoc2.ui.base.fragment

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.utils.LocaleUtils

/**
 * View model of a React Native screen hosted in a fragment (RNBaseFragment): the bundle that
 * starts its JS, and the JS calls that its host screen hands over.
 */
abstract class RNBaseFragmentViewModelImpl(
    protected val settingsConfigurationRepository: SettingsConfigurationRepository,
    protected val siteConfigurationRepository: SiteConfigurationRepository
) : BaseFragmentViewModelImpl() {

    val bundle = MutableLiveData<Bundle>()

    /** Whether pausing the fragment ends the React host. */
    var doDestroyHost = true

    abstract val rnScreenName: String?

    /** A JS call of this screen; the answer goes to the callback. */
    abstract fun performAction(actionName: String?, params: String?, callback: Callback?)

    /** The configs (locale, language) and the data that start the screen's JS. */
    protected fun setRNViewBundle(data: Any?) {
        val gson = Gson()
        bundle.postValue(Bundle().apply {
            putString("configs", gson.toJson(mapOf("locale" to (MarketConfig.getSubMarket() ?: MarketConfig.getMarket()),
                    "language" to LocaleUtils.wordingConfigLocale)))
            putString("data", gson.toJson(data))
            putString("metadata", gson.toJson(mapOf("version" to "3.9.51")))
        })
    }
}
