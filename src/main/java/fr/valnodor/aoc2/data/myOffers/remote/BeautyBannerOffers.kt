/*
 * Gson model of a beauty banner offer with body, call-to-action text and URL, and three background
 * image sizes.
 */
package fr.valnodor.aoc2.data.myOffers.remote

import com.google.gson.annotations.SerializedName

/**
 * Only sfccVersion and type default to null, so Kotlin callers must pass the other eight fields.
 */
data class BeautyBannerOffers(
    @SerializedName("_v")
    var sfccVersion: String? = null,
   @SerializedName("_type")
    var type: String? = null,
    @SerializedName("id")
    var id: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("c_backgroundImageLarge")
    var cBackgroundImageLarge: String?,
    @SerializedName("c_backgroundImageMedium")
    var cBackgroundImageMedium: String?,
    @SerializedName("c_backgroundImageSmall")
    var cBackgroundImageSmall: String?,
    @SerializedName("c_body")
    var cBody: String?,
    @SerializedName("c_ctaButton")
    var cCtaButton: String?,
    @SerializedName("c_ctaURL")
    var cCtaURL: String?
)
