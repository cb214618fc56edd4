package fr.valnodor.aoc2.data.order.local

import com.google.gson.annotations.SerializedName

/**
 * The validation of an order paid through the Torrarel SDK: the order's token, which proves that
 * the app placed it, and the kind of Torrarel order being validated.
 */
class AuthDetails(
        @SerializedName("order_token") var orderToken: String?,
        @SerializedName("c_applicationValidationCode") var applicationValidationCode: String?)
