package fr.valnodor.aoc2.data.paymentmethods

import com.google.gson.annotations.SerializedName

/**
 * A payment method that the basket may be paid with: its id, the cards it takes (a credit card
 * method) and, for the Torrarel method, the SDK's payment methods as a JSON text.
 */
data class ApplicablePaymentMethod(
    @SerializedName("id")
    val id: String?,
    @SerializedName("cards")
    val cards: List<ApplicablePaymentCard>?,
    @SerializedName("c_apmData")
    val apmData: String?
)

/**
 * A card type that a credit card method takes, and whether 3-D Secure 2 is off for it.
 */
data class ApplicablePaymentCard(
    @SerializedName("card_type")
    val cardType: String?,
    @SerializedName("c_disableDSP2")
    val cDisableDSP2: Boolean?
)
