package fr.valnodor.aoc2.data.productsdetails.local

import com.google.gson.annotations.SerializedName

/**
 * A back-in-stock alert: the e-mail, the variant, and the country when it is sent. It is also the
 * notify-me screen's params.
 */
class RNNotifyMeData(
    @SerializedName("email") val email: String?,
    @SerializedName("productId") val variantId: String?,
    @SerializedName("country") val country: String?
)
