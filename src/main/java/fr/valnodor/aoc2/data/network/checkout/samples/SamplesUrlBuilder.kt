package fr.valnodor.aoc2.data.network.checkout.samples

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/**
 * URL of the samples request: the given path on the commerce API, in the given locale.
 */
class SamplesUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    fun fetchSamples(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))
}
