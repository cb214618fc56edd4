/*
 * Registers an email address so the user is told when a product variant becomes available again. A
 * call first places an API key from ProductNotifyMeUrlBuilder into the inherited header map. It
 * then builds the "register" URL and posts an RNNotifyMeData body. The Completable carries no data
 * and only signals success or failure.
 */
package fr.valnodor.aoc2.data.network.products

import fr.valnodor.aoc2.data.network.BaseAPINotifyMeServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.productsdetails.local.RNNotifyMeData
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

class ProductNotifyMeServiceCall(marketConfig: MarketConfig,
                                 aoc2SharedPreferences: Aoc2SharedPreferences,
                                 mockServiceConfig: MockServiceConfig) : BaseAPINotifyMeServiceCall(marketConfig, aoc2SharedPreferences,mockServiceConfig) {
    
    private val productNotifyMeUrlBuilder = ProductNotifyMeUrlBuilder(aoc2SharedPreferences)
    private val productDetailsRequestAPI = requestBuilder.create(ProductNotifyMeRequestAPI::class.java)

    fun submitNotifyMeOnProductAvailability(variantId: String?, email: String?): Completable {

        // Runs on every call, before the request is built. If getApiKey(false) returns null, or
        // the header map is null, nothing is written and any existing x-api-key entry stays as it
        // was.
        productNotifyMeUrlBuilder.getApiKey(false)?.let { headersArrayList?.put("x-api-key", it) }
        // The body takes the email, the variant id and the locale country, in that order. Both the
        // email and the variant id may be null.
        return productDetailsRequestAPI.submitEmailNotificationOnProductAvailability(
                productNotifyMeUrlBuilder.submitNotifyMeOnProductAvailability(listOf("register")),
                RNNotifyMeData(email, variantId, LocaleUtils.localeConfigCountry))
    }

    interface ProductNotifyMeRequestAPI {

        @POST
        fun submitEmailNotificationOnProductAvailability(@Url apiUrl: String, @Body customerAddress: RNNotifyMeData): Completable
    }
}
