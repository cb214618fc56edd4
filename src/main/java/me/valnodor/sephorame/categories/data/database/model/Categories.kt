/*
 * Root of the serialized categories payload, wrapping a single Data object.
 */
package me.valnodor.sephorame.categories.data.database.model

import kotlinx.serialization.Serializable

@Serializable
data class Categories(
    val data: Data,
)
