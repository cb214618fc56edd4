/*
 * Holds the payload's main menu under the serialized key mainMenu.
 */
package me.valnodor.sephorame.categories.data.database.model

import kotlinx.serialization.Serializable

@Serializable
data class Data(
    val mainMenu: MainMenu,
)
