package fr.valnodor.aoc2.data.accountsettings.profilesettings

import com.google.gson.annotations.SerializedName

/**
 * Body that changes the customer's loyalty programme status (the checkout activates the card of a
 * customer who asked for it, once the order is placed).
 */
class RNUpdateLoyaltyStatusBody {
    @SerializedName("first_name") var firstName: String? = null
    @SerializedName("last_name") var lastName: String? = null
    @SerializedName("email") var email: String? = null
    @SerializedName("c_activateLoyaltyCard") var cActivateLoyaltyCard: Boolean? = null
}

/** The checkout's name for the same body. */
typealias RNUpdateLoyaltyStatus = RNUpdateLoyaltyStatusBody
