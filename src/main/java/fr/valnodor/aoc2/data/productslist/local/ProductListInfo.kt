package fr.valnodor.aoc2.data.productslist.local

import fr.valnodor.aoc2.data.productslist.remote.ProductParentInfo
import fr.valnodor.aoc2.ui.productslist.ActivityAffinity

/**
 * The params of a push to the product list: what the list shows, and the bottom bar item the list
 * belongs to.
 */
data class ProductListInfo(
    val productParentInfo: ProductParentInfo?,
    val activityAffinity: ActivityAffinity?
)
