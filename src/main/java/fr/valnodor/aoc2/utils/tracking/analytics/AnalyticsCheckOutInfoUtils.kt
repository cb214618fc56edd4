/*
 * Turns a RemoteBasket into parameter maps for checkout analytics events. The progress map starts
 * from the begin-checkout map, so both events carry basket_id, value and currency; the progress
 * map then adds the card expiry flag and the step.
 */
package fr.valnodor.aoc2.utils.tracking.analytics

import fr.valnodor.aoc2.data.basket.remote.RemoteBasket

object AnalyticsCheckOutInfoUtils {

    fun getBeginCheckoutFBSEventInfoMap(
        basket: RemoteBasket,
    ): MutableMap<String, Any> {
        return HashMap<String, Any>().apply {
            this["basket_id"] = basket.basketId

            this["value"] = basket.order_total

            this["currency"] = basket.currency
        }
    }

    @JvmStatic
    fun getCheckoutProgressFBSEventInfoMap(
        basket: RemoteBasket,
        stepNumber: Int,
    ): MutableMap<String, Any> {
        return AnalyticsCheckOutInfoUtils.getBeginCheckoutFBSEventInfoMap(
            basket
        ).apply {

            // With no credit card info this key holds an empty string rather than a boolean.
            this["credit_card_expired"] = basket.creditCardInfo?.expired ?: ""

            this["checkout_step"] = stepNumber

        }
    }

}
