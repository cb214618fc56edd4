package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

/**
 * A page of stores.
 */
class StoresResponse(@SerializedName("data") val stores: List<Store>?)
