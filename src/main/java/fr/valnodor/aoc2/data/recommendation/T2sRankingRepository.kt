package fr.valnodor.aoc2.data.recommendation

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.network.recommendation.RankingServiceCall
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.Aoc2Log
import io.reactivex.schedulers.Schedulers

/**
 * The customer's Target2Sell ranking (the "indexes" of the user's affinities), which the product
 * lists send to sort for the customer. A user that Target2Sell does not know, as after a logout
 * ("undefined"), has none, and the stored ranking is cleared.
 */
class T2sRankingRepository(rankingServiceCall: RankingServiceCall, private val aoc2SharedPreferences: Aoc2SharedPreferences) :
        BaseSimpleRepository<RankingServiceCall, Map<String, String>>(rankingServiceCall) {

    fun updateT2SRanking(encryptedEmail: String) {
        serviceCall.getT2sRanking(encryptedEmail)
                .subscribeOn(Schedulers.io())
                .subscribe({ aoc2SharedPreferences.t2sRanking = it[INDEXES] }, { Aoc2Log.e(TAG, "updateT2SRanking onError ${it.message}") })
    }

    companion object {
        private const val TAG = "T2sRankingRepository"
        private const val INDEXES = "indexes"
    }
}
