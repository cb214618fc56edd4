package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * Stock of a basket item.
 */
class Inventory(@SerializedName("stock_level") var stockLevel: Double?)
