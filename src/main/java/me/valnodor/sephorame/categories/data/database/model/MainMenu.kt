/*
 * Menu contents: a version block and the ordered list of items.
 */
package me.valnodor.sephorame.categories.data.database.model

import kotlinx.serialization.Serializable

@Serializable
data class MainMenu(
    val version: Version,
    val items: List<Item>,
)
