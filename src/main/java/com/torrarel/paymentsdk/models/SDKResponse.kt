package com.torrarel.paymentsdk.models

/**
 * The SDK's answer to the app: the payment method's token (a tokenized card), the amount and its
 * currency, the card scheme or payment method name, the bank of a bank payment, and whether the
 * card is kept for later payments.
 */
class SDKResponse(
    val operation: SDKOperationResult,
    val tokenizedCodeStand: String?,
    val amount: Double?,
    val currency: String?,
    val cardScheme: String?,
    val bankId: String?,
    val isRecurring: Boolean
) {
    /** The payment method's name, as the app reads it: the card scheme. */
    val payment_method_name: String?
        get() = cardScheme

    /** Whether the customer keeps the card for later payments, as the app reads it. */
    val save_payment_information: Boolean
        get() = isRecurring
}
