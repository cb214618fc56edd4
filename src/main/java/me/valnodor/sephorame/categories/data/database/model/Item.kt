/*
 * One menu entry: an id string plus its two-language label.
 */
package me.valnodor.sephorame.categories.data.database.model

import kotlinx.serialization.Serializable

@Serializable
data class Item(
    val id: String,
    val label: Label,
)
