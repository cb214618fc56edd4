package me.valnodor.sephorame.cookiebanner

import config.CookieBannerConfig
import android.content.Context

interface CookiesZentaTix {
    /**
     * In ZentaTixService, true means no consent has been given yet.
     */
    fun initialize(
        context: Context,
        cookieBannerConfig: CookieBannerConfig,
    ): Boolean
}
