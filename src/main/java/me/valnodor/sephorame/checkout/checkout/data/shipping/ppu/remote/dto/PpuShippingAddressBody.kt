/*
 * Serializable minimal address with a street line, city and country code, nested inside
 * PatchPpuBody.
 */
package me.valnodor.sephorame.checkout.checkout.data.shipping.ppu.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PpuShippingAddressBody(
    val address1: String,
    val city: String,
    val countryCode: String
)
