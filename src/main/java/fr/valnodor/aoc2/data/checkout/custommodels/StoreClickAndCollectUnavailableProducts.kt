package fr.valnodor.aoc2.data.checkout.custommodels

import fr.valnodor.aoc2.data.basket.local.LocalBasketItem

/**
 * A basket product that a click and collect store cannot supply in the asked quantity.
 */
class StoreClickAndCollectUnavailableProducts(val productId: String?, val basketItemId: String?, val quantity: Int,
                                              val imageUrl: String?, val name: String?, val basketItem: LocalBasketItem?)
