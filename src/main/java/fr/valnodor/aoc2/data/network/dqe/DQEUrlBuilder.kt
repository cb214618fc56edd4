package fr.valnodor.aoc2.data.network.dqe

import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import java.net.URLEncoder

/**
 * URLs of the DQE data quality service (e-mail and phone checks, city and address suggestions):
 * the service's host, the service's path (each ending in '/'), then its query.
 */
class DQEUrlBuilder(@Suppress("UNUSED_PARAMETER") aoc2SharedPreferences: Aoc2SharedPreferences) {

    fun validateEmail(pathList: List<String>, email: String?): String = build(pathList, mapOf("Email" to email))

    fun validatePhone(pathList: List<String>, phone: String?, country: String?): String =
            build(pathList, mapOf("Tel" to phone, "Pays" to country))

    fun getCitySuggestion(pathList: List<String>, zipCode: String?, country: String?): String =
            build(pathList, mapOf("CodePostal" to zipCode, "Pays" to country))

    fun getAddressSuggestion(pathList: List<String>, address: String?, country: String?): String =
            build(pathList, mapOf("Adresse" to address, "Pays" to country))

    private fun build(pathList: List<String>, query: Map<String, String?>): String =
            dqeHost + pathList.joinToString("") + "?" +
                    query.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value ?: "", "UTF-8") }

    companion object {
        /**
         * The DQE host, ending in '/': the system property "valnodor.dqe.host", else the DQE
         * stand-in beside the gateway's.
         */
        @JvmStatic
        var dqeHost: String = System.getProperty("valnodor.dqe.host", BaseEnvironmentConf.gatewayHost + "dqe/")
    }
}
