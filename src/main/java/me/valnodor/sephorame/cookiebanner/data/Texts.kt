/*
 * Groups five required text sections into one object, so a missing section makes decoding fail.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.Serializable

@Serializable
data class Texts(
    val generic: Generic,
    val popup: Popup,
    val purposes: Purposes,
    val vendors: Vendors,
    val others: Others
)
