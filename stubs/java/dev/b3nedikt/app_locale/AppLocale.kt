// Stand-in for AppLocale (dev.b3nedikt.app_locale), which no registry serves: the locale the app
// shows, chosen among its supported locales.
package dev.b3nedikt.app_locale

import java.util.Locale

object AppLocale {
    private var supportedLocales: List<Locale> = emptyList()
    private var desiredLocale: Locale? = null

    @JvmStatic
    fun setSupportedLocales(locales: List<Locale>) {
        supportedLocales = locales
    }

    @JvmStatic
    fun setDesiredLocale(locale: Locale) {
        desiredLocale = locale
    }

    /** The chosen locale; before any choice, the first supported locale, else the device's. */
    @JvmStatic
    fun getDesiredLocale(): Locale = desiredLocale ?: supportedLocales.firstOrNull() ?: Locale.getDefault()

    /** True while no locale has been chosen. */
    @JvmStatic
    fun isInitial(): Boolean = desiredLocale == null
}
