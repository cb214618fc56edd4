package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

/**
 * A store with its details and services.
 */
class StoreWithServicesDetails(@SerializedName("name") val name: String?)
