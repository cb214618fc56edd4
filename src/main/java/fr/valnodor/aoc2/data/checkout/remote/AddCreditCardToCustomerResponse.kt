package fr.valnodor.aoc2.data.checkout.remote

import com.google.gson.annotations.SerializedName

/**
 * A card saved on the customer's account: the id of the customer's payment instrument.
 */
class AddCreditCardToCustomerResponse(
        @SerializedName("payment_instrument_id") var paymentInstrumentId: String?)
