package com.torrarel.paymentsdk.external.interfaces

import com.torrarel.paymentsdk.models.SDKResponse

/** What the payment sheet reports to the app that started it. */
interface TorrarelStartPaymentCallback {
    fun onOperationRequestData(response: SDKResponse)
    fun onDismiss()
    fun onOperationFail(response: SDKResponse, status: String)
}
