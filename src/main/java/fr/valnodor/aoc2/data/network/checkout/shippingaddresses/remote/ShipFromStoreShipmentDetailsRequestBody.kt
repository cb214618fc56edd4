package fr.valnodor.aoc2.data.network.checkout.shippingaddresses.remote

import com.google.gson.annotations.SerializedName

/**
 * The ship-from-store delivery set on the basket's shipment: the store, the day (yyyy-MM-dd) and
 * the slot.
 */
class ShipFromStoreShipmentDetailsRequestBody(
    @SerializedName("c_fromStoreId") val storeCode: String?,
    @SerializedName("c_estimatedDeliveryDate") val date: String?,
    @SerializedName("c_pickingLimitDate") val pickingLimitDate: String?,
    @SerializedName("c_startHour") val startHour: String?,
    @SerializedName("c_endHour") val endHour: String?
)
