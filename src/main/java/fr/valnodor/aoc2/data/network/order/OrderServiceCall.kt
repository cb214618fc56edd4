/*
 * Each call builds a URL with OrderUrlBuilder from a list of path segments and the locale that
 * LocaleUtils returns at that moment, then sends it through one Retrofit interface created from
 * the inherited requestBuilder. Placing a basket is a POST on the orders path. Every later call is
 * a PATCH that names an order by its number, and most of them also name one of its payment
 * instruments. An instrument paid on another page gets two PATCHes to the same instrument URL:
 * first its authorization body, then the approval body.
 */
package fr.valnodor.aoc2.data.network.order

import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.order.local.AuthDetails
import fr.valnodor.aoc2.data.order.local.KlarnaRedirectionParams
import fr.valnodor.aoc2.data.order.local.OrderCashOnDelivery
import fr.valnodor.aoc2.data.order.local.OrderCreditMemo
import fr.valnodor.aoc2.data.order.local.OrderFit
import fr.valnodor.aoc2.data.order.local.OrderGiftCard
import fr.valnodor.aoc2.data.order.local.OrderKlarna
import fr.valnodor.aoc2.data.order.local.OrderMultibanco
import fr.valnodor.aoc2.data.order.local.OrderPaymentCreditCard
import fr.valnodor.aoc2.data.order.local.OrderPaypal
import fr.valnodor.aoc2.data.order.local.OrderSofort
import fr.valnodor.aoc2.data.order.remote.Order
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The order requests of the commerce API: placing the order of a basket (with the 3-D Secure
 * result of its card when there is one), authorizing each of the order's payment instruments,
 * the approval or cancellation of a payment that the customer approves on another page (PayPal,
 * Sofort, Klarna, FIT), and the validation of an order paid through the Torrarel SDK.
 */
