package fr.valnodor.aoc2.app

import fr.valnodor.aoc2.data.configuration.local.WordingConfigResponse

/**
 * Turns the downloaded wording configuration into the strings that Restring puts in place of the
 * app's string resources.
 */
object Aoc2StringsLoader {

    /** Each wording key with a value; keys or values that are null are left out. */
    @JvmStatic
    fun getWordingListFromConfig(wordingConfig: WordingConfigResponse?): Map<String, CharSequence> {
        val strings = HashMap<String, CharSequence>()
        wordingConfig?.keys?.forEach { (key, value) ->
            if (key != null && value != null) strings[key] = value
        }
        return strings
    }
}
