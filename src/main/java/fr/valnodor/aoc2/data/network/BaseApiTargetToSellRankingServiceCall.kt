package fr.valnodor.aoc2.data.network

import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

open class BaseApiTargetToSellRankingServiceCall(marketConfig: MarketConfig, aoc2SharedPreferences: Aoc2SharedPreferences?, mockServiceConfig: MockServiceConfig?) : BaseApiValnodorServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {
    /**
     * Superclass initializers run before this block, so the header map must already exist there;
     * the !! throws if it is still null.
     */
    init {
        initAuthorizationsHeaders()
    }

    private fun initAuthorizationsHeaders() {
        headersArrayList!!["t2s-customer-id"] = "YOUR_T2S_CUSTOMER_ID"
    }

    /**
     * Uses the Target2Sell host, not the market environment; only Gson is registered, so String
     * bodies are sent as JSON strings.
     */
    override fun getRequestBuilder(): Retrofit {
        return Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(setHttpClientHeaders(headersArrayList, false))
                .build()

    }

    companion object {
        /** The system property "valnodor.t2s.host", else the Target2Sell stand-in beside the gateway's. */
        private val BASE_URL = System.getProperty("valnodor.t2s.host", BaseEnvironmentConf.gatewayHost + "target2sell/")
    }
}
