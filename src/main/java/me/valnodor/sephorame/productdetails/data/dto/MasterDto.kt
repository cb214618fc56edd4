/*
 * Serializable holder for a single masterId string.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.Serializable

@Serializable
class MasterDto(
    val masterId: String
)
