package com.torrarel.paymentsdk.models

/**
 * A result that the SDK's screens pass on, with its message.
 */
class SDKResult(val message: String?)
