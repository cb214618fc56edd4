package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

import com.google.gson.annotations.SerializedName

/**
 * The product's stock in the customer's chosen store.
 */
class CurrentStoreStock {
    @SerializedName("status") var status: String? = null
}
