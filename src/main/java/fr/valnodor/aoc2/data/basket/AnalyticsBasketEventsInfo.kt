package fr.valnodor.aoc2.data.basket

import fr.valnodor.aoc2.data.basket.local.LocalBasketItem
import fr.valnodor.aoc2.data.productsdetails.local.LocalProductSecondaryDetails
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails

/**
 * What a basket operation did, kept until the updated basket arrives so the operation can be
 * tracked: the operation, the product or basket item id, the line, the quantity, where it was
 * started, the product details shown then and, for a removal, how it was removed.
 */
class AnalyticsBasketEventsInfo(
        val operationType: BasketViewModelImpl.BasketOperationType,
        val productId: String?,
        var localBasketItem: LocalBasketItem?,
        val quantity: Int,
        var origin: String?,
        val localProductMainDetails: LocalProductMainDetails?,
        val localProductSecondaryDetails: LocalProductSecondaryDetails?,
        val removeMethod: String?) {

    /** One unit added from the product page (an express checkout), its origin set afterwards. */
    constructor() : this(BasketViewModelImpl.BasketOperationType.ADD, null, null, 1, null, null, null, null)
}
