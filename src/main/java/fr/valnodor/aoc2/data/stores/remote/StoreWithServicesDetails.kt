package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

/**
 * A store with its details and the services it offers.
 */
class StoreWithServicesDetails : Store() {
    @SerializedName("c_serviceDetails") var cServiceDetails: List<CServiceDetail>? = null
}
