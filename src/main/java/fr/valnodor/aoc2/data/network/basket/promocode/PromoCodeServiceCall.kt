/*
 * Adds and removes promo codes on a basket through suspend calls. Both methods build a URL from
 * path segments starting "baskets", basket id, "coupons", plus the current locale config. They use
 * a PromoCodeUrlBuilder created from the same preferences that are passed to the base class.
 */
package fr.valnodor.aoc2.data.network.basket.promocode

import fr.valnodor.aoc2.data.basket.promocode.PromoCodeResponse
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils

class PromoCodeServiceCall(marketConfig: MarketConfig, aoc2SharedPreferences: Aoc2SharedPreferences, mockServiceConfig: MockServiceConfig) :
    BaseApiValnodorServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {

    private var promoCodeRequestAPI: PromoCodeRequestAPI
    private var promoCodeUrlBuilder: PromoCodeUrlBuilder

    init {
        promoCodeRequestAPI = requestBuilder.create(PromoCodeRequestAPI::class.java)
        promoCodeUrlBuilder = PromoCodeUrlBuilder(aoc2SharedPreferences)
    }

    suspend fun addPromoCode(basketId: String?, query: String?): PromoCodeResponse {
        // The body maps "code" to the entered query, which may be null. The "c_offerIDs" key is
        // added only when stored offer ids exist, so missing ids leave the key out instead of
        // sending null.
        val body = HashMap<String, Any?>()
        body["code"] = query
        if (aoc2SharedPreferences.getOffersIds() != null) {
            body["c_offerIDs"] = aoc2SharedPreferences.getOffersIds()
        }

        return promoCodeRequestAPI.addPromoCode(
            promoCodeUrlBuilder.addPromoCode(mutableListOf("baskets", basketId, "coupons"), LocaleUtils.getLocaleConfig()),
            body
        )
    }

    suspend fun deletePromoCode(basketId: String?, promoCodeId: String?) {
        // The promo code id is appended as a fourth segment, and the function returns nothing to
        // its caller.
        promoCodeRequestAPI.deletePromoCode(promoCodeUrlBuilder.deletePromoCode(mutableListOf("baskets", basketId, "coupons", promoCodeId), LocaleUtils.getLocaleConfig()))
    }
}
