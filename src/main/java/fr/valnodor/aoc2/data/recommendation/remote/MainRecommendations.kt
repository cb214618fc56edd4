package fr.valnodor.aoc2.data.recommendation.remote

import com.google.gson.annotations.SerializedName

/** Target2Sell's answer: blocks of recommended products, each ranked best first. */
class MainRecommendations(@SerializedName("blocs") val blocs: List<Bloc>?) {

    class Bloc(
        @SerializedName("id") val id: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("rs") val products: List<RecommendedProduct>?
    )

    class RecommendedProduct(@SerializedName("iID") val productId: String?)
}
