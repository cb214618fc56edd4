/*
 * Holds one optional value read from the c_favStoreId key, left null when that key is absent.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomerInfoDto(
    @SerialName("c_favStoreId")
    val cFavStoreId: String? = null
)
