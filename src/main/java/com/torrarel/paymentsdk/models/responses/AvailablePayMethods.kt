package com.torrarel.paymentsdk.models.responses

import com.torrarel.paymentsdk.models.Bank

/**
 * The payment methods that the SDK offers for the basket, as the app's server gives them.
 */
class AvailablePayMethods(val pay_methods: List<AvailablePayMethod>?)

/**
 * A payment method of the SDK: its name, the form it needs (card, form_redirect,
 * no_form_redirect, add_credit_card), for a saved card its token, and for a bank payment (iDEAL)
 * the banks to choose from.
 */
class AvailablePayMethod(
    var name: String?,
    val component_type: String?,
    val token: String?,
    val banks: List<Bank>? = null
)
