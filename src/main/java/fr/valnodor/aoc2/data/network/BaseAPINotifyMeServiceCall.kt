/*
 * Configures Retrofit for the notify-me gateway. At construction it copies the JWT and notify-me
 * tokens from shared preferences into a header map. getRequestBuilder passes that map to
 * setHttpClientHeaders, so tokens saved later are not seen by this instance.
 */
package fr.valnodor.aoc2.data.network

import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

open class BaseAPINotifyMeServiceCall protected constructor(
    protected var marketConfig: MarketConfig,
    aoc2SharedPreferences: Aoc2SharedPreferences?,
    mockServiceConfig: MockServiceConfig?
) : BaseServiceCall(aoc2SharedPreferences, mockServiceConfig) {
    private val environmentConf: BaseEnvironmentConf =
        marketConfig.environmentConf
    /**
     * Must stay above the init block: initializers run in source order, so placed below it this
     * null would wipe the filled map.
     */
    protected var headersArrayList: HashMap<String, String>? = null

    init {
        initHeadersRequest()
    }

    private fun initHeadersRequest() {
        val token = aoc2SharedPreferences.xJwtToken

        val headers = HashMap<String, String>()
        headersArrayList = headers
        headers["Content-Type"] = "application/json"
        headers["x-dw-client-id"] = "YOUR_DW_CLIENT_ID"

        headers["x-jwt-auth"] = token
        headers["Authorization"] = aoc2SharedPreferences.notifyMeToken
    }

    override fun getRequestBuilder(): Retrofit {
        // Scalars comes before Gson, so String and primitive types are handled as plain text and
        // only other types reach Gson.
        return Retrofit.Builder().baseUrl(environmentConf.API_GTW_HOST)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(setHttpClientHeaders(headersArrayList, true)).build()
    }
}
