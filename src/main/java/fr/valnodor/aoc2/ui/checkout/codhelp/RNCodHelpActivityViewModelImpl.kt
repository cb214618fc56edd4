/*
 * ViewModel for the cash-on-delivery help screen, built on the React Native base ViewModel with
 * the checkout coordinator. Its constructor forwards marketConfig before
 * settingsConfigurationRepository, which is the base class's order and not its own. When the view
 * is ready, it ignores the params and only calls setRNViewBundle. getRNScreenName supplies the
 * screen route.
 */
package fr.valnodor.aoc2.ui.checkout.codhelp

import android.app.Application

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl

class RNCodHelpActivityViewModelImpl(
    application: Application,
    coordinator: RNCheckoutCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository
) :
    RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>(
        application,
        coordinator,
        marketConfig,
        settingsConfigurationRepository,
        siteConfigurationRepository
    ),
    RNCodHelpActivityViewModel {

    override fun onViewReady(params: String?) {
        // The params are not used; the bundle is built from the screen name alone.
        setRNViewBundle()
    }

    override fun getRNScreenName(): String {
        return "checkout.paymentMethods.codHelp"
    }

}
