package fr.valnodor.aoc2.data.productsdetails.local

import com.google.gson.annotations.SerializedName

/** The review filter screen's params: the filter group, the product and the group's name. */
class ReviewsRefinementsData(
    @SerializedName("groupId") val groupId: String?,
    @SerializedName("productId") val productId: String?,
    @SerializedName("groupName") val groupName: String?
)
