package fr.valnodor.aoc2.data.accountsettings.profilesettings

import com.google.gson.annotations.SerializedName

/**
 * Body that changes the customer's password: the current one, then the new one.
 */
class UpdatePasswordBody(@SerializedName("current_password") val currentPassword: String?, @SerializedName("password") val password: String?)
