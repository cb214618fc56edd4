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
class SDKWebViewModal(
    private val redirectUrl: String,
    private val listener: OnWebView,
    private val viewModelSDK: SDKMainViewModel
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            loadUrl(redirectUrl)
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.onWebViewClosed()
    }
}
