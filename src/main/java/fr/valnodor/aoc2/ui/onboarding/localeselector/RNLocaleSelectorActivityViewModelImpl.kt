/*
 * View model behind the locale selector screen, which renders the React Native screen and handles
 * its set-locale action. That action stores the chosen language and country in shared preferences,
 * then posts true to restartApplication, which RNLocaleSelectorActivity observes in order to
 * restart the app.
 */
package fr.valnodor.aoc2.ui.onboarding.localeselector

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
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl

/**
 * [RNLocaleSelectorActivityViewModelImpl] is the viewModel of (Onboarding) [RNLocaleSelectorActivity]
 */
class RNLocaleSelectorActivityViewModelImpl(
    application: Application,
    coordinator: RNBaseCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigRepository: SiteConfigurationRepository
) : RNBaseActivityViewModelImpl<RNBaseCoordinatorImpl>(
    application, coordinator, marketConfig,
    settingsConfigurationRepository, siteConfigRepository
), RNLocaleSelectorActivityViewModel {

    override fun getRNScreenName(): String =
        "account.settings.localeSelector"

    /**
     * This emits true once a locale has been saved; nothing in this class posts false.
     */
    var restartApplication: MutableLiveData<Boolean> = MutableLiveData()

    override fun onViewReady() {
        super.onViewReady()
        setRNViewBundle()
    }

    override fun push(routeName: String, params: String, callback: Callback) {
        this.bridgeHandler = callback
        super.push(routeName, params, callback)
    }

    /**
     * Only the SET_LOCALE action is handled. For any other action name the callback is stored and
     * nothing else happens.
     */
    override fun performAction(actionName: String, params: String, callback: Callback) {
        this.bridgeHandler = callback
        if (actionName == RNActionNames.SET_LOCALE.actionName) {
            aoc2SharedPreferences.clearAccessTokenDate()
            val type = object : TypeToken<Map<String, String>>() {}.type
            // params is read as a flat JSON object of strings. For example,
            // {"language":"fr","country":"FR"} stores the locale as fr and the country as FR, and
            // a missing key passes null.
            val locale = Gson().fromJson<Map<String, String>>(params, type)
            aoc2SharedPreferences.setApplicationLocale(locale["language"])
            aoc2SharedPreferences.setApplicationCountry(locale["country"])
            // postValue is used so the update reaches the observer even when this runs off the
            // main thread.
            restartApplication.postValue(true)
        }
    }
}
