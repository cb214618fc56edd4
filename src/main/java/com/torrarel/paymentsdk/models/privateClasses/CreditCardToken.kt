package com.torrarel.paymentsdk.models.privateClasses

/**
 * A card typed in the SDK's form, to tokenize: its number, holder, expiry and security code, the
 * scheme that the customer picked, and whether the token is kept for later payments ("recurring")
 * or used once.
 */
class CreditCardToken(
    val card_number: String,
    val card_holder: String?,
    val expiry_month: String,
    val expiry_year: String,
    val cvv: String,
    val customer_scheme_name: String,
    val token_type: String
)
