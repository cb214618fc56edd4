/*
 * Fetches banner content for product-listing pages and for marketing slots. Each public method
 * builds a URL from a path list and the current locale config through BannersUrlBuilder. It then
 * passes that URL to a Retrofit interface made by the base class's requestBuilder and returns the
 * response as an RxJava Observable.
 */
package fr.valnodor.aoc2.data.network.banners

import fr.valnodor.aoc2.data.banners.remote.MarketingBannerResponse
import fr.valnodor.aoc2.data.banners.remote.PlpBannersResponse
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

class BannersServiceCall(marketConfig: MarketConfig?, aoc2SharedPreferences: Aoc2SharedPreferences?, mockServiceConfig: MockServiceConfig?) : BaseApiValnodorServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {

    private val bannersRequestAPI: BannersRequestAPI
    private val bannersUrlBuilder: BannersUrlBuilder

    interface BannersRequestAPI {
        @GET
        fun getPlpBannersIDs(@Url url: String): Observable<PlpBannersResponse>

        @GET
        fun getMarketingBanner(@Url url: String): Observable<MarketingBannerResponse>
    }

    init {
        // Retrofit generates the implementation. Each method takes a @Url, so the full address
        // comes from the URL builder on every call rather than from a fixed path.
        bannersRequestAPI = requestBuilder.create(BannersRequestAPI::class.java)
        // The `!!` makes a null preferences argument throw NullPointerException here, even though
        // the constructor type allows null.
        bannersUrlBuilder = BannersUrlBuilder(aoc2SharedPreferences!!)
    }

    fun getPlpBannersIDs(plpBannerIndex: String): Observable<PlpBannersResponse> {
        // The path segments are "content" followed by the index, so index "men" gives ["content",
        // "men"]. The locale config is read at call time, so a locale change takes effect on the
        // next request.
        return bannersRequestAPI.getPlpBannersIDs(bannersUrlBuilder.getPlpBannersIDs(mutableListOf("content", plpBannerIndex), LocaleUtils.getLocaleConfig()))
    }

    fun getMarketingBanner(bannerId: String): Observable<MarketingBannerResponse> {
        return bannersRequestAPI.getMarketingBanner(bannersUrlBuilder.getMarketingBanner(mutableListOf("content", bannerId), LocaleUtils.getLocaleConfig()))
    }
}
