package fr.valnodor.aoc2.data.network

import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Base for BazaarVoice (reviews) calls: their base URL is the setting the app config gives
 * (BV_BASE_URL, BV_BASE_URL_STG outside production), and the answers are read as plain JSON text.
 * No gateway token is sent: the Authorization header is left as it is (none).
 */
open class BaseApiBazarVoiceServiceCall protected constructor(
    aoc2SharedPreferences: Aoc2SharedPreferences?,
    mockServiceConfig: MockServiceConfig?
) : BaseServiceCall(aoc2SharedPreferences, mockServiceConfig) {

    private val headersArrayList = HashMap<String, String>()

    override fun getRequestBuilder(): Retrofit {
        return Retrofit.Builder().baseUrl(aoc2SharedPreferences.bazarVoiceDynamicBaseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(setHttpClientHeaders(headersArrayList, true)).build()
    }
}
