/*
 * Reads click and collect details out of basket data: the store id of a click and collect
 * shipment, and the basket lines a chosen store cannot supply in the requested quantity. Both are
 * stateless helpers on the companion.
 */
package fr.valnodor.aoc2.utils

import fr.valnodor.aoc2.data.basket.local.LocalBasketItem
import fr.valnodor.aoc2.data.basket.remote.Shipment
import fr.valnodor.aoc2.data.checkout.custommodels.StoreClickAndCollectUnavailableProducts

import kotlin.jvm.JvmStatic

class ClickAndCollectUtils {

    companion object {

        const val CLICK_AND_COLLECT_SHIPMENT = "clickandcollect"
        const val CLICK_AND_COLLECT_ID = "clickcollect"

        /**
         * Returns the store id of a click & collect shipment
         *
         * @param shipment
         */
        @JvmStatic
        fun getClickAndCollectStoreId(shipment: Shipment): String? {
            // Needs both a store id and the "clickandcollect" delivery group; a null shipping
            // method or any other group gives null.
            if (shipment.storeId != null && shipment.shipping_method?.cDeliveryGroupID == CLICK_AND_COLLECT_SHIPMENT) {
                return shipment.storeId
            }
            return null
        }


        /**
         * Returns the unavailable products for the selected clickAndCollectShipment Store
         *
         * @param storeAvailableInventory
         * @param localBasketItemsList
         */
        @JvmStatic
        fun getStoreUnavailableProductsDataList(storeAvailableInventory: Map<String, Int?>, localBasketItemsList: List<LocalBasketItem>)
                : MutableList<StoreClickAndCollectUnavailableProducts> {

            val storeClickAndCollectUnavailableProductsList: ArrayList<StoreClickAndCollectUnavailableProducts> = arrayListOf()

            // When either the inventory or the basket is empty, the empty list is returned.
            if (CollectionUtils.isNotEmpty(storeAvailableInventory) && CollectionUtils.isNotEmpty(localBasketItemsList)) {
                // A line is unavailable when its price is non-zero and the store lacks its product
                // id, holds a null count, or holds less than the basket quantity. For example,
                // quantity 3 with a count of 2 is listed, while quantity 2 with 2 is not.
                // Zero-priced lines are never listed.
                val filteredList = localBasketItemsList.filter {
                    val quantity = it.quantity
                    val orderableQuantity = storeAvailableInventory[it.productId]
                    (it.cPrice != 0.0 && (orderableQuantity == null || quantity > orderableQuantity))
                }

                filteredList.mapTo(storeClickAndCollectUnavailableProductsList) {
                    // The display name falls back to the plain name when there is no variant name.
                    StoreClickAndCollectUnavailableProducts(it.productId, it.basketItemId, it.quantity, it.getRealImageUrl(), it.variantName
                            ?: it.name, it)
                }
            }
            return storeClickAndCollectUnavailableProductsList
        }
    }
}
