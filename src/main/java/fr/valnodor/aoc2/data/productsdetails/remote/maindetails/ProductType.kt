package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

import com.google.gson.annotations.SerializedName

/**
 * What kind of product this is: a master (with variants) or a set.
 */
class ProductType(
        @SerializedName("master") val master: Boolean?,
        @SerializedName("set") val set: Boolean?)
