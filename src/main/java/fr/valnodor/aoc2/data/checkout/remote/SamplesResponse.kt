package fr.valnodor.aoc2.data.checkout.remote

import com.google.gson.annotations.SerializedName

/**
 * The free samples that the customer's basket makes them eligible for.
 */
class SamplesResponse(@SerializedName("c_samples") var samples: List<Sample>?) {

    /**
     * A sample: the product to add to the basket, and its name.
     */
    class Sample(
            @SerializedName("product_id") var productId: String?,
            @SerializedName("product_name") var productName: String?)
}
