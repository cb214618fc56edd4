/*
 * Carries one preferred-brand record mapped by Gson from JSON, pairing the brand's identity and
 * loyalty logo with the text, image and legal notes of its promotion.
 */
package fr.valnodor.aoc2.data.myOffers.remote

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and has no default, so code that builds this class must pass all twelve,
 * while a key missing from the JSON leaves its field null.
 */
data class PreferredBrand(
    @SerializedName("displayLoyaltyProgramLogo") var displayLoyaltyProgramLogo : Boolean?,
    @SerializedName("id") var id : String?,
    @SerializedName("loyaltyProgramLogo") var loyaltyProgramLogo : String?,
    @SerializedName("nextPossibleUpdateDate") var nextPossibleUpdateDate : String?,
    @SerializedName("preferredBrandId") var preferredBrandId : String?,
    @SerializedName("preferredBrandName") var preferredBrandName : String?,
    @SerializedName("promotionDescription") var promotionDescription : String?,
    @SerializedName("promotionImage") var promotionImage : String?,
    @SerializedName("promotionLegals") var promotionLegals : String?,
    @SerializedName("promotionName") var promotionName : String?,
    @SerializedName("promotionOfferType") var promotionOfferType : String?,
    @SerializedName("promotionTitle") var promotionTitle : String?
)
