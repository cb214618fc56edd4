package fr.valnodor.aoc2.data.model.categories

import com.google.gson.annotations.SerializedName

/**
 * A category as the shop API returns it (categories/{id}): its flags, its images and, down to the
 * levels asked, its child categories. The brands are the children of the brands category.
 */
class Category(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("thumbnail") val thumbnail: String?,
    @SerializedName("c_showInMobileMenu") val cShowInMobileMenu: Boolean?,
    @SerializedName("c_hasNoProduct") val hasNoProduct: Boolean?,
    @SerializedName("c_inspiration") val cInspiration: Boolean?,
    @SerializedName("c_showInAocLP") val cShowInAocLP: Boolean?,
    @SerializedName("c_webViewLink") val cWebViewLink: String?,
    @SerializedName("c_appCategoryBanner") val cAppCategoryBanner: String?,
    @SerializedName("c_appCategoryBannerURL") val cAppCategoryBannerURL: String?,
    @SerializedName("categories") val categories: List<Category>?
)
