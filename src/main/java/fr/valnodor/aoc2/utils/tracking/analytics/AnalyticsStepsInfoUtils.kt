/*
 * Builds key-value maps that describe the delivery, address and payment checkout steps of a
 * RemoteBasket for analytics. Each public method fills a new HashMap through private getters.
 * These getters read either the first payment instrument or the first shipment, and return
 * lowercased strings or "y"/"n" flags, with "" when a value is missing. The favourite-store lookup
 * gets Aoc2SharedPreferences from Koin, so Koin must already be running before the delivery map is
 * built. The maps allow null values.
 */
package fr.valnodor.aoc2.utils.tracking.analytics

import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.FbaUtils
import org.koin.java.KoinJavaComponent

object AnalyticsStepsInfoUtils {

    /**
     * Covers the delivery step: shipping cost, shipping method name, shipping provider, and
     * whether the delivery goes to the user's favourite store.
     */
    fun getFbaDeliveryStepValidatedInfoMap(remoteBasket: RemoteBasket): Map<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("shipping", getShipping(remoteBasket))
            put("order_shipping_method", getShippingMethod(remoteBasket))
            put("order_shipping_provider", getOrderShippingProvider(remoteBasket))
            put("order_store_favorite", getFavoriteStore(remoteBasket))
        }
    }

    @JvmStatic
    fun getFbaAddressStepValidatedInfoMap(remoteBasket: RemoteBasket): Map<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("order_delivery_country", getOrderDeliveryCountry(remoteBasket))
            put("order_address_saved", getOrderAddressSaved(remoteBasket))
        }
    }

    @JvmStatic
    fun getFbaPaymentStepValidatedInfoMap(remoteBasket: RemoteBasket): Map<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("order_billing_country", getOrderBillingCountry(remoteBasket))
            put("order_payment_method", getOrderPaymentMethod(remoteBasket))
            put("order_payment_label", getOrderPaymentLabel(remoteBasket))
            put(
                "order_credit_card_saved",
                null
            )
        }
    }

    /**
     * Only the first payment instrument is used. Its method id is uppercased, so the match ignores
     * case; for example "PayPal" gives "paypal". For CREDIT_CARD the card type is used instead, so
     * "Visa" becomes "visa". An unknown id, or a card with no type, leaves the list empty, and the
     * joined result is "".
     */
    private fun getOrderPaymentLabel(remoteBasket: RemoteBasket): String {
        remoteBasket.paymentInstruments?.let { paymentInstruments ->
            val paymentInstrument = paymentInstruments.firstOrNull()
            if (paymentInstrument != null) {
                val arrayList = arrayListOf<String>()
                when (paymentInstrument.paymentMethodId?.uppercase()) {
                    "PAYPAL" -> arrayList.add("paypal")
                    "CASHONDELIVERY" -> arrayList.add("cash on delivery")
                    "GIFT_CERTIFICATE" -> arrayList.add("gift card")
                    "CREDIT_CARD" -> paymentInstrument.payment_card?.card_type?.let { arrayList.add(it) }
                }
                return arrayList.joinToString("/").lowercase()
            }
        }
        return ""
    }

    /**
     * Uses the same matching as the payment label, except that CREDIT_CARD maps to the fixed text
     * "credit card". A null or empty instrument list returns "".
     */
    private fun getOrderPaymentMethod(remoteBasket: RemoteBasket): String {
        remoteBasket.paymentInstruments?.let { paymentInstruments ->
            val paymentInstrument = paymentInstruments.firstOrNull()
            if (paymentInstrument != null) {
                val arrayList = arrayListOf<String>()
                when (paymentInstrument.paymentMethodId?.uppercase()) {
                    "PAYPAL" -> arrayList.add("paypal")
                    "CASHONDELIVERY" -> arrayList.add("cash on delivery")
                    "GIFT_CERTIFICATE" -> arrayList.add("gift card")
                    "CREDIT_CARD" -> arrayList.add("credit card")
                }
                return arrayList.joinToString("/").lowercase()
            }
        }
        return ""
    }

    private fun getOrderBillingCountry(remoteBasket: RemoteBasket): String {
        return remoteBasket.billing_address?.country_code?.value?.lowercase() ?: ""
    }

    private fun getOrderAddressSaved(remoteBasket: RemoteBasket): String {
        // The result is "y" only when the first shipment's address has a non-empty addressId. A
        // null shipments list, a null address, or a null id all give "n".
        return if (remoteBasket.shipments?.first()?.shipping_address?.addressId.isNullOrEmpty()) "n" else "y"
    }

    private fun getOrderDeliveryCountry(remoteBasket: RemoteBasket): String {
        return remoteBasket.shipments?.first()?.shipping_address?.country_code?.value?.lowercase()
            ?: ""
    }

    private fun getShipping(remoteBasket: RemoteBasket): String {
        // A missing shipping price falls back to 0.0 before it is formatted, so this getter never
        // returns "".
        return FbaUtils.fbaDoubleToStr(remoteBasket.shipments?.first()?.shipping_method?.price ?: 0.0)
    }

    private fun getShippingMethod(remoteBasket: RemoteBasket): String {
        return remoteBasket.shipments?.first()?.shipping_method?.cGtmShippingMethodName?.lowercase()
            ?: ""
    }

    /**
     * Uses the GTM shipping provider first, falls back to cTransporter, and returns "" when both
     * are null.
     */
    private fun getOrderShippingProvider(remoteBasket: RemoteBasket): String {
        return remoteBasket.shipments?.first()?.shipping_method?.cGtmShippingProvider?.lowercase()
            ?: (remoteBasket.shipments?.first()?.shipping_method?.cTransporter?.lowercase() ?: "")
    }

    private fun getFavoriteStore(remoteBasket: RemoteBasket): String {
        // The Koin lazy value is resolved at once. When no favourite store id is stored, the
        // function returns "n" early.
        val myFavoriteStoreId: String? = KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
            .value.myFavoriteStoreId ?: return "n"
        // The result is "y" only when the stored favourite id equals the first shipment's address
        // id. A null address id therefore gives "n".
        return if (myFavoriteStoreId == remoteBasket.shipments?.first()?.shipping_address?.id) "y" else "n"
    }
}
