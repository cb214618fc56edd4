package core

import java.util.Locale

/**
 * The app's process-wide state; localeSettings gives the language the app is shown in.
 */
class AppState private constructor() {
    private val localeSettings = LocaleSettings()

    fun localeSettings(): LocaleSettings = localeSettings

    class LocaleSettings {
        /** The language code of the locale the app runs in, e.g. "ar" or "en". */
        fun currentLanguage(): String = Locale.getDefault().language
    }

    companion object {
        val instance = AppState()
    }
}
