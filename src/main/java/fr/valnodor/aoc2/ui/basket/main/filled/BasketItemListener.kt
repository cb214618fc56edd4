/*
 * Each callback carries the basket line it concerns, except three. onGwpLinkClicked takes nothing,
 * and the coupon and conditions callbacks take the same arguments as BasketCoordinatorImpl's
 * onCodePromoClicked and onPromoConditionsClicked.
 */
package fr.valnodor.aoc2.ui.basket.main.filled

import fr.valnodor.aoc2.data.basket.local.LocalBasketItem
import fr.valnodor.aoc2.data.basket.remote.CouponItem
import fr.valnodor.aoc2.ui.basket.basketofferconditions.LegalConditionsModel

/** Told of the actions on a basket line's tile. */
interface BasketItemListener {
    fun onMenuClicked(localBasketItem: LocalBasketItem)
    fun onProductClicked(localBasketItem: LocalBasketItem)
    fun onBasketTileQuantityClicked(localBasketItem: LocalBasketItem?)
    fun onItemPromoConditionsClicked(legalConditions: LegalConditionsModel)
    fun onGwpLinkClicked()
    fun onCodePromosClicked(localBasketId: String, couponItems: List<@JvmSuppressWildcards CouponItem>?)
    fun onDeleteClicked(localBasketItem: LocalBasketItem)
}
