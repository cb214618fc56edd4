package fr.valnodor.aoc2.data.remoteconfig.apigatewayservices

import com.google.gson.annotations.SerializedName

/**
 * A service: the api_gateway_hosts entry it is served from, its version and its URL pattern.
 */
data class ServiceData(
        @SerializedName("host") var host: String?,
        @SerializedName("version") var version: String?,
        @SerializedName("service") var service: Service?)
