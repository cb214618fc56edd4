/*
 * Backs the checkout's credit card list screen with a React Native view whose screen name is the
 * checkout coordinator's credit cards key. Once the activity reports its view ready, the view
 * model asks its base class to build the view bundle.
 */
package fr.valnodor.aoc2.ui.checkout.creditcards

import android.app.Application
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl

/**
 * View model of [RNCheckoutCreditCardsActivity]: it shows the checkout's credit card list (the
 * CheckoutCreditCardList React Native view); the list's JS drives the base bridge calls only.
 */
class RNCheckoutCreditCardsActivityViewModelImpl(application: Application,
                                                 coordinator: RNCheckoutCoordinatorImpl,
                                                 settingsConfigurationRepository: SettingsConfigurationRepository,
                                                 marketConfig: MarketConfig,
                                                 siteConfigurationRepository: SiteConfigurationRepository) :
    RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>(application, coordinator, marketConfig,
        settingsConfigurationRepository, siteConfigurationRepository), RNCheckoutCreditCardsActivityViewModel {

    /**
     * The params are ignored. The list's view is built with no data specific to this screen, so
     * whatever the activity passes, null included, gives the same view.
     */
    override fun onViewReady(params: String?) {
        setRNViewBundle()
    }

    override fun getRNScreenName(): String = RNCheckoutCoordinatorImpl.CREDIT_CARDS_KEY
}
