package fr.valnodor.aoc2.data.network.checkout.shippingaddresses.local

import fr.valnodor.aoc2.data.basket.remote.OrderAddress

/**
 * A shipping address as the checkout screens send it (or as the basket's shipment holds it), read
 * to find a store that can ship the basket from stock.
 */
class RNSelectedAddress() {
    var first_name: String? = null
    var last_name: String? = null
    var address1: String? = null
    var address2: String? = null
    var postal_code: String? = null
    var city: String? = null
    var district: String? = null
    var country_code: String? = null
    var phone: String? = null

    constructor(orderAddress: OrderAddress?) : this() {
        first_name = orderAddress?.first_name
        last_name = orderAddress?.last_name
        address1 = orderAddress?.address1
        address2 = orderAddress?.address2
        postal_code = orderAddress?.postal_code
        city = orderAddress?.city
        district = orderAddress?.district
        country_code = orderAddress?.country_code?.value
        phone = orderAddress?.phone
    }
}
