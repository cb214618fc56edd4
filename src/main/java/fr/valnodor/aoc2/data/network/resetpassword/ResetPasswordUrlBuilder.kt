package fr.valnodor.aoc2.data.network.resetpassword

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/** URL of the password reset request on the commerce API. */
class ResetPasswordUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    fun resetPassword(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))
}
