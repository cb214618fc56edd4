/*
 * Turns the single Order answer of an RxJava request into calls on one of OrderRepository's
 * callback interfaces. OrderObserver holds the sequence. It logs each Rx event under the tag
 * "OrderRepository" with its name, then hands the order to the abstract success hook, the error to
 * the error hook and the end of the stream to any. Each subclass only wires those three hooks to
 * one callback's matching success, error and any methods. TorraRelPaymentValidationObserver stands
 * apart: it implements Observer directly, reports the order with a paid flag, and calls nothing on
 * completion.
 */
package fr.valnodor.aoc2.data.order

import fr.valnodor.aoc2.data.order.OrderRepository.BasketOrderAndUpdatePaymentInstrumentCallback
import fr.valnodor.aoc2.data.order.OrderRepository.CancelFitOrderCallback
import fr.valnodor.aoc2.data.order.OrderRepository.CancelKlarnaOrderCallback
import fr.valnodor.aoc2.data.order.OrderRepository.CancelPaypalOrderCallback
import fr.valnodor.aoc2.data.order.OrderRepository.CancelSofortOrderCallback
import fr.valnodor.aoc2.data.order.OrderRepository.ConfirmFitOrderCallback
import fr.valnodor.aoc2.data.order.OrderRepository.ConfirmKlarnaOrderCallback
import fr.valnodor.aoc2.data.order.OrderRepository.ConfirmPaypalOrderCallback
import fr.valnodor.aoc2.data.order.OrderRepository.ConfirmSofortOrderCallback
import fr.valnodor.aoc2.data.order.OrderRepository.TorraRelPatchSequenceCallback
import fr.valnodor.aoc2.data.order.remote.Order
import fr.valnodor.aoc2.utils.Aoc2Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

// The observers of OrderRepository's requests. Each tells its callback of the order (success) or of
// the error, then ends with the callback's "any" call, after either outcome.

/**
 * An order answer told to a callback: [success] for the order, [error] for a failure, [any] at the
 * end.
 */
abstract class OrderObserver(private val name: String) : Observer<Order> {
    /**
     * Only logs; the Disposable is not kept, so nothing here can cancel the request.
     */
    override fun onSubscribe(d: Disposable) {
        Aoc2Log.d(TAG, "$name onSubscribe")
    }

    /**
     * Each emitted order goes to success at once, while any waits for the stream's end, so a
     * single answer gives success then any.
     */
    override fun onNext(order: Order) {
        Aoc2Log.d(TAG, "$name onNext")
        success(order)
    }

    /**
     * Under the Rx contract a stream ends with onError or onComplete, never both, so any runs once
     * per request whichever way it ends.
     */
    override fun onError(e: Throwable) {
        Aoc2Log.e(TAG, "$name onError $e")
        error(e)
        any()
    }

    /**
     * Reached only after any orders went through success; a stream that completes with no order
     * calls any alone.
     */
    override fun onComplete() {
        Aoc2Log.d(TAG, "$name onComplete")
        any()
    }

    abstract fun success(order: Order)

    abstract fun error(e: Throwable)

    abstract fun any()

    companion object {
        // Shared with TorraRelPaymentValidationObserver, so both log under the repository's tag.
        private const val TAG = "OrderRepository"
    }
}

/**
 * The name given to OrderObserver is only the log label, so this class logs as "placeBasketOrder".
 */
class PlaceBasketCreditCardOrderAndUpdatePaymentInstrumentObserver(
        private val callback: BasketOrderAndUpdatePaymentInstrumentCallback) : OrderObserver("placeBasketOrder") {
    override fun success(order: Order) = callback.onPlaceBasketOrderAndUpdatePaymentInstrumentSuccess(order)
    override fun error(e: Throwable) = callback.onPlaceBasketOrderAndUpdatePaymentInstrumentError(e)
    override fun any() = callback.onPlaceBasketOrderAndUpdatePaymentInstrumentAny()
}

/**
 * The PayPal, Sofort, Klarna and FIT classes below follow the same pattern, one confirm and one
 * cancel observer per method, each passing its own name to the log.
 */
class ConfirmPaypalOrderObserver(private val confirmPaypalOrderCallback: ConfirmPaypalOrderCallback) : OrderObserver("confirmPaypalOrder") {
    override fun success(order: Order) = confirmPaypalOrderCallback.onConfirmPaypalOrderSuccess(order)
    override fun error(e: Throwable) = confirmPaypalOrderCallback.onConfirmPaypalOrderError(e)
    override fun any() = confirmPaypalOrderCallback.onConfirmPaypalOrderAny()
}

class CancelPaypalOrderObserver(private val cancelPaypalOrderCallback: CancelPaypalOrderCallback) : OrderObserver("cancelPaypalOrder") {
    override fun success(order: Order) = cancelPaypalOrderCallback.onCancelPaypalOrderSuccess(order)
    override fun error(e: Throwable) = cancelPaypalOrderCallback.onCancelPaypalOrderError(e)
    override fun any() = cancelPaypalOrderCallback.onCancelPaypalOrderAny()
}

