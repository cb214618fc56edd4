package fr.valnodor.aoc2.data.checkout.localparams

import com.google.gson.annotations.SerializedName

/**
 * The gift option of the basket's shipment: whether the order is wrapped as a gift, the message
 * that goes with it, and the wrap (a variant of the market's gift wrap product).
 */
class GiftWrapParams(
        @SerializedName("c_enableGiftOption") var enableGiftOption: Boolean,
        @SerializedName("c_giftMessage") var giftMessage: String?,
        @SerializedName("c_giftWrapProductId") var giftWrapProductId: String?)
