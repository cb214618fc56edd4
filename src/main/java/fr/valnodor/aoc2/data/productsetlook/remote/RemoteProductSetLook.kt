package fr.valnodor.aoc2.data.productsetlook.remote

import com.google.gson.annotations.SerializedName

/** A product set (look) with the products it is made of. */
class RemoteProductSetLook(
    @SerializedName("id") val id: String?,
    @SerializedName("set_products") val remoteProductSetItems: List<RemoteProductSetItem>?
)
