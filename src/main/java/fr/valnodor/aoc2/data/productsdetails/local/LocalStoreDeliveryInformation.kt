/*
 * Store-pickup delivery details: hands the title, message, store line and the status's color to
 * LocalDeliveryInformation, and also keeps the status and button text.
 */
package fr.valnodor.aoc2.data.productsdetails.local

import fr.valnodor.aoc2.utils.StringData

class LocalStoreDeliveryInformation(title: String?, deliveryStatusMessage: StringData?, val stockStatus: StockStatus?, deliveryAvailabilityStore: String?, val selectStoreButtonText: String?) :
    LocalDeliveryInformation(title, deliveryStatusMessage, stockStatus?.color, deliveryAvailabilityStore)