class OrderServiceCall(marketConfig: MarketConfig?, aoc2SharedPreferences: Aoc2SharedPreferences, mockServiceConfig: MockServiceConfig?) :
    BaseApiValnodorServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {

    private val orderRequestAPI = requestBuilder.create(OrderRequestAPI::class.java)
    /**
     * Gets the same preferences as the base class. Its serviceName is CommerceCloud.
     */
    private val orderUrlBuilder = OrderUrlBuilder(aoc2SharedPreferences)

    /** POST orders {"basket_id"}: the basket becomes an order. */
    fun placeBasketOrderWithoutDspAuth(basketId: String?): Observable<Order> =
        placeBasketOrderWithDspHeaders(basketId, null, null)

    /**
     * The same placement, with the card's 3-D Secure result in a header: the Cardinal
     * transaction id (3-D Secure 2) or the bank page's PaRes (3-D Secure 1). A null header is
     * left out.
     */
    fun placeBasketOrderWithDspHeaders(basketId: String?, cpares: String?, dsp1pares: String?): Observable<Order> =
        orderRequestAPI.placeBasketOrder(
            orderUrlBuilder.placeBasketOrder(listOf(ORDERS), LocaleUtils.getLocaleConfig()),
            cpares, dsp1pares, hashMapOf(BASKET_ID to basketId)
        )

    /**
     * The card is the only instrument whose id comes as a separate argument. Every other
     * authorization reads paymentInstrumentId from its own body object.
     */
    fun updateBasketOrderCreditCard(orderNumber: String, basketPaymentInstrumentId: String, orderPaymentInstrument: OrderPaymentCreditCard): Observable<Order> =
        orderRequestAPI.updateOrderPaymentInstrument(instrumentUrl(orderNumber, basketPaymentInstrumentId), orderPaymentInstrument)

    /**
     * This method and the ones below it send the instrument object as the PATCH body and take the
     * URL id from that same object. A null paymentInstrumentId reaches the path as the segment
     * "null", because instrumentUrl calls toString() on it.
     */
    fun updateBasketOrderPaypal(orderNumber: String, orderPaypal: OrderPaypal): Observable<Order> =
        orderRequestAPI.updateOrderPaymentInstrument(instrumentUrl(orderNumber, orderPaypal.paymentInstrumentId), orderPaypal)

    fun updateBasketOrderSofort(orderNumber: String, orderSofort: OrderSofort): Observable<Order> =
        orderRequestAPI.updateOrderPaymentInstrument(instrumentUrl(orderNumber, orderSofort.paymentInstrumentId), orderSofort)

    fun updateBasketOrderFit(orderNumber: String, orderFit: OrderFit): Observable<Order> =
        orderRequestAPI.updateOrderPaymentInstrument(instrumentUrl(orderNumber, orderFit.paymentInstrumentId), orderFit)

    fun updateBasketOrderMultibanco(orderNumber: String, orderMultibanco: OrderMultibanco): Observable<Order> =
        orderRequestAPI.updateOrderPaymentInstrument(instrumentUrl(orderNumber, orderMultibanco.paymentInstrumentId), orderMultibanco)

    fun updateBasketOrderCreditMemo(orderNumber: String, orderCreditMemo: OrderCreditMemo): Observable<Order> =
        orderRequestAPI.updateOrderPaymentInstrument(instrumentUrl(orderNumber, orderCreditMemo.paymentInstrumentId), orderCreditMemo)

    fun updateBasketOrderCashOnDelivery(orderNumber: String, orderCashOnDelivery: OrderCashOnDelivery): Observable<Order> =
        orderRequestAPI.updateOrderPaymentInstrument(instrumentUrl(orderNumber, orderCashOnDelivery.paymentInstrumentId), orderCashOnDelivery)

    fun updateBasketOrderGiftCard(orderNumber: String, orderGiftCard: OrderGiftCard): Observable<Order> =
        orderRequestAPI.updateOrderPaymentInstrument(instrumentUrl(orderNumber, orderGiftCard.paymentInstrumentId), orderGiftCard)

    /** The Klarna instrument's authorization carries the Klarna session besides the instrument. */
    fun updateBasketOrderKlarna(orderNumber: String, orderKlarna: OrderKlarna, klarnaRedirectionParams: KlarnaRedirectionParams): Observable<Order> {
        // Built as a map instead of sending OrderKlarna, so that the three session fields from
        // klarnaRedirectionParams can go under their c_ keys next to amount and payment_method_id.
        // Null values are still put into the map.
        val body = HashMap<String, Any?>()
        body["amount"] = orderKlarna.amount
        body["payment_method_id"] = orderKlarna.paymentMethodId
        body["c_klarnaEmail"] = klarnaRedirectionParams.userEmail
        body["c_klarnaClientToken"] = klarnaRedirectionParams.clientToken
        body["c_klarnaClientTokenRequestId"] = klarnaRedirectionParams.clientTokenRequestId
        return orderRequestAPI.updateOrderPaymentInstrument(instrumentUrl(orderNumber, orderKlarna.paymentInstrumentId), body)
    }

    /**
     * A confirmation sends "confirmed" with the token that the payment page returned. Cancelling a
     * PayPal, Sofort or Klarna instrument sends "cancelled" with a null token.
     */
    fun confirmPaypalOrder(orderNumber: String, paypalInstrumentId: String, paypalConfirmationToken: String): Observable<Order> =
        approval(orderNumber, paypalInstrumentId, CONFIRMED, paypalConfirmationToken)

    fun cancelPaypalOrder(orderNumber: String, paypalInstrumentId: String): Observable<Order> =
        approval(orderNumber, paypalInstrumentId, CANCELLED, null)

    fun confirmSofortOrder(orderNumber: String, sofortInstrumentId: String, sofortConfirmationToken: String): Observable<Order> =
        approval(orderNumber, sofortInstrumentId, CONFIRMED, sofortConfirmationToken)

    fun cancelSofortOrder(orderNumber: String, sofortInstrumentId: String): Observable<Order> =
        approval(orderNumber, sofortInstrumentId, CANCELLED, null)

    fun confirmKlarnaOrder(orderNumber: String, klarnaInstrumentId: String, klarnaConfirmationToken: String): Observable<Order> =
        approval(orderNumber, klarnaInstrumentId, CONFIRMED, klarnaConfirmationToken)

    fun cancelKlarnaOrder(orderNumber: String, klarnaInstrumentId: String): Observable<Order> =
        approval(orderNumber, klarnaInstrumentId, CANCELLED, null)

    fun confirmFitOrder(orderNumber: String, fitInstrumentId: String, fitConfirmationToken: String): Observable<Order> =
        approval(orderNumber, fitInstrumentId, CONFIRMED, fitConfirmationToken)

    /**
     * The FIT cancellation differs from the other cancellations: it passes its own token, which
     * may be null, to approval.
     */
    fun cancelFitOrder(orderNumber: String, fitInstrumentId: String, fitConfirmationToken: String?): Observable<Order> =
        approval(orderNumber, fitInstrumentId, CANCELLED, fitConfirmationToken)

    /** PATCH orders/{orderNumber} with the order's token: the Torrarel payment is validated. */
    fun patchTorraRelOrder(orderNumber: String, authDetails: AuthDetails): Observable<Order> =
        orderRequestAPI.updateOrder(orderUrlBuilder.updateOrder(listOf(ORDERS, orderNumber), LocaleUtils.getLocaleConfig()), authDetails)

    /**
     * The customer's answer on the payment's own page: the instrument is approved with the token
     * that the page gave back, or cancelled.
     */
    private fun approval(orderNumber: String, instrumentId: String, status: String, token: String?): Observable<Order> {
        // Both keys are always put, so a cancellation's body maps c_approvalToken to null. The
        // PATCH goes to the same instrument URL as that instrument's authorization.
        val body = HashMap<String, Any?>()
        body["c_approvalStatus"] = status
        body["c_approvalToken"] = token
        return orderRequestAPI.updateOrderPaymentInstrument(instrumentUrl(orderNumber, instrumentId), body)
    }

    /**
     * Turns an order number and an instrument id into a segment list. For example, order 00012
     * with instrument abc gives [orders, 00012, payment_instruments, abc]. The locale is read
     * again on each call, so a locale change reaches the next request.
     */
    private fun instrumentUrl(orderNumber: String, paymentInstrumentId: String?): String =
        orderUrlBuilder.updateOrderPaymentInstrument(
            listOf(ORDERS, orderNumber, PAYMENT_INSTRUMENTS, paymentInstrumentId.toString()), LocaleUtils.getLocaleConfig()
        )

    interface OrderRequestAPI {
        // The body map is serialized as a single basket_id entry, which is the basket that becomes
        // the order.
        @POST
        fun placeBasketOrder(
            @Url url: String,
            @Header("cpares") cpares: String?,
            @Header("dsp1pares") dsp1pares: String?,
            @Body body: HashMap<String, String?>
        ): Observable<Order>

        // The body is typed Any so that this one endpoint can take every instrument class as well
        // as the plain maps that updateBasketOrderKlarna and approval build.
        @PATCH
        fun updateOrderPaymentInstrument(@Url url: String, @Body body: Any): Observable<Order>

        // A PATCH on the order itself with an AuthDetails body. In this class, only
        // patchTorraRelOrder calls it.
        @PATCH
        fun updateOrder(@Url url: String, @Body body: AuthDetails): Observable<Order>
    }

    /**
     * Holds the path segments, the key of the placement body, and the two values that approval
     * writes to c_approvalStatus.
     */
    companion object {
        private const val ORDERS = "orders"
        private const val PAYMENT_INSTRUMENTS = "payment_instruments"
        private const val BASKET_ID = "basket_id"
        private const val CONFIRMED = "confirmed"
        private const val CANCELLED = "cancelled"
    }
}
