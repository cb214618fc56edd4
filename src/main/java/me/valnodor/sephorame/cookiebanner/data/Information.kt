/*
 * Holds consent metadata decoded with kotlinx.serialization; no field has a default.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only significantChanges is renamed, reading the capitalized key SignificantChanges.
 */
@Serializable
data class Information(
    val update: String,
    val version:String,
    val consentDurationInMonths:Long,
    @SerialName("SignificantChanges") val significantChanges:String,
    val resetSave: String,
)
