/*
 * Serializable content for a loyalty tier card, made of image sources, labels and optional colors.
 */
package me.valnodor.sephorame.account.beautypass.data.dto

import kotlinx.serialization.Serializable

/**
 * The points-left label and the three colors default to null when missing, while any other missing
 * field makes decoding fail.
 */
@Serializable
data class LoyaltyTierInfoDto(
    val valnodorCard: String,
    val cardImageSrc: String,
    val nameLabel: String,
    val welcomeLabel: String,
    val beautyPassPointsImageSrc: String,
    val beautyPassPointsLabel: String,
    val beautyPassPointsLeftLabel: String? = null,
    val giftImageSrc: String,
    val giftLabel: String,
    val giftPointsLabel: String,
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val borderColor: String? = null,
)
