package fr.valnodor.aoc2.ui.loyaltyprogram

import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl

/**
 * Navigation of the loyalty programme's presentation: the routes that its JS pushes (its general
 * conditions, in the internal browser) open the screens registered here.
 */
open class RNLoyaltyProgramCoordinatorImpl : RNBaseCoordinatorImpl() {

    init {
        state = "loyaltyProgram"
    }
}
