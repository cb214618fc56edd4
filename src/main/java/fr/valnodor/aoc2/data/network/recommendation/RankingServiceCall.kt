/*
 * Fetches a user's ranking indexes as a string-to-string map from the user/indexes endpoint,
 * sending the encrypted email as the uEM query parameter. The init block builds the Retrofit
 * implementation of UserRankingRequestedAPI once from the inherited requestBuilder. getT2sRanking
 * only forwards to that implementation, so nothing is requested until the caller subscribes to the
 * returned Observable.
 */
package fr.valnodor.aoc2.data.network.recommendation

import fr.valnodor.aoc2.data.network.BaseApiTargetToSellRankingServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

class RankingServiceCall(marketConfig: MarketConfig, aoc2SharedPreferences: Aoc2SharedPreferences?, mockServiceConfig: MockServiceConfig?) : BaseApiTargetToSellRankingServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {

    private val userRankingRequestedAPI: UserRankingRequestedAPI

    init {
        val requestBuilder = requestBuilder
        userRankingRequestedAPI = requestBuilder.create(UserRankingRequestedAPI::class.java)
    }

    fun getT2sRanking(encryptedEmail: String): Observable<Map<String, String>> {
        return userRankingRequestedAPI.getT2sRanking(encryptedEmail)
    }

    interface UserRankingRequestedAPI {
        @GET("user/indexes")
        fun getT2sRanking(@Query("uEM") queryEncryptedEmail: String): Observable<Map<String, String>>
    }

}
