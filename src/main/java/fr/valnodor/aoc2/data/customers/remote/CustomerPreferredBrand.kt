package fr.valnodor.aoc2.data.customers.remote

import com.google.gson.annotations.SerializedName

/** Body that sets the customer's preferred brand. */
class CustomerPreferredBrand(@SerializedName("c_preferredBrand") val preferredBrand: String?)
