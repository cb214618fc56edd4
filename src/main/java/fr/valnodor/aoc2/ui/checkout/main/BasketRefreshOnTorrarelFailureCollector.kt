package fr.valnodor.aoc2.ui.checkout.main

import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.basket.local.LocalBasket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

/**
 * The observer class to track basket refresh after torrarel failure so that we can cancel the scope of the collector in run time.
 */
class BasketRefreshOnTorrarelFailureCollector (private val viewModel: RNMainCheckoutActivityViewModelImpl, private val e: Throwable?, private val coroutineScope: CoroutineScope): FlowCollector<LocalBasket> {
    override suspend fun emit(value: LocalBasket) {
        // The view model flag lets the failure be reported only once. Only emissions tagged
        // REFRESH_ON_TORRAREL_PAYMENT_FAILURE count.
        if (!viewModel.refreshBasketAfterTorraRelSequenceFailureCalled && value.basketOperationType == BasketViewModelImpl.BasketOperationType.REFRESH_ON_TORRAREL_PAYMENT_FAILURE) {
            // The tag is cleared so the same basket object is not treated as a failure refresh
            // again.
            value.basketOperationType = null
            viewModel.refreshBasketAfterTorraRelSequenceFailureCalled = true
            viewModel.invokeTorraRelOrderFailureRnError(e)
            // Cancelling the scope last ends collection after the single handled emission.
            coroutineScope.cancel()
        }
    }
}
