package fr.valnodor.aoc2.data.accountsettings.profilesettings

import com.google.gson.annotations.SerializedName

/**
 * Body that changes the customer's e-mail address, confirmed by the password.
 */
class UpdateEmailBody(@SerializedName("email") val email: String?, @SerializedName("c_password") val password: String?)
