/*
 * Holds popup text decoded with kotlinx.serialization.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.Serializable

/**
 * Keys must match the camelCase property names exactly.
 */
@Serializable
data class Popup(
    val title: String,
    val content: String,
    val purposeTitle:String,
    val specialPurposeTitle:String,
    val featureTitle:String,
    val specialFeatureTitle:String
)
