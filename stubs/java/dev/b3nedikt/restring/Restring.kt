// Stand-in for Restring (dev.b3nedikt.restring), which no registry serves: string resources that
// the app replaces at run time with texts it downloads, by locale.
package dev.b3nedikt.restring

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import dev.b3nedikt.restring.repository.MemoryStringsRepository
import java.util.Locale

object Restring {
    @JvmStatic
    var localeProvider: LocaleProvider? = null

    @JvmStatic
    var stringRepository: MemoryStringsRepository = MemoryStringsRepository()

    internal var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun putStrings(locale: Locale, strings: Map<String, CharSequence>) {
        stringRepository.putStrings(locale, strings)
    }

    @JvmStatic
    fun setLocale(locale: Locale) {
        localeProvider?.currentLocale = locale
    }

    /** A context whose string resources are the downloaded texts where there are some. */
    @JvmStatic
    fun wrapContext(base: Context): Context = object : ContextWrapper(base) {
        private val resources by lazy { RestringResources(base.resources) }

        override fun getResources(): Resources = resources
    }

    @Suppress("DEPRECATION")
    private class RestringResources(base: Resources) : Resources(base.assets, base.displayMetrics, base.configuration) {
        override fun getText(id: Int): CharSequence = getString(getResourceEntryName(id)) ?: super.getText(id)
    }

    /** The downloaded text of a string resource in the current locale, or null. */
    @JvmStatic
    fun getString(name: String): CharSequence? {
        val locale = localeProvider?.currentLocale ?: return null
        return stringRepository.getString(locale, name)
    }
}
