package fr.valnodor.aoc2.ui.basket

import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl

/**
 * The basket's coordinator. So far only its checkout route is in use (the screens that go to the
 * checkout register it); the basket screens' navigation (BasketCoordinator) comes with them.
 */
open class BasketCoordinatorImpl : RNBaseCoordinatorImpl() {

    companion object {
        /** The checkout's steps, the React Native screen "checkout.steps". */
        const val MAIN_CHECKOUT_SCREEN = "checkout.steps"
    }
}
