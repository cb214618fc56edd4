/*
 * Serializable page model, in which the loyalty tier info may be absent but the body list is
 * required.
 */
package me.valnodor.sephorame.account.beautypass.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class BeautyPassPageDto(
    val loyaltyTierInfo: LoyaltyTierInfoDto? = null,
    val body: List<BeautyPassBodyDto>,
)
