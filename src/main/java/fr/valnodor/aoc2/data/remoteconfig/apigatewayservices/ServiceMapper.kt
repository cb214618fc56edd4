package fr.valnodor.aoc2.data.remoteconfig.apigatewayservices

import com.google.gson.annotations.SerializedName

/**
 * One environment's services, keyed by service name.
 */
data class ServiceMapper(@SerializedName("services") var services: Map<String, ServiceData>?)
