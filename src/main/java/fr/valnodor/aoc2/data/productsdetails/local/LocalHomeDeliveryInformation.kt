package fr.valnodor.aoc2.data.productsdetails.local

import fr.valnodor.aoc2.utils.StringData

/** The home delivery zone: its delivery date text, or the notify-me button when out of stock. */
class LocalHomeDeliveryInformation(
    title: String?,
    deliveryStatusMessage: StringData?,
    val deliveryAvailability: String?,
    val stockStatus: StockStatus?,
    val shouldShowNotifyMeButton: Boolean
) : LocalDeliveryInformation(title, deliveryStatusMessage, stockStatus?.color, null)
