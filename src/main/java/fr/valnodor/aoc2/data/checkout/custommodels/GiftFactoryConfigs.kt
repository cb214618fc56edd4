package fr.valnodor.aoc2.data.checkout.custommodels

/**
 * The site's gift wrap products (its c_giftFactoryConfigs): the box that the Middle East markets
 * wrap orders in, and the pouch of the other markets.
 */
class GiftFactoryConfigs(configs: Map<String, Any?>) {
    val boxGiftMaster: String? = configs["boxGiftMaster"] as String?
    val pouchGiftMaster: String? = configs["pouchGiftMaster"] as String?
}
