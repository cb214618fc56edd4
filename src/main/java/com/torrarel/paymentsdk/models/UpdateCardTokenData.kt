package com.torrarel.paymentsdk.models

/**
 * A saved card paid again: the security code that refreshes its token.
 */
class UpdateCardTokenData(val cvv: String?)
