/*
 * Lets Restring read and write its current locale through AppLocale's desired locale. Initialising
 * the object on first access registers the supported locales. It also sets the starting desired
 * locale from the wording config value, with "SA" as country.
 */
package fr.valnodor.aoc2.utils

import dev.b3nedikt.app_locale.AppLocale
import dev.b3nedikt.restring.LocaleProvider

import java.util.Locale

object AppLocaleLocaleProvider : LocaleProvider {

    init {
        AppLocale.setSupportedLocales(
            listOf(
                Locale.FRANCE,
                Locale.ITALY,
                Locale("pl_PL"),
                Locale("ro_RO"),
                Locale("el_GR"),
                Locale("en_AE"),
                Locale("ar_AE"),
                Locale("tr_TR")
            )
        )
        // Runs after the supported list is set; the wording config value is passed as the language
        // argument.
        AppLocale.setDesiredLocale(Locale(LocaleUtils.getWordingConfigCountry(), "SA"))
    }

    override fun isInitial(): Boolean = AppLocale.isInitial()

    override fun getCurrentLocale(): Locale = AppLocale.getDesiredLocale()

    override fun setCurrentLocale(value: Locale) {
        AppLocale.setDesiredLocale(value)
    }
}
