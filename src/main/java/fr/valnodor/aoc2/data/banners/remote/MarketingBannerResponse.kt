package fr.valnodor.aoc2.data.banners.remote

import com.google.gson.annotations.SerializedName

/** A marketing banner content asset. */
class MarketingBannerResponse(
        @SerializedName("c_brandMissionTitle") val cBrandMissionTitle: String?,
        @SerializedName("c_brandMissionContent") val cBrandMissionContent: String?,
        @SerializedName("c_categorySliderImage") val cCategorySliderImage: String?,
        @SerializedName("c_categorySliderLink") val cCategorySliderLink: String?,
        @SerializedName("c_endDate") val cEndDate: String?,
        @SerializedName("c_startDate") val cStartDate: String?,
        @SerializedName("c_contentProductIDs") val cContentProductIDs: List<String>?,
        @SerializedName("c_categorySliderID") val cCategorySliderID: String?,
        @SerializedName("c_popularSearchSuggestions") val cPopularSearchSuggestions: String?)
