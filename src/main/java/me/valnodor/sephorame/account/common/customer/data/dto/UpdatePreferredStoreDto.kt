/*
 * Serializable payload holding a customer's favourite store id, which may be null.
 */
package me.valnodor.sephorame.account.common.customer.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePreferredStoreDto(
    val c_favStoreId: String?
)
