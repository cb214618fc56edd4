/*
 * Sets up the consent SDK from the bundled privacy.json and reports whether consent is still
 * missing. initialize reads the asset; if it gets text, it decodes it, configures the SDK's
 * default consent instance, registers this object for callbacks and sets the language. Either way
 * it returns the SDK's consent check. The callbacks only log.
 */
package me.valnodor.sephorame.cookiebanner

import config.CookieBannerConfig
import logging.Logs
import android.content.Context
import com.zentatix.lib.consent.TCConsent
import com.zentatix.lib.consent.TCConsentAPI
import com.zentatix.lib.consent.TCPrivacyCallbacks
import core.AppState
import kotlinx.serialization.json.Json
import localization.LocaleUtils
import me.valnodor.sephorame.cookiebanner.data.PrivacyPolicyDto
import java.io.IOException
import java.util.Locale

/**
 * Returns an empty string after logging when the asset can't be opened or read, which initialize
 * treats as a signal to skip SDK setup.
 */
private fun readLocalPrivacyJson(c: Context): String {
    return try {
        c.assets.open("privacy.json").bufferedReader().use {
            it.readText()
        }
    } catch (e: IOException) {
        Logs.e(e.message ?: "can't read local privacy.json, initialization aborted")
        ""
    }
}

class ZentaTixService : CookiesZentaTix, TCPrivacyCallbacks {
    /**
     * Obtained on first use inside initialize, so the SDK default is never fetched when the asset
     * text is empty.
     */
    private val tcConsent by lazy { TCConsent.getDefault() }

    override fun consentCategoryChanged() {
        Logs.e("ZentaTix: consentCategoryChanged")
    }
    override fun consentUpdated(consentMap: MutableMap<String, Any?>?) {
        Logs.e("ZentaTix: consentUpdated")
    }
    override fun consentOutdated() {
        Logs.e("ZentaTix: consentOutdated")
    }
    override fun significantChangesInPrivacy() {
        Logs.e("ZentaTix: significantChangesInPrivacy")
    }

    override fun initialize(
        context: Context,
        cookieBannerConfig: CookieBannerConfig
    ): Boolean {
        val localPrivacyJson = readLocalPrivacyJson(context)
        if (localPrivacyJson != "") {
            val jsonData = Json.decodeFromString<PrivacyPolicyDto>(
                PrivacyPolicyDto.serializer(),
                localPrivacyJson
            )

            // Only logged; the SDK is still configured below
            if ((jsonData.vendors?.size ?: 0) == 0) {
                Logs.e("privacy.json is invalid, initialization aborted")
            }

            tcConsent.apply {
                setSiteIDPrivacyIDAppContext(
                    cookieBannerConfig.siteId,
                    cookieBannerConfig.tcPrivacyId,
                    context
                )
                registerCallback(this@ZentaTixService)
                // Lowercasing with Locale.ROOT keeps the language code independent of the device
                // locale, for example "TR" becomes "tr" and not a dotless-i form.
                setLanguage(LocaleUtils.getLocale(AppState.instance.localeSettings().currentLanguage()).language.lowercase(Locale.ROOT))
            }
        }

        // Runs even when setup was skipped, so a missing asset still yields true if no consent is
        // stored.
        return !TCConsentAPI.isConsentAlreadyGiven(context)
    }
}
