package fr.valnodor.aoc2.ui.checkout.main

import com.torrarel.paymentsdk.PaymentSDK
import fr.valnodor.aoc2.data.order.OrderRepository
import fr.valnodor.aoc2.data.order.remote.Order
import fr.valnodor.aoc2.utils.Aoc2Log

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.koin.java.KoinJavaComponent

/**
 * Receives the order placed from the payment sheet's data and hands it to the payment SDK, which
 * reads its payment (after the customer's page when it needs one): a paid order is then validated
 * (patch sequence), a failure comes back through the SDK's callback; a failure of the placement
 * refreshes the basket.
 */
class OperationRequestDataObserver(
    private val viewModel: RNMainCheckoutActivityViewModelImpl,
    private val torrarelPatchSequenceCallback: OrderRepository.TorraRelPatchSequenceCallback
) : Observer<Order> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(order: Order) {
        PaymentSDK.confirmOrder(order.orderNo!!) {
            KoinJavaComponent.get<OrderRepository>(OrderRepository::class.java)
                .performTorraRelPaymentValidationSequence(torrarelPatchSequenceCallback, order, TORRAREL_ORDER_TYPE)
        }
    }

    override fun onError(e: Throwable) {
        Aoc2Log.e(RNMainCheckoutActivityViewModelImpl.TAG, "Torrarel order placement failed $e")
        PaymentSDK.close()
        viewModel.performBasketRefreshOnTorraRelFailure(e)
    }

    override fun onComplete() {}

    companion object {
        private const val TORRAREL_ORDER_TYPE = "torrarel"
    }
}
