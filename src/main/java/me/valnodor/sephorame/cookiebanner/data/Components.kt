package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.Serializable

/**
 * Button styles for the first and second layers; both lists are required.
 */
@Serializable
data class Components(
        val firstLayerButton: List<Button>,
        val secondLayerButton: List<Button>
)
