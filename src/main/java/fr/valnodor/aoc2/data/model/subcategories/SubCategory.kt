package fr.valnodor.aoc2.data.model.subcategories

import com.google.gson.annotations.SerializedName

/**
 * A category under a top category, as the shop API returns it (categories/{id}), with its own
 * children down to the levels asked. extraElement is set only on the app's own "see all" entries:
 * the string resource of their label.
 */
class SubCategory {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("parent_category_id")
    var parentCategoryId: String? = null

    @SerializedName("c_showInMobileMenu")
    var cShowInMobileMenu: Boolean? = null

    @SerializedName("c_showInCategoryFilter")
    var cShowInCategoryFilter: Boolean? = null

    @SerializedName("c_hideForCrossborderCountries")
    var cHideForCrossborderCountries: List<String>? = null

    @SerializedName("c_showInAocLP")
    var cShowInAocLP: Boolean? = null

    @SerializedName("c_webViewLink")
    var cWebViewLink: String? = null

    @SerializedName("categories")
    var subCategories: List<SubCategory>? = null

    @Transient
    var extraElement: Int? = null
}
