package fr.valnodor.aoc2.data.basket.remote;

import com.google.gson.annotations.SerializedName;

/**
 * A coupon applied to a basket or an order.
 */
public class CouponItem {

    @SerializedName("code")
    private String code;

    @SerializedName("coupon_item_id")
    private String couponItemId;

    public String getCode() {
        return code;
    }

    public String getCouponItemId() {
        return couponItemId;
    }
}
