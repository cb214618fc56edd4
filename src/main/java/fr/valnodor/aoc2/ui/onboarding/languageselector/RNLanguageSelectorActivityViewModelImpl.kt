/*
 * View model behind the language selector screen. It names the React Native screen to render and
 * passes bridge calls on to the shared base view model. Once the view is ready it builds the
 * screen bundle, and when the screen is popped it tells the coordinator that language selection is
 * finished.
 */
package fr.valnodor.aoc2.ui.onboarding.languageselector

import android.app.Application
import com.facebook.react.bridge.Callback
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl

/**
 * [RNLanguageSelectorActivityViewModelImpl] is the viewModel of (Onboarding) [RNLanguageSelectorActivity]
 */
class RNLanguageSelectorActivityViewModelImpl(
    application: Application,
    coordinator: RNBaseCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigRepository: SiteConfigurationRepository
) : RNBaseActivityViewModelImpl<RNBaseCoordinatorImpl>(
    application, coordinator,marketConfig,
    settingsConfigurationRepository, siteConfigRepository
), RNLanguageSelectorActivityViewModel {

    override fun getRNScreenName(): String =
        "account.settings.localeSelector.languageSelector"

    override fun onViewReady() {
        super.onViewReady()
        setRNViewBundle()
    }

    override fun push(routeName: String, params: String, callback: Callback) {
        // The callback is stored before delegating, so bridgeHandler already holds it while
        // super.push runs.
        this.bridgeHandler = callback
        super.push(routeName, params, callback)
    }

    override fun pop() {
        super.pop()
        // This runs after super.pop, so the coordinator hears of the end only once the base pop
        // work is done.
        coordinator?.onLanguagesSelectorFinished(this)
    }
}
