package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

/**
 * The content folder of one store service; folders without a service detail are not services.
 */
class ServiceFolder(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String?,
        @SerializedName("c_serviceDetail") val cServiceDetail: CServiceDetail?) {

    /** The picture of the service, shown behind it when the app config has none. */
    fun getBackgroundImage(): String? = cServiceDetail?.image
}
