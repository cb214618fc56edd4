/*
 * Builds analytics payloads for an order and its basket in two forms: maps of named parameters
 * from the Fba methods, and a string map of short real-time keys that the caller passes in. The
 * public entry points take an Order that may be null and delegate each field to a private getter
 * that returns an empty string, zero or "n" when data is missing. In the real-time map, the screen
 * template under "cg" must already be set, because several values change when it equals
 * "checkout". The object keeps no state between calls; the favorite store is read from shared
 * preferences resolved through Koin on every call.
 */
package fr.valnodor.aoc2.utils.tracking.analytics

import fr.valnodor.aoc2.data.basket.remote.BasketItem
import fr.valnodor.aoc2.data.basket.remote.CouponItem
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.order.remote.Order
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.StringUtils
import org.koin.java.KoinJavaComponent
import kotlin.jvm.JvmStatic

object AnalyticsOrderInfoUtils {

    /**
     * Every key is always written because each getter returns a default for a null order; several
     * keys are stored as explicit nulls rather than left out.
     */
    fun getFbaEventsMap(order: Order?, basket: RemoteBasket): Map<String, Any?> = hashMapOf<String, Any?>()
        .apply { put("basket_id", basket.basketId) }
        .apply { put("transaction_id", getTransactionId(order)) }
        .apply { put("value", getValue(order)) }
        .apply { put("currency", getCurrency(order)) }
        .apply { put("shipping", getShipping(order)) }
        .apply { put("fid_program_subscription", null) }
        .apply { put("order_shipping_method", getShippingMethod(order)) }
        .apply { put("order_shipping_provider", getOrderShippingProvider(order)) }
        .apply { put("coupon", getCoupon(order)) }
        .apply { put("order_promotion", getPromotion(basket, order)) }
        .apply { put("order_store_name", null) }
        .apply { put("order_store_favorite", getFavoriteStore(order)) }
        .apply { put("order_delivery_country", getDeliveryCountry(order)) }
        .apply { put("order_address_saved", getAddressSaved(order)) }
        .apply { put("order_billing_country", getBillingCountry(order)) }
        .apply { put("order_payment_method", getPaymentMethod(order)) }
        .apply { put("order_payment_label", getOrderPaymentLabel(order)) }
        .apply { put("order_account_creation", null) }
        .apply { put("order_credit_card_saved", null) }
        .apply { put("order_samples", getSamples(order)) }
        .apply { put("order_samples_number", getSamplesNumber(order)) }
        .apply { put("has_gift_wrap", null) }
        .apply { put("gift_wrap_color", null) }
        .apply { put("gift_wrap_message", null) }
        .apply { put("order_reorder", null) }

    /**
     * basket_amount and basket_products come from the order and are null without one, while
     * basket_brands is counted from the basket.
     */
    fun getFbaCartOrderedMap(order: Order?, basket: RemoteBasket): Map<String, Any?> = hashMapOf<String, Any?>()
        .apply { put("transaction_id", getTransactionId(order)) }
        .apply { put("basket_id", basket.basketId) }
        .apply { put("basket_amount", order?.orderTotal) }
        .apply { put("basket_products", order?.productItems?.size) }
        .apply { put("basket_brands", getBasketBrands(basket)) }

    /**
     * Counts distinct cBrand values, so products without a brand form one null group: brands A, A
     * and null give 2. Returns 0 when the basket has no product list.
     */
    @JvmStatic
    fun getBasketBrands(basket: RemoteBasket): Int =
        basket.productItems?.distinctBy { it.cBrand }?.size ?: 0

    fun addRealTimeOrderEventsMaps(realTimeEventsMap: MutableMap<String, String?>,
                                   order: Order?,
                                   basket: RemoteBasket?,
                                   isPurchaseEvent: Boolean,
                                   isCheckOutPage: Boolean
    ): MutableMap<String, String?> {
        // Purchase events send the lowercase order number as is, the checkout page sends its hash
        // from the StringUtils sha256 extension, and every other screen sends an empty string.
        realTimeEventsMap["trid"] = if (isPurchaseEvent) getTransactionId(order) else {
            if (isCheckOutPage) {
                StringUtils.run { getTransactionId(order).sha256() }
            } else {
                ""
            }
        }
        // Reads "cg", so the caller must put the screen template into the map before this call.
        realTimeEventsMap["ta"] = getAmountForRealTIme(order, basket, realTimeEventsMap["cg"])
        realTimeEventsMap["ts"] = getShipping(order).toString()
        // A coupon is reported only for purchase events; without an order, the basket coupon is
        // used only on the checkout template.
        realTimeEventsMap["tc"] = if (isPurchaseEvent) {
            if (order == null) {
                if (realTimeEventsMap["cg"]?.lowercase() == "checkout") getCoupon(order, basket) else ""
            } else {
                getCoupon(order, basket)
            }
        } else {
            ""
        }
        realTimeEventsMap["tpm"] = getPaymentMethod(order)
        realTimeEventsMap["tsm"] = getShippingMethod(order)
        realTimeEventsMap["tp"] = if (basket != null) getPromotionForRealtime(basket, order, realTimeEventsMap["cg"], isPurchaseEvent) else ""
        // Products come from the order when there is one; otherwise only the checkout template
        // lists the basket's products, and other screens add no product keys.
        if (order != null) {
            getRealtimeProducts(realTimeEventsMap, basket, order, order.productItems, isPurchaseEvent)
        } else if (realTimeEventsMap["cg"]?.lowercase() == "checkout") {
            getRealtimeProducts(realTimeEventsMap, basket, order, basket?.productItems?.toList(), isPurchaseEvent)
        }
        return realTimeEventsMap
    }

