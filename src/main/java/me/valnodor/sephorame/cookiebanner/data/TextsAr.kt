/*
 * Decodes a text bundle of five serializable sections, with the same shape as TextsEn.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.Serializable

@Serializable
data class TextsAr(
    val generic: Generic,
    val popup: Popup,
    val purposes: Purposes,
    val vendors: Vendors,
    val others: Others
)
