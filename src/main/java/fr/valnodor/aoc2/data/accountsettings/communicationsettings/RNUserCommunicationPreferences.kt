package fr.valnodor.aoc2.data.accountsettings.communicationsettings

import com.google.gson.annotations.SerializedName

/**
 * The customer's communication choices, as the settings screen sends them.
 */
class RNUserCommunicationPreferences(
        @SerializedName("c_isSubscribedByEmail") var isSubscribedByEmail: Boolean?,
        @SerializedName("c_isSubscribedByTextMessage") var isSubscribedByTextMessage: Boolean?,
        @SerializedName("c_isSubscribedByMail") var isSubscribedByMail: Boolean?)
