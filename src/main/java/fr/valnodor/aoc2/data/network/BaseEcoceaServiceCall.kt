/*
 * Configures Retrofit for the pickup service, whose base URL is read from the app config entry
 * PICKUP_BASE when the object is built. The init block fills baseUrl and then the header map,
 * which getRequestBuilder passes to setHttpClientHeaders; tokens are read once, at construction.
 */
package fr.valnodor.aoc2.data.network

import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

open class BaseEcoceaServiceCall(aoc2SharedPreferences: Aoc2SharedPreferences?, mockServiceConfig: MockServiceConfig?) : BaseServiceCall(aoc2SharedPreferences, mockServiceConfig) {
    protected var headersArrayList: HashMap<String, String>? = null
    protected val baseUrl: String?

    init {
        baseUrl = aoc2SharedPreferences?.appConfig?.getValue("PICKUP_BASE")
        initHeadersRequest()
    }

    private fun initHeadersRequest() {
        headersArrayList = HashMap()


        headersArrayList!!["Content-Type"] = "application/json"
        headersArrayList!!["x-dw-client-id"] = "YOUR_DW_CLIENT_ID"
        headersArrayList!!["x-jwt-auth"] = aoc2SharedPreferences.xJwtToken

        // The Authorization header is set only when the site config holds the easybox token, and
        // its value gets a Bearer prefix; otherwise requests carry no Authorization at all.
        if (aoc2SharedPreferences.siteConfig?.containsKey("c_easyboxServiceToken") == true)
            headersArrayList!!["Authorization"] = "Bearer " + aoc2SharedPreferences.siteConfig?.getValue("c_easyboxServiceToken")

    }

    override fun getRequestBuilder(): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(setHttpClientHeaders(headersArrayList, true))
                .build()
    }
}
