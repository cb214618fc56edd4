/*
 * A view model that adds no action of its own. On view ready it only builds the React Native
 * bundle, and it names its screen with the coordinator's constant. performAction, push and pop are
 * inherited unchanged from RNBaseActivityViewModelImpl.
 */
package fr.valnodor.aoc2.ui.accountsettings.creditCardsSettings

import android.app.Application
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.accountsettings.RNAccountSettingsCoordinatorImpl
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl

/**
 * The saved cards ("account.settings.creditCards"): a React Native screen given its wordings and
 * configs; the code names no native call of its own.
 */
class RNCreditCardsSettingsActivityViewModelImpl(
    application: Application,
    coordinator: RNAccountSettingsCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository
) : RNBaseActivityViewModelImpl<RNAccountSettingsCoordinatorImpl>(
    application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository
) {

    override fun onViewReady(params: String?) {
        // The launch params are ignored: the screen gets no data from the opening screen.
        setRNViewBundle()
    }

    override fun getRNScreenName(): String = RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_CREDIT_CARDS
}
