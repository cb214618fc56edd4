package fr.valnodor.aoc2.data.basket.promocode

import fr.valnodor.aoc2.data.network.ErrorBodyReader
import fr.valnodor.aoc2.data.network.basket.promocode.PromoCodeServiceCall
import fr.valnodor.aoc2.utils.Aoc2Log
import retrofit2.HttpException

/**
 * The basket's promotion codes screen: codes applied to and removed from the basket. A code that
 * the server refuses comes back with the server's reason as errorText; a request that fails
 * otherwise gives null.
 */
class PromoCodeRepositoryImpl(private val promoCodeServiceCall: PromoCodeServiceCall) {

    suspend fun fetchPromoCode(basketId: String, promoCode: String): PromoCodeResponse? =
        try {
            promoCodeServiceCall.addPromoCode(basketId, promoCode)
        } catch (e: HttpException) {
            val reason = ErrorBodyReader.getErrorFault(e).fault?.arguments?.statusMessage
            PromoCodeResponse(null, if (reason.isNullOrBlank()) e.message() else reason)
        } catch (e: Exception) {
            Aoc2Log.e(TAG, "fetchPromoCode $e")
            null
        }

    /** Unit once the coupon is removed, null when it could not be. */
    suspend fun deletePromoCode(basketId: String, promoCodeId: String): Unit? =
        try {
            promoCodeServiceCall.deletePromoCode(basketId, promoCodeId)
        } catch (e: Exception) {
            Aoc2Log.e(TAG, "deletePromoCode $e")
            null
        }

    companion object {
        private const val TAG = "PromoCodeRepositoryImpl"
    }
}
