/*
 * Pairs an optional API key with an optional URL for one entry of the hosts map.
 */
package fr.valnodor.aoc2.data.remoteconfig.apigatewayhosts

import com.google.gson.annotations.SerializedName

data class EnvironmentData(
        @SerializedName("apiKey") var apiKey: String?,
        @SerializedName("url") var url: String?)
