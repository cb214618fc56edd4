package fr.valnodor.aoc2.data.network.checkout.giftcard

import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Pays (part of) the basket with a gift card: the card's number and PIN go to the basket as a
 * payment instrument, which pays what the card's balance allows.
 */
class GiftCardsServiceCall(marketConfig: MarketConfig?, aoc2SharedPreferences: Aoc2SharedPreferences, mockServiceConfig: MockServiceConfig?) :
    BaseApiValnodorServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {

    private val giftCardsRequestAPI = requestBuilder.create(GiftCardsRequestAPI::class.java)
    private val giftCardsUrlBuilder = GiftCardsUrlBuilder(aoc2SharedPreferences)

    /** POST baskets/{basketId}/payment_instruments {payment_method_id, gift_certificate_code, c_giftCardPinNo}. */
    fun addGiftCard(basketId: String?, paymentMethodId: String?, certificateCode: String?, pinNumber: String?): Observable<RemoteBasket> {
        val body = HashMap<String, Any?>()
        body["payment_method_id"] = paymentMethodId
        body["gift_certificate_code"] = certificateCode
        body["c_giftCardPinNo"] = pinNumber
        return giftCardsRequestAPI.addGiftCard(
            giftCardsUrlBuilder.addGiftCard(listOf("baskets", basketId.toString(), "payment_instruments"), LocaleUtils.getLocaleConfig()),
            body
        )
    }

    interface GiftCardsRequestAPI {
        @POST
        fun addGiftCard(@Url url: String, @Body body: HashMap<String, Any?>): Observable<RemoteBasket>
    }

    /**
     * URL of the gift card request: the given path on the commerce API, in the given locale.
     */
    class GiftCardsUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {
        override val serviceName: String
            get() = "CommerceCloud"

        fun addGiftCard(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))
    }
}
