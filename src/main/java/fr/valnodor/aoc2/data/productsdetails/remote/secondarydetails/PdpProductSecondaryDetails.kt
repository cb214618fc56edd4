package fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails

import com.google.gson.annotations.SerializedName

/** A product's secondary details (availability, variations, prices, promotions, images). */
class PdpProductSecondaryDetails(@SerializedName("id") val id: String?)
