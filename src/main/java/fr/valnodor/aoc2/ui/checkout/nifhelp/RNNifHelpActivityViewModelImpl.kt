/*
 * View model for the NIF help screen, built on the shared React Native base view model and also
 * implementing RNNifHelpActivityViewModel. Its constructor lists settingsConfigurationRepository
 * before marketConfig but passes them to the base class in the reverse order. When the view is
 * ready it only builds the view bundle.
 */
package fr.valnodor.aoc2.ui.checkout.nifhelp

import android.app.Application

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl

class RNNifHelpActivityViewModelImpl(
    application: Application,
    coordinator: RNCheckoutCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository


): RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>(
    application,
    coordinator,
    marketConfig,
    settingsConfigurationRepository,
    siteConfigurationRepository), RNNifHelpActivityViewModel {

    /**
     * The params argument is not read, so any launch data is dropped.
     */
    override fun onViewReady(params: String?) {
            setRNViewBundle()
    }

    override fun getRNScreenName(): String {
        return "checkout.paymentMethods.nifHelp"
    }

}
