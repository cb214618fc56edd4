/*
 * Gson-mapped holder carrying one nullable login string for a password reset.
 */
package fr.valnodor.aoc2.data.account.resetpassword

import com.google.gson.annotations.SerializedName

data class RNResetPasswordData(
    @SerializedName("login") var login:String?
)
