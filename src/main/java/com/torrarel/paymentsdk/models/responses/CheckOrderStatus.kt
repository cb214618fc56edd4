package com.torrarel.paymentsdk.models.responses

/**
 * An order on the Torrarel platform: its status, and where the customer authenticates when the
 * bank asks for it.
 */
class CheckOrderStatus(
    val order_id: String?,
    val status: String?,
    val redirect_url: String?,
    val result: OperationResult?
) {
    val redirectUrl: String?
        get() = redirect_url
}
