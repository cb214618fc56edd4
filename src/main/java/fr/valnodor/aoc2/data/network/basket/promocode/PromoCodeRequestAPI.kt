package fr.valnodor.aoc2.data.network.basket.promocode

import fr.valnodor.aoc2.data.basket.promocode.PromoCodeResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The basket's promotion codes: POST a code to the basket's coupons, DELETE one of its coupons.
 */
interface PromoCodeRequestAPI {
    @POST
    suspend fun addPromoCode(@Url url: String, @Body body: HashMap<String, Any?>): PromoCodeResponse

    @DELETE
    suspend fun deletePromoCode(@Url url: String): PromoCodeResponse
}
