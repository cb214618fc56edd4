package fr.valnodor.aoc2.data.model.authentication

import com.google.gson.annotations.SerializedName

/**
 * The customer that a credentials authentication returns; its tokens come in the response headers.
 */
class LoginCredentialsResponse(
        @SerializedName("customer_id") val customerId: String?,
        @SerializedName("auth_type") val authType: String?,
        @SerializedName("email") val email: String?)
