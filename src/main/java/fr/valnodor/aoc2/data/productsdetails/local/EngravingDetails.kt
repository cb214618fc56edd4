package fr.valnodor.aoc2.data.productsdetails.local

import com.google.gson.annotations.SerializedName

/**
 * The engravings chosen for a product.
 */
class EngravingDetails(@SerializedName("engraves") val engravingDetailsList: List<SingleEngrave>?)
