package fr.valnodor.aoc2.data.network.checkout.giftwraps

import com.google.gson.JsonObject
import fr.valnodor.aoc2.data.checkout.localparams.GiftWrapParams
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Url

/**
 * The gift wrap requests of the checkout: the market's gift wrap product with its variants, and
 * the gift option set on the basket's shipment. Both answers go on to the checkout screen as they
 * came.
 */
class GiftWrapsServiceCall(marketConfig: MarketConfig?, aoc2SharedPreferences: Aoc2SharedPreferences, mockServiceConfig: MockServiceConfig?) :
    BaseApiValnodorServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {

    private val giftWrapsRequestAPI = requestBuilder.create(GiftWrapsRequestAPI::class.java)
    private val giftWrapsUrlBuilder = GiftWrapsUrlBuilder(aoc2SharedPreferences)

    /** GET custom_objects/GiftWraps/{giftMaster}: the gift wrap product and its default variant. */
    fun fetchGiftWraps(giftMaster: String?): Observable<JsonObject> =
        giftWrapsRequestAPI.fetchGiftWraps(
            giftWrapsUrlBuilder.fetchGiftWraps(listOf("custom_objects", "GiftWraps", giftMaster.toString()), LocaleUtils.getLocaleConfig())
        )

    /** PATCH baskets/{basketId}/shipments/me with the gift option: the basket comes back. */
    fun setGiftWrap(basketId: String, giftWrapParams: GiftWrapParams): Observable<JsonObject> =
        giftWrapsRequestAPI.setGiftWrap(
            giftWrapsUrlBuilder.setGiftWrap(listOf("baskets", basketId, "shipments", "me"), LocaleUtils.getLocaleConfig()),
            giftWrapParams
        )

    interface GiftWrapsRequestAPI {
        @GET
        fun fetchGiftWraps(@Url url: String): Observable<JsonObject>

        @PATCH
        fun setGiftWrap(@Url url: String, @Body giftWrapParams: GiftWrapParams): Observable<JsonObject>
    }

    /**
     * URLs of the gift wrap requests: the given path on the commerce API, in the given locale.
     */
    class GiftWrapsUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {
        override val serviceName: String
            get() = "CommerceCloud"

        fun fetchGiftWraps(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

        fun setGiftWrap(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))
    }
}
