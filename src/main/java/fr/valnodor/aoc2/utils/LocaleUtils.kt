/*
 * Turns the current market into the locale, country, currency, payment-SDK locale and store-site
 * strings the app uses. Most getters switch on MarketConfig.getMarket(), while currency, SDK
 * locale, site URL and app country switch on getActiveMarket(). For the AE and SA markets the
 * language part comes from the locale saved in shared preferences, and AE also branches on the
 * sub-market. Both Koin lookups run when the object first initializes, so Koin must be started
 * before any member is read.
 */
package fr.valnodor.aoc2.utils

import com.torrarel.paymentsdk.constants.SDKLocale

import fr.valnodor.aoc2.data.configuration.local.WordingConfigResponse
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

import java.util.Locale

import org.koin.java.KoinJavaComponent

object LocaleUtils {
    @JvmStatic
    val marketConfig: MarketConfig = KoinJavaComponent.inject<MarketConfig>(MarketConfig::class.java).value
    /**
     * Read again on every call, so a change to the saved application locale shows up the next time
     * any getter runs.
     */
    val sharedPreferences: Aoc2SharedPreferences =
        KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).value

    @JvmStatic
    val localeConfigCountry: String
        get() {
            // Country comes first, then an underscore, then the language. For example, market AE
            // with sub-market KW and saved locale "ar" gives "KW_ar", and with no saved locale it
            // gives "KW_en".
            return when (MarketConfig.getMarket()) {
                "FR" -> "FR_fr"
                "DE", "DE_V2" -> "DE_de"
                "GR" -> "GR_el"
                "IT" -> "IT_it"
                "ES" -> "ES_es"
                "RO" -> "RO_ro"
                "PT" -> "PT_pt"
                "TR" -> "TR_tr"
                "PL" -> "PL_pl"
                "AE" -> {
                    when (MarketConfig.getSubMarket()) {
                        "BH" -> "BH_${getDynamicLocale()}"
                        "KW" -> "KW_${getDynamicLocale()}"
                        "OM" -> "OM_${getDynamicLocale()}"
                        "QA" -> "QA_${getDynamicLocale()}"
                        else -> "AE_${getDynamicLocale()}"
                    }
                }
                "SA" -> "SA_${getDynamicLocale()}"
                else -> return "FR_fr"
            }
        }

    @JvmStatic
    fun getLocaleConfig(): String {
            // This uses the same cases as localeConfigCountry but reversed to
            // language-hyphen-country, so Greece becomes "el-GR" and SA with saved locale "en"
            // becomes "en-SA".
            return when (MarketConfig.getMarket()) {
                "FR" -> "fr-FR"
                "DE", "DE_V2" -> "de-DE"
                "GR" -> "el-GR"
                "IT" -> "it-IT"
                "ES" -> "es-ES"
                "RO" -> "ro-RO"
                "PT" -> "pt-PT"
                "TR" -> "tr-TR"
                "PL" -> "pl-PL"
                "AE" -> {
                    when (MarketConfig.getSubMarket()) {
                        "BH" -> "${getDynamicLocale()}-BH"
                        "KW" -> "${getDynamicLocale()}-KW"
                        "OM" -> "${getDynamicLocale()}-OM"
                        "QA" -> "${getDynamicLocale()}-QA"
                        else -> "${getDynamicLocale()}-AE"
                    }
                }
                "SA" -> "${getDynamicLocale()}-SA"
                else -> "fr-FR"
            }
        }


    @JvmStatic
    fun getCountryLocaleConfig(): String {
            // Same order as getLocaleConfig but joined with an underscore, for example "el_GR" or
            // "ar_QA".
            return when (MarketConfig.getMarket()) {
                "FR" -> "fr_FR"
                "DE", "DE_V2" -> "de_DE"
                "GR" -> "el_GR"
                "IT" -> "it_IT"
                "ES" -> "es_ES"
                "RO" -> "ro_RO"
                "PT" -> "pt_PT"
                "TR" -> "tr_TR"
                "PL" -> "pl_PL"
                "AE" -> {
                    when (MarketConfig.getSubMarket()) {
                        "BH" -> "${getDynamicLocale()}_BH"
                        "KW" -> "${getDynamicLocale()}_KW"
                        "OM" -> "${getDynamicLocale()}_OM"
                        "QA" -> "${getDynamicLocale()}_QA"
                        else -> "${getDynamicLocale()}_AE"
                    }
                }
                "SA" -> "${getDynamicLocale()}_SA"
                else -> "fr_FR"
            }
        }

    @JvmStatic
    val wordingConfigLocale: String
        get() {
            // Returns the language code only. The Gulf markets take the saved locale instead of a
            // fixed value, so the AE sub-market plays no part here.
            return when (MarketConfig.getMarket()) {
                "FR" -> "fr"
                "DE", "DE_V2" -> "de"
                "GR" -> "el"
                "IT" -> "it"
                "ES" -> "es"
                "RO" -> "ro"
                "PT" -> "pt"
                "TR" -> "tr"
                "PL" -> "pl"
                "SA", "AE" -> getDynamicLocale()
                else -> "fr"
            }
        }

    @JvmStatic
    fun getWordingConfigCountry(): String {
            // These are country codes, not language codes: Greece is "gr" rather than "el", and SA
            // is "ksa". For AE, sub-market KW gives "kw", while a missing sub-market or "AE" keeps
            // "uae".
            return when (MarketConfig.getMarket()) {
                "FR" -> "fr"
                "DE", "DE_V2" -> "de"
                "GR" -> "gr"
                "IT" -> "it"
                "ES" -> "es"
                "RO" -> "ro"
                "PT" -> "pt"
                "TR" -> "tr"
                "PL" -> "pl"
                "AE" -> getDynamicCountry("uae")
                "SA" -> "ksa"
                else -> "fr"
            }
        }

    @JvmStatic
    fun getAppConfigCountry(): String = MarketConfig.getActiveMarket()

    @JvmStatic
    val appMarketConfig: String
        get() = MarketConfig.getMarket()

    @JvmStatic
    val appCountry: String
        get() {
            // Values must match exactly as written, including their mixed casing. Any market not
            // listed here, not only AE, goes through the sub-market check and ends at
            // "UNITEDARABEMIRATES" when nothing matches.
            return when (MarketConfig.getMarket()) {
                "FR" -> "FRANCE"
                "DE", "DE_V2" -> "germany"
                "GR" -> "GREECE"
                "IT" -> "italy"
                "ES" -> "spain"
                "RO" -> "ROMANIA"
                "PT" -> "PORTUGAL"
                "TR" -> "turkey"
                "PL" -> "POLAND"
                "SA" -> "ksa"
                else -> {
                    when (MarketConfig.getSubMarket()) {
                        "BH" -> "BAHREIN"
                        "KW" -> "KOWEIT"
                        "OM" -> "OMAN"
                        "QA" -> "QATAR"
                        else -> "UNITEDARABEMIRATES"
                    }
                }
            }
        }

    @JvmStatic
    val marketCurrency: String
        get() {
            // Keyed on the active market, so sub-markets such as BH or QA have their own entries.
            // PT and DE_V2 are not listed and fall through to "EUR".
            return when (MarketConfig.getActiveMarket()) {
                "FR" -> "EUR"
                "DE" -> "EUR"
                "GR" -> "EUR"
                "IT" -> "EUR"
                "ES" -> "EUR"
                "RO" -> "RON"
                "TR" -> "TL"
                "PL" -> "PLN"
                "AE" -> "AED"
                "SA" -> "SAR"
                "BH" -> "BHD"
                "KW" -> "KWD"
                "OM" -> "OMR"
                "QA" -> "QAR"
                else -> "EUR"
            }
        }

    @JvmStatic
    val torrarelCurrency: String
        get() {
            // Only the five listed euro markets give "EUR". RO, PL, PT and the Gulf markets reach
            // the else branch and give "USD".
            return when (MarketConfig.getActiveMarket()) {
                "GB" -> "GBP"
                "US" -> "USD"
                "FR", "ES", "GR", "DE", "IT" -> "EUR"
                "TR" -> "TRY"
                else -> "USD"
            }
        }

    @JvmStatic
    val torrarelLocale: SDKLocale
        get() = when (MarketConfig.getActiveMarket()) {
            "FR" -> SDKLocale.FR
            "DE" -> SDKLocale.DE
            "IT" -> SDKLocale.IT
            "ES" -> SDKLocale.ES
            "PL" -> SDKLocale.PL
            "TR" -> SDKLocale.TR
            "US" -> SDKLocale.EN
            else -> SDKLocale.EN
        }

    @JvmStatic
    val appWordingCountryConfig: String
        get() {
            // Joins the language with the active market. For example, a SA market with saved
            // locale "ar" and active market "SA" gives "ar_SA".
            return "${wordingConfigLocale}_${getAppConfigCountry()}"
        }

    @JvmStatic
    fun isRtL(): Boolean = (MarketConfig.getMarket() == "AE" ||
            MarketConfig.getMarket() == "SA") &&
            sharedPreferences.getApplicationLocale() == "ar"

    @JvmStatic
    fun getLocaleName(): String {
        // The label comes from the wording config key. The built-in native name is used when the
        // config is absent or the key yields null. Any locale other than "ar" or "el", including
        // none, shows the English label.
        return when (sharedPreferences.getApplicationLocale()) {
            "ar" -> sharedPreferences.getWordingConfig()?.getValue("language-selector-ar")
                ?: "العربية"
            "el" -> sharedPreferences.getWordingConfig()?.getValue("language-selector-el")
                ?: "Ελληνικά"
            else -> sharedPreferences.getWordingConfig()?.getValue("language-selector-en")
                ?: "English"
        }
    }

    @JvmStatic
    fun getSiteUrl(): String {
        // An active market that is not listed falls back to the SA site.
        return when (MarketConfig.getActiveMarket()) {
            "DE", "DE_V2" -> "https://www.store-de.example"
            "FR" -> "https://www.store-fr.example"
            "ES" -> "https://www.store-es.example"
            "GR" -> "https://www.store-gr.example"
            "RO" -> "https://www.store-ro.example"
            "IT" -> "https://www.store-it.example"
            "PT" -> "https://www.store-pt.example"
            "TR" -> "https://www.store-tr.example"
            "PL" -> "https://www.store-pl.example"
            "AE" -> "https://www.store-ae.example"
            "SA" -> "https://www.store-sa.example"
            "BH" -> "https://www.store-bh.example"
            "KW" -> "https://www.store-kw.example"
            "OM" -> "https://www.store-om.example"
            "QA" -> "https://www.store-qa.example"
            else -> "https://www.store-sa.example"
        }
    }

    private fun getDynamicLocale(): String {
        // Used only by the AE and SA branches. Without a saved locale those markets default to
        // English, for example "AE_en".
        return sharedPreferences.getApplicationLocale() ?: "en"
    }

    // For the UAE market, a sub-market other than AE replaces the country code.
    private fun getDynamicCountry(country: String): String {
        // With no sub-market, the given country is returned unchanged.
        val subMarket = MarketConfig.getSubMarket() ?: return country
        var dynamicCountry = country
        // Only the "uae" input is replaced. For example, sub-market "QA" becomes "qa". Locale.ROOT
        // keeps the lowercasing the same whatever the device locale is, so a Turkish device still
        // lowercases letters the same way.
        if (country == "uae" && subMarket != "AE")
            dynamicCountry = subMarket.lowercase(Locale.ROOT)
        return dynamicCountry
    }
}
