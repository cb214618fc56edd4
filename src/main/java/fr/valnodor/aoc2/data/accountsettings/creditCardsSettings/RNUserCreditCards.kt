package fr.valnodor.aoc2.data.accountsettings.creditCardsSettings

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.checkout.remote.AddCreditCardToCustomerResponse

/**
 * The cards saved on the customer's account.
 */
class RNUserCreditCards(
        @SerializedName("count") var count: Int?,
        @SerializedName("data") var data: List<AddCreditCardToCustomerResponse>?)
