package fr.valnodor.aoc2.data.customers.remote

import com.google.gson.annotations.SerializedName

/** Body that sets the customer's favourite store. */
class FavoriteStore(@SerializedName("c_favStoreId") val favoriteStoreId: String?)
