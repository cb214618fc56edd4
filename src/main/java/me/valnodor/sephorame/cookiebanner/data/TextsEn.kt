/*
 * A serializable text bundle whose five sections use the same Generic, Popup, Purposes, Vendors
 * and Others types as TextsAr.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.Serializable

@Serializable
data class TextsEn(
    val generic: Generic,
    val popup: Popup,
    val purposes: Purposes,
    val vendors: Vendors,
    val others: Others
)
