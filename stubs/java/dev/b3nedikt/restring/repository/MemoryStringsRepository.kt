// Stand-in for Restring (dev.b3nedikt.restring), which no registry serves: strings kept in memory
// by locale and resource name.
package dev.b3nedikt.restring.repository

import java.util.Locale

class MemoryStringsRepository {
    private val strings = mutableMapOf<Locale, MutableMap<String, CharSequence>>()

    fun putStrings(locale: Locale, values: Map<String, CharSequence>) {
        strings.getOrPut(locale) { mutableMapOf() }.putAll(values)
    }

    fun getString(locale: Locale, name: String): CharSequence? = strings[locale]?.get(name)
}
