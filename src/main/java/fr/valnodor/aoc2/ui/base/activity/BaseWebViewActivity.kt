package fr.valnodor.aoc2.ui.base.activity

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import fr.valnodor.aoc2.R

/**
 * A screen with a toolbar over a web view (webview_activity, unless a subclass sets its own layout
 * and hands its web view to [setWebView]). The page comes from the view model; with
 * [isTitleLoadFromWebView] the toolbar shows the loaded page's title.
 */
open class BaseWebViewActivity<VM : BaseWebViewActivityViewModelImpl<*>> : BaseBottomNavigationActivity<VM>() {

    @JvmField
    protected var isTitleLoadFromWebView = false

    private var shownWebView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview_activity)
        setWebView(findViewById(R.id.webView1)!!)
    }

    /**
     * Back leaves the page as on any screen; the bottom bar's back to the home is for the bar's own
     * screens (those with a bar override this).
     */
    override fun onBackPressed() {
        viewModel?.onBackPressed()
    }

    fun setWebView(webView: WebView) {
        this.shownWebView = webView
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                viewModel?.onUrlRequested(request.url.toString()) ?: false

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                if (isTitleLoadFromWebView) setToolbarTitleString(view.title)
            }
        }
    }

    override fun setObservers() {
        super.setObservers()
        viewModel?.urlToLoad?.observe(this) { url -> url?.let { shownWebView?.loadUrl(it) } }
    }

    protected fun setToolbarText(text: String?) {
        setToolbarTitleString(text)
    }
}
