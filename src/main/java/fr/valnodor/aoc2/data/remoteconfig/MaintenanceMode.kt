/*
 * Holds an optional access-restriction flag and an optional maintenance message, each read by Gson
 * from its JSON key.
 */
package fr.valnodor.aoc2.data.remoteconfig

import com.google.gson.annotations.SerializedName

data class MaintenanceMode(
    @SerializedName("isAccessRestricted")
    val isAccessRestricted: Boolean?,
    @SerializedName("maintenanceModeMessage")
    val maintenanceModeMessage: String?
)
