package com.torrarel.paymentsdk.models.privateClasses

/**
 * The card that the customer is paying with, as the SDK's forms fill it in: a typed card (number,
 * code, validity) or the code of a saved card; token_type is "recurring" when the card is kept.
 */
class CreditCardInfo(
    var card_number: String = "",
    var cvc: String = "",
    var card_validity_month: String = "",
    var card_validity_year: String = "",
    var customer_scheme_name: String = "",
    var token_type: String = "recurring"
)
