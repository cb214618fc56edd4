/*
 * View model for the Multibanco help screen, built on the shared React Native base view model,
 * which receives all of its injected dependencies. It adds only a fixed screen name and the step
 * that builds the view bundle once the view is ready.
 */
package fr.valnodor.aoc2.ui.checkout.multibanco

import android.app.Application

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl

class RNMultibancoHelpActivityViewModelImpl(
    application: Application,
    coordinator: RNCheckoutCoordinatorImpl,
    marketConfig: MarketConfig,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    siteConfigurationRepository: SiteConfigurationRepository

) : RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>(
    application,
    coordinator,
    marketConfig,
    settingsConfigurationRepository,
    siteConfigurationRepository
) {

    /**
     * The incoming dataJson is ignored, because this help screen needs no launch data before the
     * bundle is built.
     */
    override fun onViewReady(dataJson: String?) = setRNViewBundle()

    override fun getRNScreenName(): String? {
        return "checkout.paymentMethods.multibancoHelp"
    }
}
