/*
 * Sends the checkout's payment requests over Retrofit as RxJava Observables. Each public method
 * builds a list of path segments from the companion constants and the caller's ids.
 * PaymentMethodsUrlBuilder turns that list into a URL with the locale read from LocaleUtils at
 * call time, and the URL goes to PaymentMethodsRequestAPI with an optional body. Instrument bodies
 * start from instrument, which puts the method id, card and amount, and each caller then adds its
 * own keys; the three addPaymentInstrument overloads share post. A null id becomes the segment
 * "null" through toString.
 */
package fr.valnodor.aoc2.data.network.checkout.paymentmethods

import fr.valnodor.aoc2.data.accountsettings.creditCardsSettings.RNUserCreditCards
import fr.valnodor.aoc2.data.basket.remote.OrderAddress
import fr.valnodor.aoc2.data.basket.remote.PaymentCard
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.checkout.remote.AddCreditCardToCustomerResponse
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.paymentmethods.RemotePaymentMethods
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The payment requests of the checkout: the basket's applicable payment methods, its payment
 * instruments (cards, gift cards, credit memos, cash on delivery...), the customer's saved cards,
 * the banks that turn 3-D Secure 2 off, and the promotion codes of the payment step.
 */
class PaymentMethodsServiceCall(marketConfig: MarketConfig?, aoc2SharedPreferences: Aoc2SharedPreferences, mockServiceConfig: MockServiceConfig?) :
    BaseApiValnodorServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {

    /**
     * Made once per instance by the inherited requestBuilder and shared by every call below.
     */
    private val paymentMethodsRequestAPI = requestBuilder.create(PaymentMethodsRequestAPI::class.java)
    private val paymentMethodsUrlBuilder = PaymentMethodsUrlBuilder(aoc2SharedPreferences)

    /** GET baskets/{basketId}/payment_methods. */
    fun fetchPaymentMethods(basketId: String?): Observable<RemotePaymentMethods> =
        paymentMethodsRequestAPI.fetchPaymentMethods(
            paymentMethodsUrlBuilder.fetchPaymentMethods(listOf(BASKETS, basketId.toString(), PAYMENT_METHODS), LocaleUtils.getLocaleConfig())
        )

    /**
     * POST baskets/{basketId}/payment_instruments: a card instrument, from a card saved on the
     * customer when customerPaymentInstrumentId is given. A null amount pays what is left to pay.
     */
    fun addPaymentInstrument(basketId: String?, paymentMethodId: String?, paymentCard: PaymentCard?,
                             customerPaymentInstrumentId: String?, amount: Double?): Observable<RemoteBasket> {
        // Starts from the method id, card and amount, then adds the saved card's id. The body
        // therefore always has four keys, with a null value for each argument left null.
        val body = instrument(paymentMethodId, paymentCard, amount)
        body["customer_payment_instrument_id"] = customerPaymentInstrumentId
        return post(basketId, body)
    }

    /** An instrument of a method without card: cash on delivery, Klarna, Multibanco... */
    fun addPaymentInstrument(basketId: String?, paymentMethodId: String?): Observable<RemoteBasket> =
        post(basketId, instrument(paymentMethodId, null, null))

    /**
     * A card that the Torrarel SDK tokenized: whether the customer keeps it for later payments,
     * and whether the payment goes on at the payment's own page (GarantiPay).
     */
    fun addPaymentInstrument(basketId: String?, paymentMethodId: String?, paymentCard: PaymentCard?, amount: Double?,
                             savePaymentInformation: Boolean?, redirect: Boolean?): Observable<RemoteBasket> {
        // Beyond the three base keys, the two flags go in as given, nulls included.
        val body = instrument(paymentMethodId, paymentCard, amount)
        body["c_savePaymentInformation"] = savePaymentInformation
        body["c_redirect"] = redirect
        return post(basketId, body)
    }

    /** A credit memo of the customer, for the given method. */
    fun addCreditMemoToPayment(basketId: String?, paymentMethodId: String?, creditMemo: String?): Observable<RemoteBasket> {
        // No card and no amount are set, so only the method id and the memo id carry values. It
        // posts through the same API method as the instruments, but its URL comes from
        // addCreditMemoToPayment.
        val body = instrument(paymentMethodId, null, null)
        body["c_creditMemoID"] = creditMemo
        return paymentMethodsRequestAPI.addPaymentInstrument(
            paymentMethodsUrlBuilder.addCreditMemoToPayment(instrumentsPath(basketId), LocaleUtils.getLocaleConfig()), body
        )
    }

    /** A card typed at checkout, added to the basket. */
    fun addUserCreditCardToBasket(basketId: String?, paymentMethodId: String?, paymentCard: PaymentCard?): Observable<RemoteBasket> =
        paymentMethodsRequestAPI.addPaymentInstrument(
            paymentMethodsUrlBuilder.addUserCreditCardToBasket(instrumentsPath(basketId), LocaleUtils.getLocaleConfig()),
            instrument(paymentMethodId, paymentCard, null)
        )

    /** POST customers/{customerId}/payment_instruments: the card is saved on the account. */
    fun addUserCreditCardToCustomer(customerId: String?, paymentMethodId: String?, paymentCard: PaymentCard?,
                                    address: OrderAddress?): Observable<AddCreditCardToCustomerResponse> {
        // The billing address travels in the card body, and the answer is read as
        // AddCreditCardToCustomerResponse, not as a basket.
        val body = instrument(paymentMethodId, paymentCard, null)
        body["c_billingAddress"] = address
        return paymentMethodsRequestAPI.addUserCreditCardToCustomer(
            paymentMethodsUrlBuilder.addUserCreditCardToCustomer(listOf(CUSTOMERS, customerId.toString(), PAYMENT_INSTRUMENTS), LocaleUtils.getLocaleConfig()),
            body
        )
    }

    /** DELETE baskets/{basketId}/payment_instruments/{paymentInstrumentId}. */
    fun removePaymentInstrument(basketId: String?, paymentInstrumentId: String?): Observable<RemoteBasket> =
        paymentMethodsRequestAPI.removePaymentInstrument(
            paymentMethodsUrlBuilder.removePaymentInstrument(instrumentsPath(basketId) + paymentInstrumentId.toString(), LocaleUtils.getLocaleConfig())
        )

    /** GET customers/{customerId}/payment_instruments: the saved cards. */
    fun getUserCreditCards(customerId: String?): Observable<RNUserCreditCards> =
        paymentMethodsRequestAPI.getUserCreditCards(
            paymentMethodsUrlBuilder.getUserCreditCards(listOf(CUSTOMERS, customerId.toString(), PAYMENT_INSTRUMENTS), LocaleUtils.getLocaleConfig())
        )

    /** DELETE customers/{customerId}/payment_instruments/{id}: answered 204 once deleted. */
    fun removeUserCreditCard(customerId: String?, customerPaymentInstrumentId: String?): Observable<Response<Any>> =
        paymentMethodsRequestAPI.removeUserCreditCard(
            paymentMethodsUrlBuilder.removeUserCreditCard(
                listOf(CUSTOMERS, customerId.toString(), PAYMENT_INSTRUMENTS, customerPaymentInstrumentId.toString()), LocaleUtils.getLocaleConfig()
            )
        )

    /**
     * GET custom_objects/DSP2BankExceptions/{bin}: found (an answer) when the bank of the card's
     * first six digits turns 3-D Secure 2 off, not found (an error) otherwise.
     */
    fun verifyIfDSP2IsDisabledByBank(creditCardFirstSixDigit: String?): Observable<Any> =
        paymentMethodsRequestAPI.verifyIfDSP2IsDisabledByBank(
            paymentMethodsUrlBuilder.verifyIfDSP2IsDisabledByBank(
                listOf(CUSTOM_OBJECTS, DSP2_BANK_EXCEPTIONS, creditCardFirstSixDigit.toString()), LocaleUtils.getLocaleConfig()
            )
        )

    /** POST baskets/{basketId}/coupons {"code"}. */
    fun addPromotionCodeToCheckout(basketId: String?, promotionCode: String?): Observable<RemoteBasket> {
        // A coupon POST: the body holds the code, plus the offer ids when the preferences have
        // any.
        val body = HashMap<String, Any?>()
        body["code"] = promotionCode
        // The offer ids are read twice from the preferences; when they are null, the key is left
        // out of the body instead of being sent empty.
        if (aoc2SharedPreferences.getOffersIds() != null) {
            body["c_offerIDs"] = aoc2SharedPreferences.getOffersIds()
        }
        // Reuses the instrument POST method, which only fixes POST and the answer type; the
        // coupons URL decides what the request does.
        return paymentMethodsRequestAPI.addPaymentInstrument(
            paymentMethodsUrlBuilder.addPromotionCodeToCheckout(listOf(BASKETS, basketId.toString(), COUPONS), LocaleUtils.getLocaleConfig()), body
        )
    }

    /** DELETE baskets/{basketId}/coupons/{couponItemId}. */
    fun deleteCouponCodeFromBasket(basketId: String?, couponItemId: String?): Observable<RemoteBasket> =
        paymentMethodsRequestAPI.removePaymentInstrument(
            paymentMethodsUrlBuilder.deletePromotionCodeFromCheckout(
                listOf(BASKETS, basketId.toString(), COUPONS, couponItemId.toString()), LocaleUtils.getLocaleConfig()
            )
        )

    /**
     * Shared by the three addPaymentInstrument overloads, which differ only in the keys they add
     * to the body.
     */
    private fun post(basketId: String?, body: HashMap<String, Any?>): Observable<RemoteBasket> =
        paymentMethodsRequestAPI.addPaymentInstrument(
            paymentMethodsUrlBuilder.addPaymentInstrument(instrumentsPath(basketId), LocaleUtils.getLocaleConfig()), body
        )

    /**
     * Puts all three keys every time, so callers only overwrite or add keys. A fresh map per call
     * keeps one request's keys out of another's.
     */
    private fun instrument(paymentMethodId: String?, paymentCard: PaymentCard?, amount: Double?): HashMap<String, Any?> {
        val body = HashMap<String, Any?>()
        body["payment_method_id"] = paymentMethodId
        body["payment_card"] = paymentCard
        body["amount"] = amount
        return body
    }

    /**
     * For basketId "b1" this gives ["baskets", "b1", "payment_instruments"].
     * removePaymentInstrument appends the instrument id as a fourth segment, and a null basketId
     * gives "null".
     */
    private fun instrumentsPath(basketId: String?): List<String> = listOf(BASKETS, basketId.toString(), PAYMENT_INSTRUMENTS)

    interface PaymentMethodsRequestAPI {
        @GET
        fun fetchPaymentMethods(@Url url: String): Observable<RemotePaymentMethods>

        // Used for basket instruments, credit memos and coupons alike, since all three POST a map
        // and read back the basket.
        @POST
        fun addPaymentInstrument(@Url url: String, @Body body: HashMap<String, Any?>): Observable<RemoteBasket>

        @POST
        fun addUserCreditCardToCustomer(@Url url: String, @Body body: HashMap<String, Any?>): Observable<AddCreditCardToCustomerResponse>

        // Deletes either a basket instrument or a coupon, depending on the URL.
        @DELETE
        fun removePaymentInstrument(@Url url: String): Observable<RemoteBasket>

        @GET
        fun getUserCreditCards(@Url url: String): Observable<RNUserCreditCards>

        // Wrapped in Response so the caller can read the status code, such as 204, whatever the
        // body holds.
        @DELETE
        fun removeUserCreditCard(@Url url: String): Observable<Response<Any>>

        // Typed Any because the caller goes only by whether an answer arrives or an error is
        // raised.
        @GET
        fun verifyIfDSP2IsDisabledByBank(@Url url: String): Observable<Any>
    }

    /**
     * Path segments shared by the URL lists above.
     */
    companion object {
        private const val BASKETS = "baskets"
        private const val CUSTOMERS = "customers"
        private const val COUPONS = "coupons"
        private const val PAYMENT_METHODS = "payment_methods"
        private const val PAYMENT_INSTRUMENTS = "payment_instruments"
        private const val CUSTOM_OBJECTS = "custom_objects"
        /**
         * The custom object type that verifyIfDSP2IsDisabledByBank looks up by the card's first
         * six digits.
         */
        private const val DSP2_BANK_EXCEPTIONS = "DSP2BankExceptions"
    }
}
