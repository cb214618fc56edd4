package fr.valnodor.aoc2.data.productsdetails.local

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.RemoteProductDetailsMainDetails

/** The reviews screens' params: the product master whose reviews they show, and the product. */
class RNReviewsInitialData(
    @SerializedName("productMasterId") val productMasterId: String?,
    @SerializedName("product") val product: RemoteProductDetailsMainDetails?
)
