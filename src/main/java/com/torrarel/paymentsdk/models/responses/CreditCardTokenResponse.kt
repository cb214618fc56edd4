package com.torrarel.paymentsdk.models.responses

/**
 * A card's token, its scheme as the card's number tells it, and the result of the request (a code
 * from 900000 to 999999 on success).
 */
class CreditCardTokenResponse(
    val token: String?,
    val bin_scheme_name: String = "",
    val result: OperationResult?
)

/**
 * The result of a request to the Torrarel platform: its code and what it means.
 */
class OperationResult(
    val code: String?,
    val description: String?
)