class ConfirmSofortOrderObserver(private val confirmSofortOrderCallback: ConfirmSofortOrderCallback) : OrderObserver("confirmSofortOrder") {
    override fun success(order: Order) = confirmSofortOrderCallback.onConfirmSofortOrderSuccess(order)
    override fun error(e: Throwable) = confirmSofortOrderCallback.onConfirmSofortOrderError(e)
    override fun any() = confirmSofortOrderCallback.onConfirmSofortOrderAny()
}

class CancelSofortOrderObserver(private val cancelSofortOrderCallback: CancelSofortOrderCallback) : OrderObserver("cancelSofortOrder") {
    override fun success(order: Order) = cancelSofortOrderCallback.onCancelSofortOrderSuccess(order)
    override fun error(e: Throwable) = cancelSofortOrderCallback.onCancelSofortOrderError(e)
    override fun any() = cancelSofortOrderCallback.onCancelSofortOrderAny()
}

class ConfirmKlarnaOrderObserver(private val confirmKlarnaOrderCallback: ConfirmKlarnaOrderCallback) : OrderObserver("confirmKlarnaOrder") {
    override fun success(order: Order) = confirmKlarnaOrderCallback.onConfirmKlarnaOrderSuccess(order)
    override fun error(e: Throwable) = confirmKlarnaOrderCallback.onConfirmKlarnaOrderError(e)
    override fun any() = confirmKlarnaOrderCallback.onConfirmKlarnaOrderAny()
}

class CancelKlarnaOrderObserver(private val cancelKlarnaOrderCallback: CancelKlarnaOrderCallback) : OrderObserver("cancelKlarnaOrder") {
    override fun success(order: Order) = cancelKlarnaOrderCallback.onCancelKlarnaOrderSuccess(order)
    override fun error(e: Throwable) = cancelKlarnaOrderCallback.onCancelKlarnaOrderError(e)
    override fun any() = cancelKlarnaOrderCallback.onCancelKlarnaOrderAny()
}

class ConfirmFitOrderObserver(private val confirmFitOrderCallback: ConfirmFitOrderCallback) : OrderObserver("confirmFitOrder") {
    override fun success(order: Order) = confirmFitOrderCallback.onConfirmFitOrderSuccess(order)
    override fun error(e: Throwable) = confirmFitOrderCallback.onConfirmFitOrderError(e)
    override fun any() = confirmFitOrderCallback.onConfirmFitOrderAny()
}

class CancelFitOrderObserver(private val cancelFitOrderCallback: CancelFitOrderCallback) : OrderObserver("cancelFitOrder") {
    override fun success(order: Order) = cancelFitOrderCallback.onCancelFitOrderSuccess(order)
    override fun error(e: Throwable) = cancelFitOrderCallback.onCancelFitOrderError(e)
    override fun any() = cancelFitOrderCallback.onCancelFitOrderAny()
}

/**
 * The validation of an order paid through the Torrarel SDK. The order is successful when the
 * server took its payment: a validated order that is still not paid (the payment was refused or
 * is missing) goes back as unsuccessful.
 */
class TorraRelPaymentValidationObserver(
        private val torraRelPatchSequenceCallback: TorraRelPatchSequenceCallback,
        private val torraRelOrderType: String) : Observer<Order> {

    /**
     * Logs with the Torrarel order type, so the validation of each kind can be told apart in the
     * log.
     */
    override fun onSubscribe(d: Disposable) {
        Aoc2Log.d(TAG, "validateTorraRelOrder $torraRelOrderType onSubscribe")
    }

    override fun onNext(order: Order) {
        // paymentStatus must equal "paid" exactly: "paid" gives true, while "PAID", any other
        // status or null gives false, and the order is passed along either way.
        torraRelPatchSequenceCallback.onConfirmTorrarelPatchSuccess(order, order.paymentStatus == PAID)
    }

    override fun onError(e: Throwable) {
        // Failures go to the error callback only; no end step follows it.
        Aoc2Log.e(TAG, "validateTorraRelOrder $torraRelOrderType onError $e")
        torraRelPatchSequenceCallback.onConfirmTorrarelPatchError(e)
    }

    /**
     * Only logs: unlike OrderObserver, this observer has no end step, so the callback hears of the
     * request only through the success or error call.
     */
    override fun onComplete() {
        Aoc2Log.d(TAG, "validateTorraRelOrder $torraRelOrderType onComplete")
    }

    companion object {
        private const val TAG = "OrderRepository"
        /**
         * Compared case-sensitively with Order.paymentStatus in onNext.
         */
        private const val PAID = "paid"
    }
}
