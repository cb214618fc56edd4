package com.torrarel.paymentsdk.models

/**
 * What the SDK hands back to the app: the data to create the order with, or an error.
 */
enum class SDKOperationResult {
    RequestOrderData, Error
}
