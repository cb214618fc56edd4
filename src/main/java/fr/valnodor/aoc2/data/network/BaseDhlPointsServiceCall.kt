package fr.valnodor.aoc2.data.network

import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/**
 * Base of the calls to DHL's postfinder, a SOAP service: the envelope goes as text and the answer
 * is read as XML. The requests for DHL's host go to the DHL host of the settings: the system
 * property "valnodor.dhl.host", else the DHL stand-in beside the gateway's.
 */
open class BaseDhlPointsServiceCall(aoc2SharedPreferences: Aoc2SharedPreferences?, mockServiceConfig: MockServiceConfig?) :
    BaseServiceCall(aoc2SharedPreferences, mockServiceConfig) {

    protected val headersArrayList: HashMap<String, String> = hashMapOf("Content-Type" to "text/xml; charset=utf-8")

    private val dhlHost: String = System.getProperty("valnodor.dhl.host", BaseEnvironmentConf.gatewayHost + "dhl")

    /** Sends the requests for DHL's host to [dhlHost], under that host's path. */
    private val dhlHostInterceptor = Interceptor { chain ->
        val request = chain.request()
        if (request.url.host != DHL_HOST) {
            chain.proceed(request)
        } else {
            val host = dhlHost.toHttpUrl()
            val url = request.url.newBuilder()
                .scheme(host.scheme)
                .host(host.host)
                .port(host.port)
                .encodedPath(host.encodedPath.removeSuffix("/") + request.url.encodedPath)
                .build()
            chain.proceed(request.newBuilder().url(url).build())
        }
    }

    override fun getRequestBuilder(): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://$DHL_HOST/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
            .client(setHttpClientHeaders(headersArrayList, false).newBuilder().addInterceptor(dhlHostInterceptor).build())
            .build()
    }

    companion object {
        private const val DHL_HOST = "cig.dhl.de"
    }
}
