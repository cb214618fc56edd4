package fr.valnodor.aoc2.data.productsdetails.remote.maindetails

import com.google.gson.annotations.SerializedName

/**
 * A product's category path, from the top category down.
 */
class CItemCategory(@SerializedName("breadcrumbLabel") val breadcrumbLabel: List<String>?)
