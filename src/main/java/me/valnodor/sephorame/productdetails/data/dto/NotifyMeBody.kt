/*
 * Serializable payload that pairs an email address with a productId.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.Serializable

@Serializable
class NotifyMeBody(
    val email: String,
    val productId: String
)
