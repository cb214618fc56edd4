/*
 * Fetches three kinds of offers: campaign promotions, beauty banner offers and offers for one
 * customer. Each public method builds a complete GET URL through MyOffersUrlBuilder from path
 * segments and the current locale from LocaleUtils. It then passes that URL to a Retrofit proxy
 * created from the inherited requestBuilder. The proxy and the URL builder are created once, at
 * construction, and every call shares them.
 */
package fr.valnodor.aoc2.data.network.myOffers

import fr.valnodor.aoc2.data.myOffers.remote.BeautyBannerOffers
import fr.valnodor.aoc2.data.myOffers.remote.CustomerOffersResponse
import fr.valnodor.aoc2.data.myOffers.remote.OffersResponse
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

class MyOffersServiceCall(marketConfig: MarketConfig?,
                          aoc2SharedPreferences: Aoc2SharedPreferences,
                          mockServiceConfig: MockServiceConfig?) : BaseApiValnodorServiceCall(marketConfig,aoc2SharedPreferences,mockServiceConfig) {

    private val myOffersRequestAPI = requestBuilder.create(MyOffersRequestAPI::class.java)
    private val myOffersUrlBuilder = MyOffersUrlBuilder(aoc2SharedPreferences)

    fun getEcrmOffers(): Observable<OffersResponse> {
        // The campaign id is read from the stored app config on every call. If no config is
        // stored, the id is null and is still handed to the builder as the campaign_id value.
        val campaignId =  aoc2SharedPreferences.getAppConfig()?.getValue("ECRM_OFFERS_ID")
        return myOffersRequestAPI.getEcrmOffers(myOffersUrlBuilder.getEcrmOffers(listOf("promotions"), LocaleUtils.getLocaleConfig(), campaignId))
    }

    fun getBeautyBannerOffers(): Observable<BeautyBannerOffers>{
        // The path is the two segments "content" and "offers-bon-plan-beaute", and the locale is
        // the only parameter.
        return myOffersRequestAPI.getBeautyBannerOffers(myOffersUrlBuilder.getBeautyBannerOffers(listOf("content", "offers-bon-plan-beaute"), LocaleUtils.getLocaleConfig()))
    }

    /**
     * customerId becomes the path segment after "customers". isBasketOffers only decides whether
     * the builder adds an isBasketOffers parameter, so false and true produce different URLs
     * rather than different values.
     */
    fun getOffers(customerId:String,
                  isBasketOffers:Boolean) : Observable<CustomerOffersResponse> {
        return myOffersRequestAPI.getOffers(myOffersUrlBuilder.getOffers(listOf("customers", customerId), LocaleUtils.getLocaleConfig(), isBasketOffers))
    }

    interface MyOffersRequestAPI {

        @GET
        fun getBeautyBannerOffers(@Url url: String): Observable<BeautyBannerOffers>

        @GET
        fun getEcrmOffers(@Url url: String): Observable<OffersResponse>

        @GET
        fun getOffers(@Url url: String): Observable<CustomerOffersResponse>
    }
}
