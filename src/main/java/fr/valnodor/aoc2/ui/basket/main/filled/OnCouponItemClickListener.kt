package fr.valnodor.aoc2.ui.basket.main.filled

import fr.valnodor.aoc2.data.basket.remote.CouponItem

/** Told when the customer removes a coupon from the basket. */
interface OnCouponItemClickListener {
    fun onCouponDelete(couponItem: CouponItem)
}
