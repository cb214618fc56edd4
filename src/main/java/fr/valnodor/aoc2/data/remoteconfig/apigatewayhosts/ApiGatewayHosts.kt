/*
 * Wraps a map from string keys to EnvironmentData, which Gson reads from a hosts object.
 */
package fr.valnodor.aoc2.data.remoteconfig.apigatewayhosts

import com.google.gson.annotations.Expose

data class ApiGatewayHosts (@Expose var hosts: Map<String, EnvironmentData>)
