package localization

import java.util.Locale

object LocaleUtils {
    /** The locale of a language code or tag, e.g. "ar" or "en-SA". */
    fun getLocale(language: String): Locale = Locale.forLanguageTag(language)
}
