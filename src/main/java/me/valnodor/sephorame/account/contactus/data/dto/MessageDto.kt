/*
 * Serializable contact message; orderNumber and curdNumber default to null and may be omitted,
 * while every other field is required.
 */
package me.valnodor.sephorame.account.contactus.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class MessageDto(
    val topic: String,
    val orderNumber: String? = null,
    val curdNumber: String? = null,
    val title: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String,
    val message: String
)