    private fun getRealtimeProducts(
        realTimeEventsMap: MutableMap<String, String?>,
        basket: RemoteBasket?,
        order: Order?,
        productItems: List<BasketItem>?,
        isPurchaseEvent: Boolean
    ): MutableMap<String, String?> {
        // Keys are numbered from 1, so the second item writes prod2_brand, prod2_name and so on.
        productItems?.forEachIndexed { index, product ->
            realTimeEventsMap["prod${index + 1}_brand"] = product.cBrand?.name.toString()
            realTimeEventsMap["prod${index + 1}_name"] = product.product_name.toString()
            realTimeEventsMap["prod${index + 1}_cat"] = product.variantBreadCrumbTrail
            realTimeEventsMap["prod${index + 1}_pid"] = product.c_pid.toString()
            realTimeEventsMap["prod${index + 1}_price_ati"] = getItemComputePrice(product).toString()
            realTimeEventsMap["prod${index + 1}_quantity"] = product.quantity.toString()
            realTimeEventsMap["prod${index + 1}_sku"] = product.productId.toString()
            realTimeEventsMap["prod${index + 1}_skuname"] = product.cSkuName.toString()
            // Order coupons win over basket coupons, but unlike getCoupon(order, basket), the
            // basket is read here even when it has no products.
            realTimeEventsMap["prod${index + 1}_cp"] =
                if (isPurchaseEvent) order?.let { it.coupon_items.getCouponForRealtime() }
                    ?: basket?.let { it.coupon_items?.toList().getCouponForRealtime() } ?: "" else ""
            // Every product gets the same label, because the promotion is judged over the whole
            // basket.
            realTimeEventsMap["prod${index + 1}_pp"] = if (basket != null) getPromotionForRealtime(basket, order, realTimeEventsMap["cg"], isPurchaseEvent) else ""
        }
        return realTimeEventsMap
    }

    // First non-empty coupon code, or an empty string when there is none
    private fun List<CouponItem?>?.getCouponForRealtime(): String =
        this?.filterNotNull()
            ?.filter { couponItem -> couponItem.code != "" }
            ?.map { it.code }?.firstOrNull() ?: ""

    /**
     * A crossed-out price means any basket product has a nonzero cSalesPrice, and a coupon code
     * means getCoupon(order, basket) is not empty; both together give the combined label. Outside
     * purchase events and the checkout template the result is empty.
     */
    private fun getPromotionForRealtime(
        basket: RemoteBasket,
        order: Order?,
        screenTemplate: String?,
        isPurchaseEvent: Boolean
    ): String {
        return if (isPurchaseEvent || (screenTemplate != null && screenTemplate == "checkout")) {
            when {
                isThereProductPromotion(basket) && getCoupon(order, basket) != "" -> "coupon code and crossed out price"
                isThereProductPromotion(basket) && getCoupon(order, basket) == "" -> "crossed out price"
                isThereProductPromotion(basket).not() && getCoupon(order, basket) != "" -> "coupon code"
                else -> "without promotion"
            }
        } else {
            ""
        }
    }

    private fun getTransactionId(order: Order?): String = order?.orderNo?.lowercase() ?: ""

    fun getCurrency(order: Order?): String {
        return order?.currency?.lowercase() ?: ""
    }

    fun getValue(order: Order?): Double {
        return order?.orderTotal ?: 0.0
    }

    private fun getShipping(order: Order?): Double = order?.shippingTotal ?: 0.0

    /**
     * Only the first shipment is read.
     */
    private fun getShippingMethod(order: Order?): String {
        return order?.shipments?.first()?.shipping_method?.cGtmShippingMethodName?.lowercase() ?: ""
    }

    /**
     * Prefers cGtmShippingProvider and falls back to cTransporter, both lowercased.
     */
    private fun getOrderShippingProvider(order: Order?): String {
        return order?.shipments?.first()?.shipping_method?.cGtmShippingProvider?.lowercase()
            ?: order?.shipments?.first()?.shipping_method?.cTransporter?.lowercase() ?: ""
    }

    /**
     * Joins every non-empty code with "/" and lowercases, so SUMMER and VIP10 give "summer/vip10",
     * whereas the real-time variant keeps only the first code in its original case.
     */
    private fun getCoupon(order: Order?): String {
        return order?.coupon_items
            ?.filterNotNull()
            ?.filter { couponItem -> couponItem.code != "" }
            ?.joinToString(
                "/",
                transform = { couponItem -> couponItem.code }
            )?.lowercase() ?: ""
    }

