package fr.valnodor.aoc2.ui.purchaseHistory.main

import android.app.Application
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.purchaseHistory.RNPurchaseHistoryCoordinatorImpl

/**
 * The purchase history, host of the online and in-store orders tabs: the routes that the tabs'
 * JS pushes (an order's details) go through RNPurchaseHistoryCoordinatorImpl.
 */
class RNPurchaseHistoryActivityViewModelImpl(
    application: Application,
    rnPurchaseHistoryCoordinator: RNPurchaseHistoryCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository
) : RNBaseActivityViewModelImpl<RNPurchaseHistoryCoordinatorImpl>(
    application, rnPurchaseHistoryCoordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository
) {

    override fun getRNScreenName(): String = SCREEN_NAME

    companion object {
        const val SCREEN_NAME = "account.history"
    }
}
