package fr.valnodor.aoc2.ui.basket.main

/** What the basket's fragments ask of the basket screen that hosts them. */
interface BasketDetailsActivityListener {
    /** The basket page's realtime visit, once the fragment shows its content. */
    fun onRealtimeTracking()

    /**
     * The bottom button: for an empty basket, back to shopping; for a filled one, the checkout,
     * or the loyalty programme's sign-up first when goToGdpr.
     */
    fun onOrderClicked(isBasketFilled: Boolean, goToGdpr: Boolean)
}
