package fr.valnodor.aoc2.data.checkout.custommodels

import com.google.gson.annotations.SerializedName

/**
 * A gift wrap product: the variant that wraps an order unless the customer picks another.
 */
class GiftWrapParamsResponse(@SerializedName("c_defaultVariantId") var cDefaultVariantId: String?)
