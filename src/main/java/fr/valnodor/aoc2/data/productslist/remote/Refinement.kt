package fr.valnodor.aoc2.data.productslist.remote

import com.google.gson.annotations.SerializedName

/** A refinement of a product search: the attribute it filters on and its values with their hits. */
class Refinement(
    @SerializedName("attribute_id") val attributeId: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("values") val values: List<Value>?
) {
    class Value(
        @SerializedName("value") val value: String?,
        @SerializedName("label") val label: String?,
        @SerializedName("hit_count") val hitCount: Int?
    )
}
