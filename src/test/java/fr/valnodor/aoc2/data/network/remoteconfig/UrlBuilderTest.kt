/*
 * Pins how UrlBuilder turns a service's URL pattern into a full URL, with RemoteConfigSingleton
 * and the stored site config set by hand before each test. The builder fills {{market}}, {{api}}
 * and {{version}} in the pattern and appends path segments and a query string. Host, version and
 * API key come either from the OCAPI settings or from the service's gateway entry.
 */
package fr.valnodor.aoc2.data.network.remoteconfig

import fr.valnodor.aoc2.data.remoteconfig.apigatewayhosts.EnvironmentData
import fr.valnodor.aoc2.data.remoteconfig.apigatewayservices.ApiGatewayServices
import fr.valnodor.aoc2.data.remoteconfig.apigatewayservices.Service
import fr.valnodor.aoc2.data.remoteconfig.apigatewayservices.ServiceData
import fr.valnodor.aoc2.data.remoteconfig.apigatewayservices.ServiceMapper
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlBuilderTest {

    private val preferences = KoinJavaComponent.get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    /**
     * A bare subclass that only fixes the service name; all building is inherited.
     */
    private val builder = object : UrlBuilder(preferences) {
        override val serviceName = "CommerceCloud"
    }

    @Before
    fun remoteConfig() {
        // No stored site config, so OCAPI URLs fall back to version v18_3.
        preferences.siteConfig = null
        val pattern = Service("/s/{{market}}/dw/{{api}}/{{version}}", null, null, null, null, null)
        // CommerceCloud maps to the GATEWAY2 host and version v3, which apply when the URL is
        // built as non-OCAPI.
        val services = ServiceMapper(mapOf("CommerceCloud" to ServiceData("GATEWAY2", "v3", pattern)))
        // RemoteConfigSingleton is shared state, so every field the tests rely on is reset here,
        // including the market that the Greece and Portugal test changes.
        RemoteConfigSingleton.environmentName = "PRODUCTION"
        RemoteConfigSingleton.apiGatewayServices = ApiGatewayServices(null, null, null, services, null, null, null, null)
        RemoteConfigSingleton.apiGatewayHosts = mapOf(
                "PRODUCTION" to EnvironmentData("ocapi-key", "http://ocapi"),
                "GATEWAY2" to EnvironmentData("gateway-key", "http://gateway"))
        RemoteConfigSingleton.instance.baseUrl = "http://ocapi"
        RemoteConfigSingleton.instance.apiKey = "ocapi-key"
        RemoteConfigSingleton.instance.market = "SA"
    }

    @Test
    fun anOcapiUrlFillsMarketApiAndTheSiteVersion() {
        assertEquals("http://ocapi/s/Valnodor_SA/dw/shop/v18_3/customers/auth?locale=ar-SA",
                builder.build(listOf("customers", "auth"), mapOf("locale" to "ar-SA")))
        // The site config's _v of 21.10 replaces the fallback, with its dot turned into an
        // underscore: v21_10.
        preferences.siteConfig = mapOf("_v" to "21.10")
        assertEquals("http://ocapi/s/Valnodor_SA/dw/shop/v21_10", builder.build())
        assertEquals("ocapi-key", builder.getApiKey())
    }

    @Test
    fun aGatewayUrlTakesTheHostAndVersionOfItsService() {
        assertEquals("http://gateway/s/Valnodor_SA/dw/shop/v3/a?x=1&y=2",
                builder.build(listOf("a"), linkedMapOf("x" to 1, "y" to 2), isOcapi = false))
        assertEquals("gateway-key", builder.getApiKey(isOcapi = false))
    }

    @Test
    fun greeceAndPortugalUseTheirSharedSites() {
        RemoteConfigSingleton.instance.market = "GR"
        // GR and PT map to the RO and ES sites rather than their own.
        assertEquals("http://ocapi/s/Valnodor_RO/dw/shop/v18_3", builder.build())
        RemoteConfigSingleton.instance.market = "PT"
        assertEquals("http://ocapi/s/Valnodor_ES/dw/shop/v18_3", builder.build())
    }

    @Test
    fun anUnknownServiceGivesOnlyTheBaseUrl() {
        val unknown = object : UrlBuilder(preferences) {
            override val serviceName = "Unknown"
        }
        // With no pattern for the service, only the base URL and the query remain.
        assertEquals("http://ocapi?a=b", unknown.build(queryMap = mapOf("a" to "b")))
    }
}
