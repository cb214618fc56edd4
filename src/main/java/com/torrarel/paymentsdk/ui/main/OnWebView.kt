package com.torrarel.paymentsdk.ui.main

/** Told when the redirect page (3-D Secure, bank) of a payment has been left. */
interface OnWebView {
    fun onWebViewClosed()
}
