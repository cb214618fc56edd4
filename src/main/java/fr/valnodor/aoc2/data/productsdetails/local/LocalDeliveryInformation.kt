package fr.valnodor.aoc2.data.productsdetails.local

import fr.valnodor.aoc2.utils.StringData

/** A delivery zone of a product page: its title, status message and colour, and where. */
open class LocalDeliveryInformation(
    val title: String?,
    val deliveryStatusMessage: StringData?,
    val deliveryColorStatus: StockStatus.StatusColor?,
    val deliveryAvailabilityStore: String?
) {
    /** The delivery date line is shown only with a title to show it under. */
    fun showDeliveryMsg(): Boolean = !title.isNullOrBlank()
}
