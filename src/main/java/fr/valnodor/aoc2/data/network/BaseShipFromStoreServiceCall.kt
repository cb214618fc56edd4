package fr.valnodor.aoc2.data.network

import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base of the calls to the ship-from-store service, which finds the store that can ship a basket
 * from its stock. Its host is not the gateway's.
 */
open class BaseShipFromStoreServiceCall(aoc2SharedPreferences: Aoc2SharedPreferences?, mockServiceConfig: MockServiceConfig?) :
    BaseServiceCall(aoc2SharedPreferences, mockServiceConfig) {

    protected val headersArrayList: HashMap<String, String> = hashMapOf("Content-Type" to "application/json")

    /**
     * The service's host, without a trailing '/': the system property "valnodor.sfs.host", else
     * the ship-from-store stand-in beside the gateway's.
     */
    protected val baseUrl: String = System.getProperty("valnodor.sfs.host", BaseEnvironmentConf.gatewayHost + "shipfromstore")

    override fun getRequestBuilder(): Retrofit {
        return Retrofit.Builder()
            .baseUrl("$baseUrl/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(setHttpClientHeaders(headersArrayList, false))
            .build()
    }
}
