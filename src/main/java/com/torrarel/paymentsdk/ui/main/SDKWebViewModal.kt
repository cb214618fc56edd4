/*
 * Shows a URL in a bottom-sheet web view with JavaScript on and tells its OnWebView listener each
 * time the sheet is dismissed.
 */
package com.torrarel.paymentsdk.ui.main

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The payment's redirect page (3-D Secure, bank) in a web view; its listener is told when it closes. */
class SDKWebViewModal() : BottomSheetDialogFragment() {

    private lateinit var redirectUrl: String
    private lateinit var listener: OnWebView
    private lateinit var viewModelSDK: SDKMainViewModel

    /**
     * The fields can only be set here; a sheet rebuilt through the no-argument constructor leaves
     * them uninitialized, so onCreateView or onDismiss would throw.
     */
    constructor(redirectUrl: String, listener: OnWebView, viewModelSDK: SDKMainViewModel) : this() {
        this.redirectUrl = redirectUrl
        this.listener = listener
        this.viewModelSDK = viewModelSDK
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps links and redirects inside this web view instead of
            // opening a browser.
            webViewClient = WebViewClient()
            loadUrl(redirectUrl)
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether swiped away by the user or dismissed from code.
        listener.onWebViewClosed()
    }
}
