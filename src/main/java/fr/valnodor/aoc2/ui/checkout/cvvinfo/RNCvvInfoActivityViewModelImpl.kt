/*
 * View model for the CVV help screen that reuses the checkout coordinator and the shared base view
 * model, adding only a fixed screen key and building the view bundle once the view is ready.
 */
package fr.valnodor.aoc2.ui.checkout.cvvinfo

import android.app.Application
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl

/**
 * Implementation of [RNCvvInfoActivityViewModel].
 */
class RNCvvInfoActivityViewModelImpl(application: Application,
                                     coordinator: RNCheckoutCoordinatorImpl,
                                     settingsConfigurationRepository: SettingsConfigurationRepository,
                                     marketConfig: MarketConfig,
                                     siteConfigurationRepository: SiteConfigurationRepository) :
    RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>(application, coordinator, marketConfig,
        settingsConfigurationRepository, siteConfigurationRepository), RNCvvInfoActivityViewModel {
    companion object {
        /**
         * Returned by getRNScreenName, so this screen is always named by this fixed key, whatever
         * the params hold.
         */
        private const val RN_SCREEN_KEY = "checkout.paymentMethods.paymentCards.cvvHelp"
    }

    /**
     * The params string is not used here; readiness only calls setRNViewBundle.
     */
    override fun onViewReady(params: String?) {
        setRNViewBundle()
    }

    override fun getRNScreenName(): String = RN_SCREEN_KEY
}
