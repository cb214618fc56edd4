package com.torrarel.paymentsdk.models.responses

/**
 * What a card's first digits tell: its scheme and its type (credit or debit).
 */
class CardBinResponse(
    val bin_scheme_name: String?,
    val card_type: String?
)
