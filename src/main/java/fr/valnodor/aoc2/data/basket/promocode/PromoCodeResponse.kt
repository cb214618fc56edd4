package fr.valnodor.aoc2.data.basket.promocode

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.basket.remote.CouponItem

/**
 * The basket's coupons after a promotion code was applied or removed; errorText is the server's
 * reason when it refused the code.
 */
class PromoCodeResponse(
        @SerializedName("coupon_items") var couponItems: List<CouponItem>?,
        val errorText: String? = null)
