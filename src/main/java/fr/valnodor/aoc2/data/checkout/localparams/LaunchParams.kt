package fr.valnodor.aoc2.data.checkout.localparams

/**
 * How the click and collect screen was opened: from checkout or not, and the store already chosen.
 */
class LaunchParams(val isLaunchedFromCheckout: Boolean, val currentSelectedStoreId: String?)
