package fr.valnodor.aoc2.data.accountsettings.profilesettings

import com.google.gson.annotations.SerializedName

/**
 * The customer's profile fields, as the settings screen sends them.
 */
class RNUserProfileInfo(
        @SerializedName("birthday") var birthday: String?,
        @SerializedName("first_name") var firstName: String?,
        @SerializedName("gender") var gender: Int?,
        @SerializedName("last_name") var lastName: String?,
        @SerializedName("c_phonePrefix") var phonePrefix: String?,
        @SerializedName("phone_mobile") var phoneMobile: String?,
        @SerializedName("c_lastName2") var lastName2: String?)
