/*
 * Backs the gift message step with a React Native view named by the checkout coordinator's gift
 * message key. onViewReady builds the view with no data specific to this screen and ignores its
 * params. pop hands the back request to the checkout coordinator.
 */
package fr.valnodor.aoc2.ui.checkout.giftwrap

import android.app.Application
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl

/**
 * View model of [RNGiftMessageActivity]: it shows the route's React Native view; when its JS pops it, the
 * steps screen under it shows again.
 */
class RNGiftMessageActivityViewModelImpl(application: Application,
                                 coordinator: RNCheckoutCoordinatorImpl,
                                 settingsConfigurationRepository: SettingsConfigurationRepository,
                                 marketConfig: MarketConfig,
                                 siteConfigurationRepository: SiteConfigurationRepository) :
    RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>(application, coordinator, marketConfig,
        settingsConfigurationRepository, siteConfigurationRepository) {

    override fun onViewReady(params: String?) {
        setRNViewBundle()
    }

    /**
     * The pop goes through coordinator.backRequested with this view model rather than through the
     * base class's pop, so the coordinator closes this step.
     */
    override fun pop() {
        coordinator.backRequested(this)
    }

    override fun getRNScreenName(): String = RNCheckoutCoordinatorImpl.GIFT_MESSAGE_KEY
}
