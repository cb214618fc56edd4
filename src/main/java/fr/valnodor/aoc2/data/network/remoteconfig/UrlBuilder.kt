/*
 * Assembles request URLs for one named gateway service from the values RemoteConfigSingleton
 * holds. build joins a base URL, a URL pattern with its {{api}}, {{version}} and {{market}}
 * placeholders filled in, optional path segments and a query string. isOcapi chooses the source:
 * either the singleton's own base URL and key with a version from the stored site config, or the
 * host and version listed for serviceName.
 */
package fr.valnodor.aoc2.data.network.remoteconfig

import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

abstract class UrlBuilder(val aoc2SharedPreferences: Aoc2SharedPreferences) {
    /**
     * Lives as long as the instance. The version and market entries are overwritten on each
     * getUrlPattern call.
     */
    private val serviceUrlValues: HashMap<String, String> = HashMap<String, String>().apply {
        put("{{api}}", "shop")
    }

    abstract val serviceName: String

    /**
     * Any exception, such as from getEnvironmentServices, turns into null.
     */
    private fun getBaseUrl(isOcapi: Boolean): String? {
        return try {
            if (isOcapi)
                RemoteConfigSingleton.instance.baseUrl
            else
                RemoteConfigSingleton.apiGatewayHosts?.get(
                        RemoteConfigSingleton.instance.getEnvironmentServices()?.get(serviceName)?.host)?.url
        } catch (e: Exception) {
            null
        }
    }

    private fun getUrlPattern(isOcapi: Boolean): String {
        val services = RemoteConfigSingleton.instance.getEnvironmentServices()?.get(serviceName)
        // With no pattern for serviceName this returns "", leaving the URL as the base URL only.
        var urlPattern: String = services?.service?.urlPattern ?: return ""

        val version = if (isOcapi) {
            // A "_v" of "19.5" gives "v19_5". With no site config, "18.3" gives "v18_3".
            val siteVersion = if (aoc2SharedPreferences.siteConfig != null) aoc2SharedPreferences.siteConfig?.get("_v") as String? else "18.3"
            "v" + siteVersion!!.replace('.', '_')
        } else {
            RemoteConfigSingleton.instance.getEnvironmentServices()?.get(serviceName)?.version!!
        }

        serviceUrlValues[VERSION_KEY] = version

        // GR uses the RO site and PT uses the ES site. Other markets map directly, so "SA" becomes
        // "Valnodor_SA".
        if (RemoteConfigSingleton.instance.market == "GR") {
            serviceUrlValues[MARKET_KEY] = "Valnodor_RO"
        } else if (RemoteConfigSingleton.instance.market == "PT") {
            serviceUrlValues[MARKET_KEY] = "Valnodor_ES"
        } else {
            serviceUrlValues[MARKET_KEY] = "Valnodor_" + RemoteConfigSingleton.instance.market
        }

        // Each placeholder is replaced everywhere it occurs. For example, "{{api}}/{{version}}"
        // becomes "shop/v18_3".
        serviceUrlValues.forEach {
            urlPattern = urlPattern.replace(it.key, it.value)
        }

        return urlPattern
    }


    /**
     * With isOcapi, returns the singleton's apiKey. Otherwise it looks up the host named for
     * serviceName in apiGatewayHosts.
     */
    fun getApiKey(isOcapi: Boolean = true): String? {
        val key: String?
        if (isOcapi) {
            key = RemoteConfigSingleton.instance.apiKey
        } else {
            val hostPerServices = RemoteConfigSingleton.instance.getEnvironmentServices()?.get(serviceName)?.host
            key = RemoteConfigSingleton.apiGatewayHosts?.get(hostPerServices)?.apiKey
        }

        return key
    }

    /**
     * For example, pathList ["a", "b"] and queryMap {x=1} give base + pattern + "/a/b?x=1".
     */
    fun build(pathList: List<String>? = null, queryMap: Map<String, Any?>? = null, isOcapi: Boolean = true): String {
        var url = getBaseUrl(isOcapi) + getUrlPattern(isOcapi)

        val pathQuery = StringBuilder("")
        pathList?.forEach { pathQuery.append("/$it") }

        url += pathQuery

        url += addQueryParams(queryMap)

        return url
    }

    /**
     * Keys and values are appended as they are, without encoding. A null or empty map gives "".
     */
    private fun addQueryParams(queryMap: Map<String, Any?>?): String {
        val queryParams = StringBuilder("?")
        queryMap?.entries?.forEach {
            queryParams.append("${it.key}=${it.value}&")
        }
        // Drop the trailing "?" or "&"
        return queryParams.toString().substring(0, queryParams.length - 1)
    }

    companion object {
        private const val VERSION_KEY = "{{version}}"
        private const val MARKET_KEY = "{{market}}"
    }
}
