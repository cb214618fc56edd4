package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * The baskets of a customer.
 */
class RemoteUserBaskets(@SerializedName("baskets") var baskets: List<RemoteBasket>?)
