// Stands in for the Klarna Mobile SDK's payment view (com.klarna.mobile:sdk, served only from
// Klarna's own repository, not Maven Central). No Klarna widget or server is reached: a session
// starts for any client token, the form shows as loaded, and an authorization is answered as not
// approved (unpaid), so the order waits for a payment that never comes through.
package com.klarna.mobile.sdk.api.payments

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class KlarnaPaymentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val callbacks = mutableListOf<KlarnaPaymentViewCallback>()
    private var clientToken: String? = null

    fun registerPaymentViewCallback(callback: KlarnaPaymentViewCallback) {
        callbacks.add(callback)
    }

    /** Starts the payment session of the client token; an empty token is an error, as for the SDK. */
    fun initialize(clientToken: String, returnURL: String) {
        if (clientToken.isBlank()) {
            val error = KlarnaPaymentsSDKError("InvalidClientTokenError", "The client token is empty", true)
            callbacks.forEach { it.onErrorOccurred(this, error) }
            return
        }
        this.clientToken = clientToken
        callbacks.forEach { it.onInitialized(this) }
    }

    fun load(sessionData: String?) {
        if (clientToken == null) {
            val error = KlarnaPaymentsSDKError("LoadError", "The view is not initialized", false)
            callbacks.forEach { it.onErrorOccurred(this, error) }
            return
        }
        callbacks.forEach { it.onLoaded(this) }
    }

    /** No Klarna account can approve here: the payment is never authorized. */
    fun authorize(autoFinalize: Boolean, sessionData: String?) {
        callbacks.forEach { it.onAuthorized(this, false, null, null) }
    }
}
