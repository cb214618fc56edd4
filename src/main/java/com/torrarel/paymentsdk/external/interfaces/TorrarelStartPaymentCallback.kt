package com.torrarel.paymentsdk.external.interfaces

import com.torrarel.paymentsdk.models.SDKResponse

/** What the payment sheet reports to the app that started it. */
interface TorrarelStartPaymentCallback {
    fun onOperationRequestData(response: SDKResponse)
    fun onDismiss()
    /** The status is the operation's result unless the sheet names another. */
    fun onOperationFail(response: SDKResponse, status: String = response.operation.name)
}
