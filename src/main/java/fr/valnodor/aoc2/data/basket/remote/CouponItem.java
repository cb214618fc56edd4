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

    @SerializedName("status_code")
    private CouponStatusCode statusCode;

    @SerializedName("valid")
    private Boolean valid;

    public String getCode() {
        return code;
    }

    public String getCouponItemId() {
        return couponItemId;
    }

    /**
     * "applied" when the coupon's promotion applies to the basket.
     */
    public CouponStatusCode getStatusCode() {
        return statusCode;
    }

    public Boolean getValid() {
        return valid;
    }
}
