// Stands in for the Klarna Mobile SDK's error of a payment view (see KlarnaPaymentView).
package com.klarna.mobile.sdk.api.payments

class KlarnaPaymentsSDKError(val name: String, val message: String, val isFatal: Boolean)
