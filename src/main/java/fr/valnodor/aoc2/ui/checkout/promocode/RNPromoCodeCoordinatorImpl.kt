package fr.valnodor.aoc2.ui.checkout.promocode

import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl

/** Navigation of the checkout's promo code screen: its JS pops it back to the checkout's steps. */
open class RNPromoCodeCoordinatorImpl : RNBaseCoordinatorImpl() {

    init {
        state = "checkout.promoCode"
    }

    fun onPromoCodeEnded(viewModel: BaseActivityViewModel) {
        backRequested(viewModel)
    }
}
