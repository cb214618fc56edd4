package fr.valnodor.aoc2.data.banners.remote

import com.google.gson.annotations.SerializedName

/** The content asset that lists the ids of the PLP banners. */
class PlpBannersResponse(@SerializedName("c_contentAssetIDs") val cContentAssetIDs: List<String>)
