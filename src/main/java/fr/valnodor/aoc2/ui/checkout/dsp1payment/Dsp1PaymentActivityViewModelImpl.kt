/*
 * Drives the DSP1 web view: it parses the JSON params into a URL and PaReq, configures the web
 * view, and POSTs a form body to that URL. A custom WebViewClient checks each navigation for the
 * stored success term URL and publishes SUCCESS or ERROR through dsp1PaymentRedirectionData, and a
 * back press publishes CANCEL; the observing activity turns these into its result.
 */
package fr.valnodor.aoc2.ui.checkout.dsp1payment

import android.app.Application
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import fr.valnodor.aoc2.data.checkout.dsp1payment.Dsp1PaymentRedirectionData
import fr.valnodor.aoc2.data.checkout.dsp1payment.Dsp1PaymentRedirectionData.RedirectionType.CANCEL
import fr.valnodor.aoc2.data.checkout.dsp1payment.Dsp1PaymentRedirectionData.RedirectionType.ERROR
import fr.valnodor.aoc2.data.checkout.dsp1payment.Dsp1PaymentRedirectionData.RedirectionType.SUCCESS
import fr.valnodor.aoc2.data.checkout.dsp1payment.Dsp1PaymentWebViewData
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl

/**
 * ViewModel for [Dsp1PaymentActivity].
 */
class Dsp1PaymentActivityViewModelImpl(application: Application,
                                       coordinator: AppCoordinatorImpl) :
    BaseActivityViewModelImpl<AppCoordinatorImpl>(application, coordinator),
    Dsp1PaymentActivityViewModel {

    /**
     * Carries the payment outcome to the activity and is set on the main thread, from WebView
     * callbacks or onBackPressed.
     */
    var dsp1PaymentRedirectionData = MutableLiveData<Dsp1PaymentRedirectionData>()


    /**
     * Set web view setting and load
     * @param webView web view to set up
     * @param dataJson json( String ) containing webview url
     */
    fun onViewReady(webView: WebView, dataJson: String) {
        super.onViewReady(dataJson)
        // Gson maps the params JSON onto Dsp1PaymentWebViewData, whose url and paReq are used
        // below.
        val dsp1PaymentWebViewData = Gson().fromJson(dataJson, Dsp1PaymentWebViewData::class.java)
        webView.also {
            it.settings.also { webviewSettings ->
                webviewSettings.allowFileAccess = true
                webviewSettings.loadsImagesAutomatically = true
                webviewSettings.domStorageEnabled = true
                webviewSettings.setSupportMultipleWindows(true)
                webviewSettings.javaScriptEnabled = true
                webviewSettings.javaScriptCanOpenWindowsAutomatically = true
            }
            it.webViewClient = setWebViewClientHeaders()
            it.webChromeClient = WebChromeClient()

            // TermUrl comes from the stored dspParesTermUrl, not from the params.
            it.postUrl(dsp1PaymentWebViewData.url, getWebViewPostBodyBytes(dsp1PaymentWebViewData.paReq, aoc2SharedPreferences.dspParesTermUrl))
        }
    }

    /**
     * Set webview client for add redirection logic
     * @return webViewClient[WebViewClient]
     * @see [shouldInterceptRequest] and  [shouldOverrideUrlLoading]
     */
    private fun setWebViewClientHeaders(): WebViewClient {
        return object : WebViewClient() {
            /**
             * Adds the form content type header to requests
             * @param view webview
             * @param request request
             */
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                // Adds the form content type to the request's header map and then returns the
                // default result, so the WebView still loads the resource itself.
                request?.requestHeaders?.put("Content-Type", "application/x-www-form-urlencoded")
                return super.shouldInterceptRequest(view, request)
            }
            /**
             * Detects the PaRes return url and publishes the redirection result
             * @param view webview
             * @param request request
             */
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request or URL counts as no match, and the substring test accepts any URL
                // that contains the stored success URL.
                val isValidResultRequest: Boolean = request?.url?.toString()?.contains(aoc2SharedPreferences.dspParesTermUrlSuccess) == true
                if (isValidResultRequest) {
                    // For example, successUrl?PaRes=abc gives SUCCESS with abc, while successUrl
                    // without PaRes gives ERROR.
                    val paResValue: String? = request?.url?.getQueryParameter("PaRes")
                    if (paResValue != null) {
                        dsp1PaymentRedirectionData.value = Dsp1PaymentRedirectionData(SUCCESS, paResValue)
                    } else {
                        dsp1PaymentRedirectionData.value = Dsp1PaymentRedirectionData(ERROR)
                    }

                    // True stops the WebView loading the result URL, and every other URL loads
                    // normally.
                    return true
                }
                return false
            }

        }
    }

    /**
     *  Create web view post/body bytes
     */
    private fun getWebViewPostBodyBytes(paReq: String, paresTermUrl: String): ByteArray {
        // Each + is replaced with %2B, so a plus inside the values is not form-decoded as a space.
        return "PaReq=$paReq&TermUrl=$paresTermUrl&MD=123456"
            .replace("+", "%2B").toByteArray()
    }

    /**
     * Manage cancel back action from Dsp1 screen
     */
    override fun onBackPressed() {
        // CANCEL is published before the default back handling, so the activity's observer sets
        // its result first.
        dsp1PaymentRedirectionData.value = Dsp1PaymentRedirectionData(CANCEL)
        super.onBackPressed()
    }
}
