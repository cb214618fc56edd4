/*
 * Gson request body for a password reset; the one-argument constructor always sets type to
 * "email".
 */
package fr.valnodor.aoc2.data.account.resetpassword

import com.google.gson.annotations.SerializedName

data class RNResetPasswordBody(
    @SerializedName("identification") var identification: String? = null,
    @SerializedName("type") var type: String? = "email"
){
    constructor(login:String) :this(login,"email")
}
