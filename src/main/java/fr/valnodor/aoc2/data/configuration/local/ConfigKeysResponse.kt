package fr.valnodor.aoc2.data.configuration.local

/**
 * A configuration cached as its key map.
 */
abstract class ConfigKeysResponse {
    var keys: MutableMap<String?, String?>? = null

    fun getValue(key: String?): String? = keys?.get(key)
}
