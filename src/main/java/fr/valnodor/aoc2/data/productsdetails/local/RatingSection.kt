package fr.valnodor.aoc2.data.productsdetails.local

import com.google.gson.annotations.SerializedName

/**
 * The content of the product page's rating entry, as JSON in its section: the title's wording key,
 * the number of reviews and their average rating.
 */
class RatingSection(
    @SerializedName("titleKey") val titleKey: String?,
    @SerializedName("reviewsCount") val reviewsCount: Int?,
    @SerializedName("averageRating") val averageRating: Float?
)
