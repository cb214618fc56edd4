/*
 * Serializable request body pairing a subject and body text, both required.
 */
package me.valnodor.sephorame.account.deleteaccount.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeleteAccountRequestBody(
    val subject: String,
    val body: String
)
