/*
 * Gson reads and writes these fields by their SerializedName keys. Several Kotlin names therefore
 * differ from the JSON ones: favoriteStoreId is stored as c_favStoreId and civility as c_civility.
 */
package fr.valnodor.aoc2.data.user

import com.google.gson.annotations.SerializedName

/**
 * The logged-in customer, cached in the preferences as JSON with the API's names.
 */
class User {
    @SerializedName("customer_id") var customerId: String? = null
    @SerializedName("email") var email: String? = null
    @SerializedName("first_name") var firstName: String? = null
    @SerializedName("last_name") var lastName: String? = null
    @SerializedName("birthday") var birthday: String? = null
    /**
     * Gender is a number in the JSON. Civility is a separate text field.
     */
    @SerializedName("gender") var gender: Int? = null
    @SerializedName("c_civility") var civility: String? = null
    /**
     * Encrypted copies of the email and the card number are kept next to the plain values.
     */
    @SerializedName("c_encryptedEmail") var encryptedEmail: String? = null
    @SerializedName("c_valnodorCard") var valnodorCard: String? = null
    @SerializedName("c_valnodorCardNumber") var valnodorCardNumber: String? = null
    @SerializedName("c_encryptedValnodorCardNumber") var encryptedValnodorCardNumber: String? = null
    @SerializedName("phone_mobile") var phoneMobile: String? = null
    @SerializedName("c_favStoreId") var favoriteStoreId: String? = null
    @SerializedName("c_sfccOrders") var cSfccOrders: Boolean? = null
}
