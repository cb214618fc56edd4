/*
 * Fetches Firebase Remote Config and turns its JSON values into process-wide state: maintenance
 * flags, the gateway hosts map, per-environment service definitions and ZentaTix ids.
 * fetchRemoteConfig runs asynchronously. On success it either reports maintenance and stops, or
 * parses hosts, resolves the environment name, base URL and API key, parses services, and then
 * calls onRemoteConfigFetched. UrlBuilder reads these fields later, so they only hold fetched
 * values after a successful fetch with no maintenance. A failure goes to onRemoteConfigFailed and
 * is logged.
 */
package fr.valnodor.aoc2.data.network.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.networkenvironment.Environment
import fr.valnodor.aoc2.data.remoteconfig.CountryZentaTixIds
import fr.valnodor.aoc2.data.remoteconfig.MaintenanceMode
import fr.valnodor.aoc2.data.remoteconfig.apigatewayhosts.EnvironmentData
import fr.valnodor.aoc2.data.remoteconfig.apigatewayservices.ApiGatewayServices
import fr.valnodor.aoc2.data.remoteconfig.apigatewayservices.ServiceData
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.utils.Aoc2Log
import org.koin.java.KoinJavaComponent

class RemoteConfigSingleton private constructor() {
    /**
     * Resolved from Koin when the companion creates the instance. fetchRemoteConfig uses its own
     * marketConfig parameter rather than this field.
     */
    val marketConfig: MarketConfig = KoinJavaComponent.inject<MarketConfig>(MarketConfig::class.java).value
    var apiKey: String? = null
    var baseUrl: String? = null
    /**
     * Stays "SA" until setEnvironmentNameAndBaseUrl matches an environment; UrlBuilder turns it
     * into "Valnodor_SA".
     */
    var market: String = "SA"

    companion object {
        private val TAG: String = "RemoteConfigSingleton"
        val instance = RemoteConfigSingleton()
        /**
         * Maps the raw environment string from MarketConfig to an Environment. REALM3 has no
         * entry, so this map never yields it.
         */
        private val environmentsMap = hashMapOf(
                "dev-pig-web1" to Environment.DEVPIG,
                "production-web1" to Environment.PRODUCTION,
                "realm1" to Environment.REALM1,
                "staging" to Environment.STAGING)

        var maintenanceMode: MaintenanceMode? = null
        var shouldUpdateHubOnLogin: Boolean = false

        var environmentName: String? = null
        var apiGatewayServices: ApiGatewayServices? = null
        var zentaTixIds: CountryZentaTixIds? = null

        var apiGatewayHosts: Map<String, EnvironmentData>? = null

        fun isProductionEnvironment(): Boolean {
            // Case-sensitive. A null environmentName gives false.
            val isProductionEnv = environmentName.equals(Environment.PRODUCTION.name, false)

            return isProductionEnv
        }
    }

    fun fetchRemoteConfig(remoteConfigCallback: RemoteConfigCallback, marketConfig: MarketConfig) {
        val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // An interval of zero makes every fetch go to the server instead of reusing a cached
        // result.
        val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // The XML defaults supply a value for any key the server does not send.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener {
                    // An unsuccessful task does nothing here; the failure listener reports it.
                    if (it.isSuccessful) {
                        val gson = Gson()

                        // Maintenance mode
                        maintenanceMode = gson.fromJson(firebaseRemoteConfig.getString("maintenanceMode"), MaintenanceMode::class.java)
                        shouldUpdateHubOnLogin = firebaseRemoteConfig.getBoolean("updatehubonlogin")

                        // A null maintenanceMode counts as not restricted (Gson returns null for
                        // an empty string). When access is restricted, hosts, services and ids are
                        // not parsed and keep their previous values.
                        if (maintenanceMode?.isAccessRestricted == true) {
                            remoteConfigCallback.onMaintenanceModeOn(maintenanceMode?.maintenanceModeMessage)
                        } else {
                            // Base Urls and ApiKeys
                            val apiGatewayHostsType: TypeToken<Map<String, EnvironmentData>> = object : TypeToken<Map<String, EnvironmentData>>() {}
                            // Keyed by environment name, for example "PRODUCTION", and also by the
                            // host names that services refer to. It must be set before the next
                            // line, which reads it.
                            apiGatewayHosts = gson.fromJson(firebaseRemoteConfig.getString("api_gateway_hosts"), apiGatewayHostsType.type)
                            setEnvironmentNameAndBaseUrl(marketConfig)

                            // Services
                            apiGatewayServices = gson.fromJson(firebaseRemoteConfig.getString("api_gateway_services"), ApiGatewayServices::class.java)

                            // ZentaTix Ids
                            val zentaTixIdsString = firebaseRemoteConfig.getString("zentaTixIds")
                            // An empty value keeps the previous zentaTixIds. An active market
                            // with no entry sets it to null.
                            if (zentaTixIdsString.isNotEmpty()) {
                                val zentaTixIdsMap: Map<String, CountryZentaTixIds> = gson.fromJson(zentaTixIdsString, object : TypeToken<Map<String, CountryZentaTixIds>>() {}.type)
                                // The parsed map is keyed by the active market code.
                                zentaTixIds = zentaTixIdsMap[MarketConfig.getActiveMarket()]
                            }

                            // Called only after every field above has been set.
                            remoteConfigCallback.onRemoteConfigFetched()
                        }
                    }
                }.addOnFailureListener { exception ->
                    remoteConfigCallback.onRemoteConfigFailed(exception)
                    Aoc2Log.e(TAG, "Firebase Remote Config onFailureListener" + exception)
                }

    }

    /**
     * Scans for the key equal to the configured environment. For "staging", environmentName
     * becomes "STAGING", and baseUrl and apiKey come from apiGatewayHosts["STAGING"]. With no
     * match, every field keeps its previous value.
     */
    private fun setEnvironmentNameAndBaseUrl(marketConfig: MarketConfig) {
        for ((key, value) in environmentsMap) {
            if (marketConfig.getEnvironment() == key) {
                environmentName = value.name
                baseUrl = apiGatewayHosts?.get(environmentName!!)?.url
                apiKey = apiGatewayHosts?.get(environmentName!!)?.apiKey
                market = MarketConfig.getMarket()
                break
            }
        }
    }

    /**
     * Returns null for a null or unmapped environmentName. For a known one, apiGatewayServices
     * must already be parsed, or the !! throws.
     */
    fun getEnvironmentServices(): Map<String, ServiceData>? {
        return when (environmentName) {
            Environment.REALM1.name -> apiGatewayServices!!.realm1?.services
            Environment.DEVPIG.name -> apiGatewayServices!!.devPigWeb1?.services
            Environment.STAGING.name -> apiGatewayServices!!.staging?.services
            Environment.PRODUCTION.name -> apiGatewayServices!!.production?.services
            Environment.REALM3.name -> apiGatewayServices!!.realm3?.services
            else -> null
        }
    }

}
