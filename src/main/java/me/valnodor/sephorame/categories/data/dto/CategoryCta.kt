/*
 * Serializable call-to-action attached to a navigation entry, carrying only its label text.
 */
package me.valnodor.sephorame.categories.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CategoryCta(val label: String)