    // The order's coupons take precedence over the basket's
    private fun getCoupon(order: Order?, basket: RemoteBasket?): String =
        order?.let { it.coupon_items.getCouponForRealtime() }
            ?: basket?.let {
                // A non-null order always wins, even without coupons, because getCouponForRealtime
                // returns "" and never null; basket coupons count only while the basket still
                // holds products.
                if (it.productItems.isNullOrEmpty()) {
                    ""
                } else {
                    basket.coupon_items?.toList().getCouponForRealtime()
                }
            } ?: ""

    /**
     * Uses the same labels as getPromotionForRealtime, but the coupon part comes only from the
     * order's joined codes.
     */
    private fun getPromotion(basket: RemoteBasket, order: Order?): String {
        return when {
            isThereProductPromotion(basket) && getCoupon(order) != "" -> "coupon code and crossed out price"
            isThereProductPromotion(basket) && getCoupon(order) == "" -> "crossed out price"
            isThereProductPromotion(basket).not() && getCoupon(order) != "" -> "coupon code"
            else -> "without promotion"
        }
    }

    private fun getFavoriteStore(order: Order?): String {
        // Koin resolves the preferences lazily when value is read, which needs a started Koin
        // context holding this definition.
        val aoc2SharedPreferences = KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
        val myFavoriteStoreId = aoc2SharedPreferences.value.myFavoriteStoreId

        // Returns "y" only when a favorite store id is set and equals the id of the first
        // shipment's shipping address.
        return if (myFavoriteStoreId != null && myFavoriteStoreId == order?.shipments?.first()?.shipping_address?.id) "y" else "n"
    }

    private fun getDeliveryCountry(order: Order?): String {
        return order?.shipments?.first()?.shipping_address?.country_code?.value?.lowercase() ?: ""
    }

    private fun getAddressSaved(order: Order?): String {
        // A null order also gives "n", because isNullOrEmpty is true for null.
        return if (order?.shipments?.first()?.shipping_address?.addressId.isNullOrEmpty()) "n" else "y"
    }

    private fun getBillingCountry(order: Order?): String {
        return order?.billingAddress?.country_code?.value?.lowercase() ?: ""
    }

    private fun getPaymentMethod(order: Order?): String {
        // Matching ignores case through uppercase, and unknown ids map to null and are dropped:
        // PAYPAL plus GIFT_CERTIFICATE gives "paypal/gift card".
        return order?.paymentInstruments?.map { paymentMethod ->
            when (paymentMethod.paymentMethodId?.uppercase()) {
                "PAYPAL" -> "paypal"
                "CASHONDELIVERY" -> "cash on delivery"
                "GIFT_CERTIFICATE" -> "gift card"
                "CREDIT_CARD" -> "credit card"
                else -> null
            }
        }
            ?.filterNotNull()
            ?.joinToString(separator = "/")
            ?.lowercase() ?: ""
    }

    /**
     * Returns exactly the payment method string.
     */
    private fun getOrderPaymentLabel(order: Order?): String {
        return getPaymentMethod(order)
    }

    private fun isThereProductPromotion(basket: RemoteBasket): Boolean {
        // A product counts as promoted when its sales price is set and not zero.
        return basket.productItems?.any { product -> product.cSalesPrice != null && product.cSalesPrice != 0.0 } ?: false
    }

    /**
     * Only items whose cSample is exactly true count; null counts as no sample.
     */
    private fun getSamplesNumber(order: Order?): Int =
        order?.productItems?.count { productItem -> productItem.cSample == true } ?: 0

    private fun getSamples(order: Order?): String {
        return if (getSamplesNumber(order) > 0) "y" else "n"
    }

    /**
     * Uses the gross unit price when set; otherwise divides the smaller of the two discounted
     * totals by quantity, so 18.0 and 20.0 with quantity 2 give 9.0, and equal totals use the
     * item-discount total; otherwise falls back to item.price.
     */
    private fun getItemComputePrice(item: BasketItem): Double? {
        val afterItemDiscount = item.priceAfterItemDiscount
        val afterOrderDiscount = item.price_after_order_discount
        val quantity = item.quantity
        val productGrossUnitPrice = item.cProductGrossUnitPrice

        return if (null != productGrossUnitPrice) {
            productGrossUnitPrice
        } else if (null != afterOrderDiscount && null != afterItemDiscount) {
            if (afterOrderDiscount < afterItemDiscount) {
                afterOrderDiscount / quantity!!
            } else if (afterItemDiscount < afterOrderDiscount) {
                afterItemDiscount / quantity!!
            } else {
                afterItemDiscount / quantity!!
            }
        } else {
            item.price // Fallback to item price
        }
    }

    /**
     * Sends the order total when there is an order, or "" when that total is null; without an
     * order, the basket productTotal is sent only on the checkout template, and "" otherwise.
     */
    private fun getAmountForRealTIme(order: Order?, basket: RemoteBasket?, screenTemplate: String?): String {
        return if (order != null)
            (order.orderTotal ?: "").toString()
        else
            basket?.let {
                if (screenTemplate != null && screenTemplate == "checkout")
                    basket.productTotal?.toString() ?: ""
                else
                    ""
            } ?: ""
    }
}
