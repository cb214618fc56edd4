/*
 * Two required label strings, serialized under the keys en and ar.
 */
package me.valnodor.sephorame.categories.data.database.model

import kotlinx.serialization.Serializable

@Serializable
data class Label(
    val en: String,
    val ar: String,
)
