/*
 * Gson deserialization target for the applicable payment methods list plus the "_type" and "_v"
 * metadata fields, all nullable.
 */
package fr.valnodor.aoc2.data.paymentmethods

import com.google.gson.annotations.SerializedName

data class RemotePaymentMethods(
    @SerializedName("applicable_payment_methods")
    val applicablePaymentMethods: List<ApplicablePaymentMethod>?,
    @SerializedName("_type")
    val type: String?,
    @SerializedName("_v")
    val v: String?
)
