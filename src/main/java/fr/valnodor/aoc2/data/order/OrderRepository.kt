/*
 * Drives checkout for a basket: one Rx chain turns the basket into a placed order and then patches
 * each payment instrument onto it, while simpler methods confirm or cancel an existing order for
 * one payment type and report through the callback interfaces declared here. The basket flow
 * removes unwanted cards, decides whether DSP2 checks apply, fetches and stores a PaRes in
 * BasketViewModelImpl, may re-add the card to the basket, and places the order with or without DSP
 * headers before the fixed sequence of patches in authorizeFinalOrderPayments. When the stored
 * PaRes calls for DSP1, the chain waits on a PublishSubject until a later continueDsp1Transaction
 * or stopDsp1Transaction call, which read the basket id, security code, instrument id and callback
 * saved in fields at that point. Requests are subscribed on the io scheduler and observed on the
 * Android main thread, and most collaborators are resolved through Koin's inject at call time
 * rather than held as fields.
 */
package fr.valnodor.aoc2.data.order

import androidx.appcompat.app.AppCompatActivity

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.DspValidatedTransactionResponse
import fr.valnodor.aoc2.data.DspValidatedTransactionResponse.DspTransactionActionType
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.basket.remote.OrderPaymentInstrument
import fr.valnodor.aoc2.data.basket.remote.PaRes
import fr.valnodor.aoc2.data.basket.remote.PaymentCard
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.checkout.dsp1payment.Dsp1PaymentRedirectionData
import fr.valnodor.aoc2.data.network.basket.BasketServiceCall
import fr.valnodor.aoc2.data.network.order.OrderServiceCall
import fr.valnodor.aoc2.data.order.local.AuthDetails
import fr.valnodor.aoc2.data.order.local.KlarnaRedirectionParams
import fr.valnodor.aoc2.data.order.local.OrderPaymentCreditCard
import fr.valnodor.aoc2.data.order.remote.Order
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.checkout.paymentmethods.RNPaymentMethodsRepository
import fr.valnodor.aoc2.ui.checkout.paymentmethods.RNPaymentMethodsRepository.RemovePaymentInstrumentsCallback
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.CardinalManager
import fr.valnodor.aoc2.utils.CollectionUtils
import fr.valnodor.aoc2.utils.PaymentUtils
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.DspAuthType
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.PaResSuccessType
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.getCashOnDeliveryFromPaymentInstruments
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.getCreditCardFromPaymentInstruments
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.getCreditMemoFromPaymentInstruments
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.getDspAuthTypeByPaResVersion
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.getFitFromPaymentInstruments
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.getGiftCardFromPaymentInstruments
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.getKlarnaFromPaymentInstruments
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.getMultibancoFromPaymentInstruments
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.getOrderCreditCardFirstSixDigits
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.getPaypalFromPaymentInstruments
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.getSofortFromPaymentInstruments
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.isDSP2EnabledForCreditCard
import fr.valnodor.aoc2.utils.PaymentUtils.Companion.isPaResReasonCodeValid

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.lang.ref.WeakReference

import org.koin.java.KoinJavaComponent.inject

/**
 * Extends BaseSimpleRepository with OrderServiceCall as its service. The same orderServiceCall is
 * also kept as a private property so the chains below can call its order endpoints directly.
 * aoc2SharedPreferences supplies the shouldPerformDsp2Authentication switch and the temporary-card
 * store that the credit-card patch reads.
 */
class OrderRepository(
    private val orderServiceCall: OrderServiceCall,
    private val aoc2SharedPreferences: Aoc2SharedPreferences,
) : BaseSimpleRepository<OrderServiceCall, Order>(baseServiceCall = orderServiceCall) {

    /**
     * Callback handed to TorraRelPaymentValidationObserver by
     * performTorraRelPaymentValidationSequence; which method fires, and with which flag, is
     * decided in that observer.
     */
    interface TorraRelPatchSequenceCallback {
        fun onConfirmTorrarelPatchSuccess(order: Order, orderIsSuccessful: Boolean)
        fun onConfirmTorrarelPatchError(e: Throwable)
    }

    /**
     * Receiver for the whole basket checkout. Besides what its observer reports, this class calls
     * some methods itself: onPlaceBasketOrderGenericError with DSP_ERROR_1, 2 or 3 when PaRes or
     * enrollment checks fail, and onPlaceBasketOrderAttemptingToLaunchDsp1 when the chain waits
     * for DSP1. It also calls onDsp1TransactionError from stopDsp1Transaction and
     * onPlaceBasketOrderAndUpdatePaymentInstrumentAny when continueDsp1Transaction ends.
     */
    interface BasketOrderAndUpdatePaymentInstrumentCallback {
        fun onPlaceBasketOrderAndUpdatePaymentInstrumentSuccess(order: Order)
        fun onPlaceBasketOrderAndUpdatePaymentInstrumentError(e: Throwable?)
        fun onPlaceBasketOrderGenericError(paresInvalidReasonCodeError: DspErrorType)
        fun onPlaceBasketOrderAndUpdatePaymentInstrumentAny()
        fun onPlaceBasketOrderAttemptingToLaunchDsp1(lastRecordedBasketPaResBeforeConversion: PaRes)
        fun onDsp1TransactionError(redirectionType: Dsp1PaymentRedirectionData.RedirectionType)
    }

    /**
     * This and the following confirm and cancel callback interfaces share one shape: a success
     * with the returned Order, an error with a nullable Throwable, and an Any method. Each is
     * wrapped by its matching observer in the confirm or cancel method for the same payment type.
     */
    interface ConfirmPaypalOrderCallback {
        fun onConfirmPaypalOrderSuccess(order: Order)
        fun onConfirmPaypalOrderError(e: Throwable?)
        fun onConfirmPaypalOrderAny()
    }

    interface CancelPaypalOrderCallback {
        fun onCancelPaypalOrderSuccess(order: Order)
        fun onCancelPaypalOrderError(e: Throwable?)
        fun onCancelPaypalOrderAny()
    }

    interface ConfirmSofortOrderCallback {
        fun onConfirmSofortOrderSuccess(order: Order)
        fun onConfirmSofortOrderError(e: Throwable?)
        fun onConfirmSofortOrderAny()
    }

    interface CancelSofortOrderCallback {
        fun onCancelSofortOrderSuccess(order: Order)
        fun onCancelSofortOrderError(e: Throwable?)
        fun onCancelSofortOrderAny()
    }

    interface ConfirmKlarnaOrderCallback {
        fun onConfirmKlarnaOrderSuccess(order: Order)
        fun onConfirmKlarnaOrderError(e: Throwable?)
        fun onConfirmKlarnaOrderAny()
    }

    interface CancelKlarnaOrderCallback {
        fun onCancelKlarnaOrderSuccess(order: Order)
        fun onCancelKlarnaOrderError(e: Throwable?)
        fun onCancelKlarnaOrderAny()
    }

    interface ConfirmFitOrderCallback {
        fun onConfirmFitOrderSuccess(order: Order)
        fun onConfirmFitOrderError(e: Throwable?)
        fun onConfirmFitOrderAny()
    }

    interface CancelFitOrderCallback {
        fun onCancelFitOrderSuccess(order: Order)
        fun onCancelFitOrderError(e: Throwable?)
        fun onCancelFitOrderAny()
    }

    /**
     * Set only when verifyDspParamsAndPlaceBasketOrder takes the DSP1 branch. This lets
     * continueDsp1Transaction and stopDsp1Transaction, which run later and outside the original
     * chain, still reach the caller. stopDsp1Transaction sets it back to null.
     */
    private var basketOrderAndUpdatePaymentInstrumentCallback: BasketOrderAndUpdatePaymentInstrumentCallback? =
        null
    /**
     * Stands in the basket chain in place of an order while DSP1 runs.
     * verifyDspParamsAndPlaceBasketOrder returns it and the outer flatMap subscribes to it;
     * continueDsp1Transaction then pushes the finished order into it, or stopDsp1Transaction
     * completes it empty. It is replaced with a fresh subject on each DSP1 attempt, because a
     * completed PublishSubject completes every new subscriber at once.
     */
    private var resumeDsp1RXChain = PublishSubject.create<Order>()

    /**
     * Inputs of the waiting DSP1 attempt, saved in verifyDspParamsAndPlaceBasketOrder and reused
     * by continueDsp1Transaction when it places the order and runs the payment patches;
     * stopDsp1Transaction clears all three.
     */
    private var lastRecordedBasketId: String? = null
    private var lastRecordedCustomerPaymentInstrumentId: String? = null
    private var lastRecordedSecurityCode: String? = null
    /**
     * Client token copied from the order in setKlarnaDataAndUpdateOderPaymentInstrument. It is
     * written back onto the final order only in the plain, non-DSP branch of
     * placeBasketCreditCardOrderAndUpdatePaymentInstrument.
     */
    private var lastRecordedKlarnaClientToken: String? = null

    /**
     * Runs the whole basket checkout as one Rx chain in which every step is a flatMap. An error in
     * any step skips the rest and goes to the observer, and a step that returns Observable.empty
     * ends the chain with no order. Steps 2, 4 and 5 emit values that only sequence the next
     * request. The Boolean from step 3 is passed unchanged through steps 4 and 5, so step 6 can
     * choose between the DSP path and plain order placement.
     */
    fun placeBasketCreditCardOrderAndUpdatePaymentInstrument(
        basketOrderAndUpdatePaymentInstrumentCallback: BasketOrderAndUpdatePaymentInstrumentCallback,
        basketId: String,
        securityCode: String?,
        weakActivity: WeakReference<AppCompatActivity>,
        irrelevantCreditCardsIdsList: List<String>,
        customerPaymentInstrumentId: String?,
    ) {
        // 1. Inject Basket View Model
        val basketViewModelImpl = inject<BasketViewModelImpl>(BasketViewModelImpl::class.java).value
        // Cleared before subscribing, so a token from an earlier checkout is not reused. If this
        // checkout includes no instrument handled by setKlarnaDataAndUpdateOderPaymentInstrument,
        // the map at the end of the plain branch writes null onto the order's klarnaClientToken.
        lastRecordedKlarnaClientToken = null

        // 2. Remove irrelevant payment instruments
        cleanIrrelevantCreditCards(
            basketId = basketId,
            irrelevantCreditCardsIdsList = irrelevantCreditCardsIdsList,
        ).subscribeOn(Schedulers.io())
            .flatMap {
                // 3. Check if DSP2 Rules are enable
                checkDSP2IsEnabledRules(
                    basketViewModelImpl = basketViewModelImpl,
                )
            }
            .flatMap { isDSP2RulesEnable ->
                // 4. Retrieve DSP2Pares information
                processCreditCardEnrollCheck(
                    basketId = basketId,
                ).flatMap { Observable.just(isDSP2RulesEnable) }
            }
            .flatMap { isDSP2RulesEnabled ->
                // 5. Preemptively clear Permanently Masked Payment instrument exceptions
                if (aoc2SharedPreferences.shouldPerformDsp2Authentication()) {
                    // Runs whenever the DSP2 preference is on, even when step 3 produced false.
                    // Its emitted basket is replaced by the Boolean, so step 6 still sees the step
                    // 3 decision.
                    preventPaymentInstrumentPermanentlyMaskedException(
                        basketViewModelImpl = basketViewModelImpl,
                    ).flatMap { Observable.just(isDSP2RulesEnabled) }
                } else {
                    Observable.just(isDSP2RulesEnabled)
                }
            }
            .flatMap { isDSP2RulesEnabled ->
                // 6. Verify if DSP2 Rules are enabled & proceed with Payment
                if (isDSP2RulesEnabled && basketViewModelImpl.fetchLastRecordedDSP2Pares() != null) {
                    // Both conditions are needed, since the PaRes stored by step 4 may be absent.
                    // For example, with isDSP2RulesEnabled true and fetchLastRecordedDSP2Pares()
                    // returning null, the else branch places the order without DSP headers and
                    // runs the patches directly.
                    verifyDspParamsAndPlaceBasketOrder(
                        basketOrderAndUpdatePaymentInstrumentCallback = basketOrderAndUpdatePaymentInstrumentCallback,
                        lastRecordedBasketPaResBeforeConversion = basketViewModelImpl.fetchLastRecordedDSP2Pares(),
                        basketId = basketId,
                        customerPaymentInstrumentId = customerPaymentInstrumentId,
                        securityCode = securityCode,
                        weakActivity = weakActivity,
                    )
                } else {
                    // Proceed with Basket Place Order
                    orderServiceCall.placeBasketOrderWithoutDspAuth(
                        basketId = basketId,
                    ).flatMap { remoteOrder ->
                        // Proceed with payment patches
                        authorizeFinalOrderPayments(
                            order = remoteOrder,
                            customerPaymentInstrumentId = customerPaymentInstrumentId,
                            securityCode = securityCode,
                            lastRecordedBasketPaResBeforeConversion = null
                        )
                    }.map { remoteOrder ->
                        remoteOrder.apply {
                            // Only this plain branch copies the recorded token onto the order; an
                            // order coming from verifyDspParamsAndPlaceBasketOrder reaches the
                            // observer without this assignment.
                            klarnaClientToken = lastRecordedKlarnaClientToken
                        }
                    }
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                PlaceBasketCreditCardOrderAndUpdatePaymentInstrumentObserver(
                    basketOrderAndUpdatePaymentInstrumentCallback
                )
            )

    }

    /**
     * Like the other confirm and cancel methods below, this issues one request on the io scheduler
     * and delivers its result on the main thread to an observer that wraps the callback. Nothing
     * is stored in the repository, so these calls leave the DSP1 fields untouched.
     */
    fun cancelPaypalOrder(
        cancelPaypalOrderCallback: CancelPaypalOrderCallback,
        orderNumber: String,
        paypalInstrumentId: String,
    ) {
        orderServiceCall.cancelPaypalOrder(orderNumber, paypalInstrumentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CancelPaypalOrderObserver(
                    cancelPaypalOrderCallback = cancelPaypalOrderCallback
                )
            )
    }

    fun cancelKlarnaOrder(
        cancelKlarnaOrderCallback: CancelKlarnaOrderCallback,
        orderNumber: String,
        klarnaInstrumentId: String,
    ) {
        // Same shape as cancelPaypalOrder; the order number and instrument id are passed through
        // in the order that cancelKlarnaOrder on OrderServiceCall takes them.
        orderServiceCall.cancelKlarnaOrder(orderNumber, klarnaInstrumentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CancelKlarnaOrderObserver(
                    cancelKlarnaOrderCallback = cancelKlarnaOrderCallback
                )
            )
    }

    fun confirmPaypalOrder(
        confirmPaypalOrderCallback: ConfirmPaypalOrderCallback,
        orderNumber: String,
        paypalInstrumentId: String,
        paypalConfirmationToken: String,
    ) {
        // The confirmation token is forwarded as given, after the order number and instrument id,
        // with no check on this side.
        orderServiceCall.confirmPaypalOrder(orderNumber, paypalInstrumentId, paypalConfirmationToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ConfirmPaypalOrderObserver(
                    confirmPaypalOrderCallback = confirmPaypalOrderCallback
                )
            )
    }

    fun confirmSofortOrder(
        confirmSofortOrderCallback: ConfirmSofortOrderCallback,
        orderNumber: String,
        sofortInstrumentId: String,
        sofortConfirmationToken: String,
    ) {
        orderServiceCall.confirmSofortOrder(orderNumber, sofortInstrumentId, sofortConfirmationToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ConfirmSofortOrderObserver(
                    confirmSofortOrderCallback = confirmSofortOrderCallback
                )
            )
    }

    fun cancelSofortOrder(
        cancelSofortOrderCallback: CancelSofortOrderCallback,
        orderNumber: String,
        sofortInstrumentId: String,
    ) {
        orderServiceCall.cancelSofortOrder(orderNumber, sofortInstrumentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CancelSofortOrderObserver(
                    cancelSofortOrderCallback = cancelSofortOrderCallback
                )
            )
    }

    fun confirmKlarnaOrder(
        confirmKlarnaOrderCallback: ConfirmKlarnaOrderCallback,
        orderNumber: String,
        klarnaInstrumentId: String,
        klarnaConfirmationToken: String,
    ) {
        orderServiceCall.confirmKlarnaOrder(orderNumber, klarnaInstrumentId, klarnaConfirmationToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ConfirmKlarnaOrderObserver(
                    confirmKlarnaOrderCallback = confirmKlarnaOrderCallback
                )
            )
    }

    fun confirmFitOrder(
        confirmFitOrderCallback: ConfirmFitOrderCallback,
        orderNumber: String,
        fitInstrumentId: String,
        fitConfirmationToken: String,
    ) {
        orderServiceCall.confirmFitOrder(orderNumber, fitInstrumentId, fitConfirmationToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ConfirmFitOrderObserver(
                    confirmFitOrderCallback = confirmFitOrderCallback
                )
            )
    }

    /**
     * Unlike confirmFitOrder, the token here is nullable and is passed on as it is, so a cancel
     * can be requested with a null token.
     */
    fun cancelFitOrder(
        cancelFitOrderCallback: CancelFitOrderCallback,
        orderNumber: String,
        fitInstrumentId: String,
        fitConfirmationToken: String?,
    ) {
        orderServiceCall.cancelFitOrder(orderNumber, fitInstrumentId, fitConfirmationToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CancelFitOrderObserver(
                    cancelFitOrderCallback = cancelFitOrderCallback
                )
            )
    }

    /**
     * Applies the order's payment instruments in a fixed order: gift card, credit memo and credit
     * card, then the remaining helpers as chained below, ending with
     * setMultibancoDataAndUpdateOrderPaymentInstrument. Each step gets the Order emitted by the
     * step before it, and each helper passes the order through unchanged when its instrument is
     * absent. An error from any request, including the missing-order-number errors the helpers
     * build, stops the remaining patches. Example: an order with only a gift card and a credit
     * card makes two requests, and the credit-card patch receives the Order emitted by the
     * gift-card request.
     */
    private fun authorizeFinalOrderPayments(
        order: Order,
        customerPaymentInstrumentId: String?,
        securityCode: String?,
        lastRecordedBasketPaResBeforeConversion: PaRes?,
    ): Observable<Order> {
        // 1. Authorize Payment with Gift Card
        return setGiftCardDataAndUpdateOrderPaymentInstrument(
            remoteOrder = order
        )
            .flatMap { remoteOrder ->
                // 2. Authorize Payment with Credit Memo
                setCreditMemoDataAndUpdateOrderPaymentInstrument(
                    remoteOrder = remoteOrder
                )
            }
            .flatMap { remoteOrder ->
                // 3. Authorize Payment with Credit Card
                setCreditCardDataAndUpdateOrderPaymentInstrument(
                    remoteOrder = remoteOrder,
                    customerPaymentInstrumentId = customerPaymentInstrumentId,
                    securityCode = securityCode,
                    lastRecordedBasketPaResBeforeConversion = lastRecordedBasketPaResBeforeConversion
                )
            }
            .flatMap { remoteOrder ->
                // 4. (Continuation Step 3) Authorize Payment with Paypal
                setPaypalDataAndUpdateOderPaymentInstrument(
                    remoteOrder = remoteOrder
                )
            }
            .flatMap { remoteOrder ->
                // 5. (Continuation Step 4) Authorize Payment with Sofort
                setSofortDataAndUpdateOderPaymentInstrument(
                    remoteOrder = remoteOrder
                )
            }
            .flatMap { remoteOrder ->
                // 6. (Continuation Step 5) Authorize Payment with Klarna
                setKlarnaDataAndUpdateOderPaymentInstrument(
                    remoteOrder = remoteOrder
                )
            }
            .flatMap { remoteOrder ->
                // 7. (Continuation Step 6) Authorize Payment with Fit
                setFitDataAndUpdateOderPaymentInstrument(
                    remoteOrder = remoteOrder
                )
            }
            .flatMap { remoteOrder ->
                // 8. (Continuation Step 7) Authorize Payment with Cash on Delivery
                setCashOnDeliveryDataAndUpdateOrderPaymentInstrument(
                    remoteOrder = remoteOrder
                )
            }
            .flatMap { remoteOrder ->
                // 9. (Continuation Step 8) Authorize Payment with Multibanco
                setMultibancoDataAndUpdateOrderPaymentInstrument(
                    remoteOrder = remoteOrder,
                )
            }
    }

    /**
     * Builds and sends the credit-card patch. A null securityCode skips the whole step and passes
     * the order through, so a checkout without a code never patches the card. With a code, the
     * card instrument must exist on the order and the order must have a number.
     */
    private fun setCreditCardDataAndUpdateOrderPaymentInstrument(
        remoteOrder: Order,
        customerPaymentInstrumentId: String?,
        securityCode: String?,
        lastRecordedBasketPaResBeforeConversion: PaRes?,
    ): Observable<Order> {
        return securityCode?.let {
            val orderNumber = remoteOrder.orderNo
            // Taken from the order, not the basket; its paymentInstrumentId becomes
            // basketPaymentInstrumentId in the request.
            val creditCardOrderPaymentInstrument: OrderPaymentInstrument? =
                if (CollectionUtils.isNotEmpty(remoteOrder.paymentInstruments)) {
                    PaymentUtils.getCreditCardFromPaymentInstruments(
                        remoteOrder.paymentInstruments
                    )
                } else {
                    null
                }
            var basketPaymentInstrumentId: String? = null
            var cardCode: String? = null
            var cardAmount: Double? = null
            var cardType: String? = null
            var paResChallengeToken: PaRes? = null
            var enrollReasonCode: Int? = null
            if (creditCardOrderPaymentInstrument != null) {
                basketPaymentInstrumentId = creditCardOrderPaymentInstrument.paymentInstrumentId
                cardCode = creditCardOrderPaymentInstrument.paymentMethodId
                cardAmount = creditCardOrderPaymentInstrument.amount
                // payment_card is asserted non-null with !!. This function runs inside a flatMap
                // of the checkout, so a card instrument without a payment_card throws there and
                // reaches the observer as the chain's error.
                cardType = creditCardOrderPaymentInstrument.payment_card!!.card_type
                // The PaRes is forwarded only when success without authentication is shown, either
                // by its own reasonCode or by the order's dsp2EnrollValidation. For example, a
                // stored PaRes with SUCCESS_WITH_AUTH is sent only if the placed order came back
                // with a SUCCESS_WITHOUT_AUTH enrollment code. With any other code, or with no
                // PaRes as in continueDsp1Transaction, paRes is null.
                paResChallengeToken =
                    lastRecordedBasketPaResBeforeConversion?.let { lastRecordedPaRes ->
                        when (lastRecordedPaRes.reasonCode) {
                            PaResSuccessType.SUCCESS_WITHOUT_AUTH.successCode -> lastRecordedPaRes
                            else -> {
                                val cParesSuccess =
                                    remoteOrder.dsp2EnrollValidation?.reasonCode == PaResSuccessType.SUCCESS_WITHOUT_AUTH.successCode
                                if (cParesSuccess)
                                    lastRecordedPaRes
                                else
                                    null
                            }
                        }
                    }
                // Decided apart from the PaRes: the enrollment code is sent only when it equals
                // SUCCESS_WITHOUT_AUTH. Any other code, or a missing dsp2EnrollValidation, becomes
                // null.
                enrollReasonCode =
                    remoteOrder.dsp2EnrollValidation?.reasonCode?.let { dspReasonCode ->
                        when (dspReasonCode) {
                            PaResSuccessType.SUCCESS_WITHOUT_AUTH.successCode -> dspReasonCode
                            else -> {
                                null
                            }
                        }
                    }
            }

            val basketViewModelImpl = inject<BasketViewModelImpl>(BasketViewModelImpl::class.java).value

            // The request takes one of two shapes. If the shared preferences hold a temporary card
            // under the basket's current credit-card instrument id, that value is sent as
            // orderTemporaryCard without payment method, card type or customer instrument id.
            // Otherwise the card is described by those fields. The lookup key comes from
            // BasketViewModelImpl, whose basket preventPaymentInstrumentPermanentlyMaskedException
            // may have replaced earlier in the same checkout.
            val orderPaymentCreditCard =
                aoc2SharedPreferences.getTemporaryCreditCardById(
                    PaymentUtils.getCreditCardFromPaymentInstruments(
                        basketViewModelImpl.orderPaymentInstruments
                    )?.paymentInstrumentId
                )?.let { encryptedCreditCardDynamicId ->
                    OrderPaymentCreditCard(
                        amount = cardAmount,
                        orderTemporaryCard = encryptedCreditCardDynamicId,
                        securityCode = securityCode,
                        paRes = paResChallengeToken,
                        dsp2EnrollValidationReasonCode = enrollReasonCode,
                    )
                } ?: run {
                    OrderPaymentCreditCard(
                        amount = cardAmount,
                        paymentMethodId = cardCode,
                        cardType = cardType,
                        securityCode = securityCode,
                        customerPaymentInstrumentId = customerPaymentInstrumentId,
                        paRes = paResChallengeToken,
                        dsp2EnrollValidationReasonCode = enrollReasonCode,
                    )
                }

            // Update Order with Credit Card data
            if (orderNumber != null && basketPaymentInstrumentId != null) {
                orderServiceCall.updateBasketOrderCreditCard(
                    orderNumber = orderNumber,
                    basketPaymentInstrumentId = basketPaymentInstrumentId,
                    orderPaymentInstrument = orderPaymentCreditCard,
                )
            } else {
                // Reached when a security code was given but the order has no card instrument or
                // no number. The error stops authorizeFinalOrderPayments before any later payment
                // patch runs.
                Observable.error(Exception("Missing Credit Card OR Order Number - Can't perform request"))
            }
        } ?: Observable.just(remoteOrder) // Do nothing, Pass through to the next patch request
    }

    /**
     * Same pattern as the other single-instrument helpers. No matching instrument means
     * pass-through with no request. A matching instrument on an order without orderNo yields an
     * error Observable. Otherwise one update request is sent, and its Order goes to the next step.
     */
    private fun setPaypalDataAndUpdateOderPaymentInstrument(
        remoteOrder: Order,
    ): Observable<Order> {
        return getPaypalFromPaymentInstruments(
            remoteOrder.paymentInstruments
        )?.let { orderPaypal ->
            remoteOrder.orderNo?.let { orderNumber ->
                orderServiceCall.updateBasketOrderPaypal(
                    orderNumber = orderNumber,
                    orderPaypal = orderPaypal
                )
            } ?: run {
                Observable.error(Exception("Missing Order Number - Can't perform request"))
            }
        } ?: Observable.just(remoteOrder) // Do nothing, Pass through to the next patch request
    }

    /**
     * Besides the patch, this records the order's klarnaClientToken in
     * lastRecordedKlarnaClientToken before the request is built. The plain checkout branch can
     * then copy the value taken from this pre-patch order onto the final order.
     */
    private fun setKlarnaDataAndUpdateOderPaymentInstrument(
        remoteOrder: Order,
    ): Observable<Order> {
        return getKlarnaFromPaymentInstruments(
            remoteOrder.paymentInstruments
        )?.let { orderKlarna ->
            remoteOrder.orderNo?.let { orderNumber ->
                val userViewModelImpl = inject<UserViewModelImpl>(UserViewModelImpl::class.java).value
                lastRecordedKlarnaClientToken = remoteOrder.klarnaClientToken
                orderServiceCall.updateBasketOrderKlarna(
                    orderNumber = orderNumber,
                    orderKlarna = orderKlarna,
                    klarnaRedirectionParams = KlarnaRedirectionParams(
                        userEmail = userViewModelImpl.userEmail,
                        clientToken = remoteOrder.klarnaClientToken,
                        clientTokenRequestId = remoteOrder.klarnaRequestId,
                    )
                )
            } ?: run {
                Observable.error(Exception("Missing Order Number - Can't perform request"))
            }
        } ?: Observable.just(remoteOrder) // Do nothing, Pass through to the next patch request
    }

    /**
     * Last step of authorizeFinalOrderPayments, so the Order it emits is the one the checkout
     * observer receives on the plain and DSP2 paths and the one continueDsp1Transaction pushes
     * into resumeDsp1RXChain.
     */
    private fun setMultibancoDataAndUpdateOrderPaymentInstrument(
        remoteOrder: Order,
    ): Observable<Order> {
        return getMultibancoFromPaymentInstruments(
            remoteOrder.paymentInstruments
        )?.let { orderMultibanco ->
            remoteOrder.orderNo?.let { orderNumber ->
                orderServiceCall.updateBasketOrderMultibanco(
                    orderNumber = orderNumber,
                    orderMultibanco = orderMultibanco
                )
            } ?: run {
                Observable.error(Exception("Missing Order Number - Can't perform request"))
            }
        } ?: Observable.just(remoteOrder) // Do nothing, Pass through to the next patch request
    }

    /**
     * Runs after setPaypalDataAndUpdateOderPaymentInstrument and before the Klarna-named step, on
     * the Order the previous step emitted.
     */
    private fun setSofortDataAndUpdateOderPaymentInstrument(
        remoteOrder: Order,
    ): Observable<Order> {
        return getSofortFromPaymentInstruments(
            remoteOrder.paymentInstruments
        )?.let { orderSofort ->
            remoteOrder.orderNo?.let { orderNumber ->
                orderServiceCall.updateBasketOrderSofort(
                    orderNumber = orderNumber,
                    orderSofort = orderSofort
                )
            } ?: run {
                Observable.error(Exception("Missing Order Number - Can't perform request"))
            }
        } ?: Observable.just(remoteOrder) // Do nothing, Pass through to the next patch request
    }

    /**
     * Runs between the Klarna-named step and cash on delivery; like its neighbours, it sends
     * nothing when getFitFromPaymentInstruments finds no instrument.
     */
    private fun setFitDataAndUpdateOderPaymentInstrument(
        remoteOrder: Order,
    ): Observable<Order> {
        return getFitFromPaymentInstruments(
            remoteOrder.paymentInstruments
        )?.let { orderFit ->
            remoteOrder.orderNo?.let { orderNumber ->
                orderServiceCall.updateBasketOrderFit(
                    orderNumber = orderNumber,
                    orderFit = orderFit
                )
            } ?: run {
                Observable.error(Exception("Missing Order Number - Can't perform request"))
            }
        } ?: Observable.just(remoteOrder) // Do nothing, Pass through to the next patch request
    }

    /**
     * Second step, after the gift-card patch and before the credit-card one; it receives whatever
     * Order the gift-card step emitted.
     */
    private fun setCreditMemoDataAndUpdateOrderPaymentInstrument(
        remoteOrder: Order,
    ): Observable<Order> {
        return getCreditMemoFromPaymentInstruments(
            remoteOrder.paymentInstruments
        )?.let { orderCreditMemo ->
            remoteOrder.orderNo?.let { orderNumber ->
                orderServiceCall.updateBasketOrderCreditMemo(
                    orderNumber = orderNumber,
                    orderCreditMemo = orderCreditMemo
                )
            } ?: run {
                Observable.error(Exception("Missing Order Number - Can't perform request"))
            }
        } ?: Observable.just(remoteOrder) // Do nothing, Pass through to the next patch request
    }

    /**
     * Eighth step; a missing order number here fails the chain, so the final Multibanco-named
     * patch is not attempted.
     */
    private fun setCashOnDeliveryDataAndUpdateOrderPaymentInstrument(
        remoteOrder: Order,
    ): Observable<Order> {
        return getCashOnDeliveryFromPaymentInstruments(
            remoteOrder.paymentInstruments
        )?.let { orderCashOnDelivery ->
            remoteOrder.orderNo?.let { orderNumber ->
                orderServiceCall.updateBasketOrderCashOnDelivery(
                    orderNumber = orderNumber,
                    orderCashOnDelivery = orderCashOnDelivery
                )
            } ?: run {
                Observable.error(Exception("Missing Order Number - Can't perform request"))
            }
        } ?: Observable.just(remoteOrder) // Do nothing, Pass through to the next patch request
    }

    /**
     * First step of authorizeFinalOrderPayments, so its request runs before any other payment
     * patch, and a missing-number error here stops every later patch.
     */
    private fun setGiftCardDataAndUpdateOrderPaymentInstrument(
        remoteOrder: Order,
    ): Observable<Order> {
        return getGiftCardFromPaymentInstruments(
            remoteOrder.paymentInstruments
        )?.let { orderGiftCard ->
            remoteOrder.orderNo?.let { orderNumber ->
                orderServiceCall.updateBasketOrderGiftCard(
                    orderNumber = orderNumber,
                    orderGiftCard = orderGiftCard
                )
            } ?: run {
                Observable.error(Exception("Missing Order Number - Can't perform request"))
            }
        } ?: Observable.just(remoteOrder) // Do nothing, Pass through to the next patch request
    }

    /**
     * Each callback path and the empty-list path emit one basket and then complete, so the next
     * flatMap of the checkout runs once. A failed removal is not an error of the chain: the basket
     * already held by BasketViewModelImpl is emitted instead and the checkout goes on. The emitted
     * value itself is ignored by the next step.
     */
    private fun cleanIrrelevantCreditCards(
        basketId: String,
        irrelevantCreditCardsIdsList: List<String>,
    ): Observable<RemoteBasket> {
        val paymentMethodsRepository =
            inject<RNPaymentMethodsRepository>(RNPaymentMethodsRepository::class.java).value
        val basketViewModelImpl = inject<BasketViewModelImpl>(BasketViewModelImpl::class.java).value

        return Observable.create { emitter ->
            if (CollectionUtils.isNotEmpty(irrelevantCreditCardsIdsList)) {
                paymentMethodsRepository.removeMultiplePaymentInstruments(
                    object :
                        RemovePaymentInstrumentsCallback {
                        override fun onRemovePaymentInstrumentsSuccessful(remoteBasket: RemoteBasket) {
                            // Stored in the view model before emitting, because
                            // checkDSP2IsEnabledRules, the next step, reads
                            // orderPaymentInstruments and basketId from BasketViewModelImpl rather
                            // than from this emission.
                            basketViewModelImpl.updateRemoteBasket(remoteBasket)
                            emitter.onNext(remoteBasket)
                            emitter.onComplete()
                        }

                        override fun onRemovePaymentInstrumentsFailed(e: Throwable?) {
                            // We take the remoteBasket we have stored in our VM
                            emitter.onNext(basketViewModelImpl.remoteBasket)
                            emitter.onComplete()
                        }

                        override fun onAnyRemovePaymentsInstrument() {
                            // NOOP
                        }
                    },
                    basketId,
                    irrelevantCreditCardsIdsList
                )
            } else {
                // We take the remoteBasket we have stored in our VM
                emitter.onNext(basketViewModelImpl.remoteBasket)
                emitter.onComplete()
            }
        }
    }

    /**
     * Produces false unless three things hold: the DSP2 preference is on, the basket has a
     * credit-card instrument, and isDSP2EnabledForCreditCard accepts the applicable payment
     * methods fetched for the basket. Only then is the bank check consulted. Example: with the
     * preference on but a basket paid only by gift card, the result is false and no request is
     * made.
     */
    private fun checkDSP2IsEnabledRules(
        basketViewModelImpl: BasketViewModelImpl,
    ): Observable<Boolean> {
        // This local aoc2SharedPreferences comes from Koin and shadows the constructor property;
        // both the check here and checkDSP2IsEnabledByBank use the injected instance.
        val aoc2SharedPreferences = inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).value
        val paymentMethodsRepository = inject<RNPaymentMethodsRepository>(RNPaymentMethodsRepository::class.java).value

        return if (aoc2SharedPreferences.shouldPerformDsp2Authentication() && getCreditCardFromPaymentInstruments(
                basketViewModelImpl.orderPaymentInstruments
            ) != null
        ) {
            paymentMethodsRepository.fetchApplicablePaymentMethodsAsObservable(
                basketViewModelImpl.basketId
            ).flatMap { remotePaymentMethods ->
                Observable.just(
                    isDSP2EnabledForCreditCard(
                        remotePaymentMethods,
                        basketViewModelImpl.orderPaymentInstruments
                    )
                )
            }.flatMap { isDSP2EnabledForCreditCard ->
                if (isDSP2EnabledForCreditCard) {
                    checkDSP2IsEnabledByBank(
                        basketViewModelImpl = basketViewModelImpl,
                        aoc2SharedPreferences = aoc2SharedPreferences
                    )
                } else {
                    // Credit card has no DSP 2 rules enabled
                    Observable.just(false)
                }
            }
        } else {
            // DSP2 is disabled or No Credit Cards present in basket order payment instrument
            Observable.just(false)
        }
    }

    /**
     * Turns the bank lookup into a Boolean from its outcome, not its value. Any item from
     * verifyIfDSP2IsDisabledByBankAsObservable maps to false, and an error is caught and becomes
     * true. A null from getOrderCreditCardFirstSixDigits gives false without a request. A lookup
     * that completes without any item produces no Boolean, so the following steps of the checkout
     * do not run.
     */
    private fun checkDSP2IsEnabledByBank(
        basketViewModelImpl: BasketViewModelImpl,
        aoc2SharedPreferences: Aoc2SharedPreferences,
    ): Observable<Boolean> {
        val bankCreditCardFirstDigits = getOrderCreditCardFirstSixDigits(
            basketViewModelImpl = basketViewModelImpl,
            aoc2SharedPreferences = aoc2SharedPreferences
        )
        return if (bankCreditCardFirstDigits != null) {
            // Credit Card bank BIN is available
            // Check if DSP2 has been disabled for this bank
            var isDSP2EnabledResponse = false
            inject<RNPaymentMethodsRepository>(RNPaymentMethodsRepository::class.java).value.verifyIfDSP2IsDisabledByBankAsObservable(
                bankCreditCardFirstDigits
            ).doOnNext {
                // DSP2 is disabled by the bank - DSP2 process must be halted
                isDSP2EnabledResponse = false
            }.onErrorResumeNext { _: Throwable ->
                // No bank exception could be resolved -> DSP2 process
                isDSP2EnabledResponse = true
                Observable.just(true)
            }.map {
                isDSP2EnabledResponse
            }
        } else {
            // The Credit Card BIN is not available
            Observable.just(false)
        }
    }

    /**
     * Re-adds the basket's credit card as the primary instrument through
     * clearPaymentInstrumentThenAddPrimary. It uses the expiry and card type from the basket's
     * creditCardInfo, and the method id and amount of the existing instrument. The instrument read
     * back afterwards may carry a different id, and the shared-preference records kept under the
     * old id are updated to it. Without a credit-card instrument or without creditCardInfo, the
     * stored basket is emitted and nothing is sent.
     */
    private fun preventPaymentInstrumentPermanentlyMaskedException(
        basketViewModelImpl: BasketViewModelImpl,
    ): Observable<RemoteBasket> {
        val paymentMethodsRepository = inject<RNPaymentMethodsRepository>(RNPaymentMethodsRepository::class.java).value

        val basketOrderCreditCard = getCreditCardFromPaymentInstruments(
            basketViewModelImpl.orderPaymentInstruments
        )
        return if (basketOrderCreditCard != null) {
            val paymentCard = PaymentCard()
            basketViewModelImpl.remoteBasket.creditCardInfo?.let { creditCardInfo ->
                paymentCard.apply {
                    expiration_year = creditCardInfo.expirationYear
                    expiration_month = creditCardInfo.expirationMonth
                    card_type = creditCardInfo.creditCardType
                }
                paymentMethodsRepository.clearPaymentInstrumentThenAddPrimary(
                    basketViewModelImpl.basketId,
                    basketOrderCreditCard.paymentInstrumentId!!,
                    basketOrderCreditCard.paymentMethodId!!,
                    paymentCard,
                    null,
                    basketOrderCreditCard.amount
                ).flatMap { updatedRemoteBasket ->
                    // Update Information inside VM & SharedPreferences
                    basketViewModelImpl.updateRemoteBasket(updatedRemoteBasket)

                    // Read again after updateRemoteBasket, so the instrument of the updated basket
                    // is used rather than basketOrderCreditCard, which was captured before the
                    // request.
                    val updatedRemoteBasketCreditCard = getCreditCardFromPaymentInstruments(
                        basketViewModelImpl.orderPaymentInstruments
                    )
                    updatedRemoteBasketCreditCard?.let {
                        // There are two cases, depending on whether a temporary card is stored
                        // under the old id. If one is, the encrypted card's dynamic id and the
                        // instrument mapping both move from the old id to the new one, with the
                        // mapping flag false. Otherwise the new id is mapped from
                        // customerPaymentInstrumentId with the flag true. If the updated basket
                        // has no credit card or no id, no record changes.
                        updatedRemoteBasketCreditCard.paymentInstrumentId?.let { updatedPaymentInstrumentId ->
                            if (aoc2SharedPreferences.getTemporaryCreditCardById(
                                basketOrderCreditCard.paymentInstrumentId
                            ) != null) {
                                // Update EncryptedCreditCard - DynamicId
                                aoc2SharedPreferences.updateEncryptedCreditCardDynamicId(
                                    updatedPaymentInstrumentId,
                                    basketOrderCreditCard.paymentInstrumentId
                                )
                                // There is a mapping for this Credit Card ID
                                aoc2SharedPreferences.updatePaymentInstrumentsMapping(
                                    updatedPaymentInstrumentId,
                                    basketOrderCreditCard.paymentInstrumentId,
                                    false
                                )
                            } else {
                                aoc2SharedPreferences.updatePaymentInstrumentsMapping(
                                    updatedPaymentInstrumentId,
                                    basketOrderCreditCard.customerPaymentInstrumentId,
                                    true
                                )
                            }
                        }
                    }
                    // Emitted whether or not a record was moved; step 5 of the checkout discards
                    // it and re-emits the DSP2 decision.
                    Observable.just(updatedRemoteBasket)
                }
            } ?: Observable.just(basketViewModelImpl.remoteBasket)
        } else {
            // No Credit Card in Order Payment Instrument
            Observable.just(basketViewModelImpl.remoteBasket)
        }
    }

    /**
     * Fetches the basket's PaRes using the id from fetchLastCsCardinalId, then stores both the
     * cPares and the basket in BasketViewModelImpl. Step 6 of the checkout reads that stored
     * PaRes, so this request must run before it. It runs even when the DSP2 rules were found
     * disabled.
     */
    private fun processCreditCardEnrollCheck(
        basketId: String,
    ): Observable<RemoteBasket> {
        val basketServiceCall = inject<BasketServiceCall>(BasketServiceCall::class.java).value
        val basketViewModelImpl = inject<BasketViewModelImpl>(BasketViewModelImpl::class.java).value

        return basketServiceCall.retrieveDSP2Pares(
            basketId,
            basketViewModelImpl.fetchLastCsCardinalId()
        ).flatMap { remoteBasket: RemoteBasket ->
            basketViewModelImpl.saveLastRecordedDSP2Pares(remoteBasket.cPares)
            basketViewModelImpl.updateRemoteBasket(
                remoteBasket,
            )
            Observable.just(remoteBasket)
        }
    }

    /**
     * Hands the stored PaRes to CardinalManager.proceedAuthWithTransactionId with its
     * authenticationTransactionID and pAReq, each replaced by an empty string when null. The
     * activity comes from the weak reference and may be null. Only a SUCCESS action places the
     * order; any other action reports DSP_ERROR_3 and ends the chain empty.
     */
    private fun proceedWithDsp2AuthorizationAndPaymentsPatch(
        basketId: String,
        lastRecordedBasketPaResBeforeConversion: PaRes,
        weakActivity: WeakReference<AppCompatActivity>,
        customerPaymentInstrumentId: String?,
        securityCode: String?,
        basketOrderAndUpdatePaymentInstrumentCallback: BasketOrderAndUpdatePaymentInstrumentCallback,
    ): Observable<Order> {
        // 1. Proceed with Authorize
        return CardinalManager.proceedAuthWithTransactionId(
            transactionId = lastRecordedBasketPaResBeforeConversion.authenticationTransactionID
                ?: "",
            payload = lastRecordedBasketPaResBeforeConversion.pAReq ?: "",
            activity = weakActivity.get()
        ).flatMap { result: DspValidatedTransactionResponse ->
            result.let { dspValidatedTransactionResponse ->
                when (dspValidatedTransactionResponse.dspTransactionActionType) {
                    DspTransactionActionType.SUCCESS -> {
                        // 2. Place Order with DSP2 Headers
                        val authenticationTransactionID =
                            lastRecordedBasketPaResBeforeConversion.authenticationTransactionID
                                ?: ""
                        // The cpares header carries the stored PaRes's authenticationTransactionID
                        // and dsp1pares is left null; continueDsp1Transaction uses the same call
                        // with only dsp1pares set.
                        orderServiceCall.placeBasketOrderWithDspHeaders(
                            basketId = basketId,
                            cpares = authenticationTransactionID,
                            dsp1pares = null,
                        ).flatMap { remoteOrder ->
                            when (lastRecordedBasketPaResBeforeConversion.reasonCode) {
                                // When the PaRes needed authentication, the placed order must
                                // confirm it: only a dsp2EnrollValidation reasonCode of
                                // SUCCESS_WITHOUT_AUTH lets the payment patches run. Example: a
                                // PaRes with SUCCESS_WITH_AUTH and an order code of null gives
                                // DSP_ERROR_2 and no patches. For any other PaRes reason code, the
                                // patches run without this check.
                                PaResSuccessType.SUCCESS_WITH_AUTH.successCode -> {
                                    val cParesSuccess =
                                        remoteOrder.dsp2EnrollValidation?.reasonCode == PaResSuccessType.SUCCESS_WITHOUT_AUTH.successCode
                                    if (cParesSuccess)
                                        authorizeFinalOrderPayments(
                                            order = remoteOrder,
                                            customerPaymentInstrumentId = customerPaymentInstrumentId,
                                            securityCode = securityCode,
                                            lastRecordedBasketPaResBeforeConversion = lastRecordedBasketPaResBeforeConversion
                                        )
                                    else {
                                        // The error callback is invoked here, inside the upstream
                                        // chain and before observeOn moves delivery to the main
                                        // thread. The empty Observable then completes the checkout
                                        // without an order.
                                        basketOrderAndUpdatePaymentInstrumentCallback.onPlaceBasketOrderGenericError(
                                            paresInvalidReasonCodeError = DspErrorType.DSP_ERROR_2
                                        )

                                        Observable.empty<Order>()
                                    }
                                }
                                else -> {
                                    // 3. Authorize Order Payments
                                    authorizeFinalOrderPayments(
                                        order = remoteOrder,
                                        customerPaymentInstrumentId = customerPaymentInstrumentId,
                                        securityCode = securityCode,
                                        lastRecordedBasketPaResBeforeConversion = lastRecordedBasketPaResBeforeConversion
                                    )
                                }
                            }
                        }
                    }
                    else -> {
                        basketOrderAndUpdatePaymentInstrumentCallback.onPlaceBasketOrderGenericError(
                            paresInvalidReasonCodeError = DspErrorType.DSP_ERROR_3
                        )

                        Observable.empty<Order>()
                    }
                }
            }
        }
    }

    /**
     * Gate for the DSP path; step 6 runs it only when a stored PaRes exists. A PaRes without a
     * reasonCode, or with one rejected by isPaResReasonCodeValid, reports DSP_ERROR_1 and ends
     * empty. Any other valid code except SUCCESS_WITHOUT_AUTH goes to DSP1 or DSP2 according to
     * the PaRes specificationVersion. SUCCESS_WITHOUT_AUTH places the order without DSP headers.
     */
    private fun verifyDspParamsAndPlaceBasketOrder(
        basketOrderAndUpdatePaymentInstrumentCallback: BasketOrderAndUpdatePaymentInstrumentCallback,
        lastRecordedBasketPaResBeforeConversion: PaRes?,
        basketId: String,
        customerPaymentInstrumentId: String?,
        securityCode: String?,
        weakActivity: WeakReference<AppCompatActivity>,
    ): Observable<Order> {
        // Taken when the PaRes or its reasonCode is null; the toInt() result is only compared with
        // null and is not used otherwise.
        return if (lastRecordedBasketPaResBeforeConversion?.reasonCode?.toInt() == null) {
            // DSP Error 1 - PaRes or its Reason Code is missing
            basketOrderAndUpdatePaymentInstrumentCallback.onPlaceBasketOrderGenericError(
                paresInvalidReasonCodeError = DspErrorType.DSP_ERROR_1
            )

            Observable.empty()
        } else if (!isPaResReasonCodeValid(
                lastRecordedBasketPaResBeforeConversion.reasonCode
            )
        ) {
            // DSP Error 1 - PaRes Reason Code contains an invalid value
            basketOrderAndUpdatePaymentInstrumentCallback.onPlaceBasketOrderGenericError(
                paresInvalidReasonCodeError = DspErrorType.DSP_ERROR_1
            )

            Observable.empty()
        } else {
            // Any Reason Code other than SUCCESS_WITHOUT_AUTH requires customer authentication
            if (PaResSuccessType.SUCCESS_WITHOUT_AUTH.successCode != lastRecordedBasketPaResBeforeConversion.reasonCode) {

                // getDspAuthTypeByPaResVersion picks the flow, and the two branches differ in what
                // finishes the order. DSP2 returns a chain that places it here, while DSP1 returns
                // a subject that a later call completes.
                when (getDspAuthTypeByPaResVersion(
                    lastRecordedBasketPaResBeforeConversion.specificationVersion
                )) {
                    DspAuthType.DSP1 -> {
                        // Everything continueDsp1Transaction needs is stored before the callback
                        // fires. The subject is replaced before it is returned, so a subject
                        // completed by an earlier attempt is not reused. Only after that is
                        // onPlaceBasketOrderAttemptingToLaunchDsp1 called with the PaRes.
                        lastRecordedCustomerPaymentInstrumentId = customerPaymentInstrumentId
                        lastRecordedSecurityCode = securityCode
                        lastRecordedBasketId = basketId
                        this.basketOrderAndUpdatePaymentInstrumentCallback =
                            basketOrderAndUpdatePaymentInstrumentCallback
                        resumeDsp1RXChain = PublishSubject.create<Order>()
                        basketOrderAndUpdatePaymentInstrumentCallback.onPlaceBasketOrderAttemptingToLaunchDsp1(
                            lastRecordedBasketPaResBeforeConversion = lastRecordedBasketPaResBeforeConversion
                        )

                        // Returned to the outer flatMap, which subscribes right after this lambda
                        // returns. The checkout then stays open, with no order and no completion,
                        // until continueDsp1Transaction or stopDsp1Transaction acts on this
                        // subject.
                        resumeDsp1RXChain
                    }
                    DspAuthType.DSP2 -> {
                        proceedWithDsp2AuthorizationAndPaymentsPatch(
                            basketId = basketId,
                            lastRecordedBasketPaResBeforeConversion = lastRecordedBasketPaResBeforeConversion,
                            weakActivity = weakActivity,
                            customerPaymentInstrumentId = customerPaymentInstrumentId,
                            securityCode = securityCode,
                            basketOrderAndUpdatePaymentInstrumentCallback = basketOrderAndUpdatePaymentInstrumentCallback
                        )
                    }
                }
            } else {
                // Credit Card enrolled in DSP2 without customer authentication
                orderServiceCall.placeBasketOrderWithoutDspAuth(
                    basketId = basketId,
                ).flatMap { order: Order ->
                    when (order.dsp2EnrollValidation?.reasonCode) {
                        // When the order carries no enrollment code, payments go ahead. A code
                        // that is present must equal SUCCESS_WITHOUT_AUTH; any other code reports
                        // DSP_ERROR_2 and ends empty.
                        null -> authorizeFinalOrderPayments(
                            order = order,
                            customerPaymentInstrumentId = customerPaymentInstrumentId,
                            securityCode = securityCode,
                            lastRecordedBasketPaResBeforeConversion = lastRecordedBasketPaResBeforeConversion
                        )
                        else -> {
                            val cParesSuccess = PaResSuccessType.SUCCESS_WITHOUT_AUTH.successCode ==
                                    order.dsp2EnrollValidation?.reasonCode
                            if (cParesSuccess)
                                authorizeFinalOrderPayments(
                                    order = order,
                                    customerPaymentInstrumentId = customerPaymentInstrumentId,
                                    securityCode = securityCode,
                                    lastRecordedBasketPaResBeforeConversion = lastRecordedBasketPaResBeforeConversion
                                )
                            else {
                                basketOrderAndUpdatePaymentInstrumentCallback.onPlaceBasketOrderGenericError(
                                    paresInvalidReasonCodeError = DspErrorType.DSP_ERROR_2
                                )

                                Observable.empty<Order>()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * order and its orderNo must not be null. Otherwise a NullPointerException is thrown to the
     * caller before any request is made. TorraRelOrderType is sent as the application validation
     * code.
     */
    fun performTorraRelPaymentValidationSequence(
        torraRelPatchSequenceCallback: TorraRelPatchSequenceCallback,
        order: Order?,
        TorraRelOrderType: String,
    ) {
        // The order token and TorraRelOrderType travel together as AuthDetails, and the same type
        // string is also passed to TorraRelPaymentValidationObserver.
        orderServiceCall.patchTorraRelOrder(
            orderNumber = order?.orderNo!!,
            authDetails = AuthDetails(
                orderToken = order.orderToken,
                applicationValidationCode = TorraRelOrderType
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                TorraRelPaymentValidationObserver(
                    torraRelPatchSequenceCallback,
                    TorraRelOrderType
                )
            )
    }

    /**
     * Resumes a checkout left waiting by the DSP1 branch of verifyDspParamsAndPlaceBasketOrder. It
     * places the order with dsp1PaRes as the DSP1 header, using the saved basket id, security code
     * and customer instrument id. It then runs authorizeFinalOrderPayments with no PaRes, so the
     * credit-card patch sends no paRes. The saved fields are null after stopDsp1Transaction, and
     * this method uses whatever they hold.
     */
    fun continueDsp1Transaction(
        dsp1PaRes: String,
    ) {
        // 1. Place Order with DSP1 Headers
        orderServiceCall.placeBasketOrderWithDspHeaders(
            basketId = lastRecordedBasketId,
            cpares = null,
            dsp1pares = dsp1PaRes,
        ).subscribeOn(Schedulers.io())
            .flatMap { remoteOrder: Order ->
                // 2. Authorize Order Payments
                authorizeFinalOrderPayments(
                    order = remoteOrder,
                    customerPaymentInstrumentId = lastRecordedCustomerPaymentInstrumentId,
                    securityCode = lastRecordedSecurityCode,
                    lastRecordedBasketPaResBeforeConversion = null,
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Order> {

                override fun onSubscribe(d: Disposable) {
                    Aoc2Log.d(TAG, "OrderRepository onSubscribe - continueDsp1Transaction")
                }

                // The order is forwarded and the subject completed straight away, so the waiting
                // checkout emits this one order and finishes.
                override fun onNext(order: Order) {
                    Aoc2Log.d(TAG, "OrderRepository onNext - continueDsp1Transaction")
                    resumeDsp1RXChain.onNext(order)
                    resumeDsp1RXChain.onComplete()
                }

                override fun onError(e: Throwable) {
                    Aoc2Log.e(TAG, "OrderRepository onError - continueDsp1Transaction")
                    // Captured first because stopDsp1Transaction nulls the field; without this
                    // local copy, the Any call below would reach no caller.
                    val callback = basketOrderAndUpdatePaymentInstrumentCallback
                    // Errors are not forwarded to resumeDsp1RXChain. Instead, stopDsp1Transaction
                    // reports RedirectionType.ERROR through onDsp1TransactionError and completes
                    // the waiting checkout empty.
                    stopDsp1Transaction(Dsp1PaymentRedirectionData.RedirectionType.ERROR)

                    callback?.onPlaceBasketOrderAndUpdatePaymentInstrumentAny()
                }

                override fun onComplete() {
                    Aoc2Log.d(TAG, "OrderRepository onComplete - continueDsp1Transaction")
                    // Only the callback is told here. After a successful resume, the saved DSP1
                    // fields and callback stay set; only stopDsp1Transaction clears them.
                    basketOrderAndUpdatePaymentInstrumentCallback?.onPlaceBasketOrderAndUpdatePaymentInstrumentAny()
                }
            })
    }

    /**
     * Ends a waiting DSP1 attempt without an order. The callback receives the redirection type
     * first, then the subject completes so the waiting checkout chain finishes empty, and finally
     * the saved inputs and callback are dropped. continueDsp1Transaction also calls it on error,
     * with ERROR.
     */
    fun stopDsp1Transaction(redirectionType: Dsp1PaymentRedirectionData.RedirectionType) {
        basketOrderAndUpdatePaymentInstrumentCallback?.onDsp1TransactionError(redirectionType)
        resumeDsp1RXChain.onComplete()

        // Clear variables
        lastRecordedBasketId = null
        lastRecordedCustomerPaymentInstrumentId = null
        lastRecordedSecurityCode = null
        basketOrderAndUpdatePaymentInstrumentCallback = null
    }

    companion object {
        private const val TAG = "OrderRepository"
    }
}
