/*
 * Sends one "products_cart" analytics event for each item in a local basket. The public entry
 * point walks the basket items and, for each one, builds a map of product fields that is passed
 * with the application to TrackFBaEventsUtils.sendFBAEvents. Text values are lowercased, and a
 * missing one becomes an empty string.
 */
package fr.valnodor.aoc2.utils.tracking.analytics

import android.app.Application
import fr.valnodor.aoc2.data.FBAEvents
import fr.valnodor.aoc2.data.basket.local.LocalBasket
import fr.valnodor.aoc2.data.basket.local.LocalBasketItem
import java.util.HashMap

object AnalyticsProductsCartInfoUtils {

    @JvmStatic
    fun sendFbaProductsCardInfoEventMap(application: Application, localBasket: LocalBasket) {
        // A null item list sends nothing. The basket id is checked inside the loop, so a null
        // basket id also means no event is sent for any item.
        localBasket.localBasketItems?.forEach {
            localBasket.localBasketId?.let { id ->
                sendProductCartEvent(
                    application = application,
                    basketId = id,
                    basketItem = it
                )
            }
        }
    }

    @Suppress("LongMethod")
    private fun sendProductCartEvent(
        application: Application,
        basketId: String,
        basketItem: LocalBasketItem
    ) {
        // Every key is always set. Nullable strings go through lowercase() with a fallback of "",
        // while quantity keeps its own type and is not converted to text.
        val map = HashMap<String, Any>()
        map["basket_id"] = basketId.lowercase()
        map["item_id"] = basketItem.productId?.lowercase() ?: ""
        map["item_name"] = basketItem.name?.lowercase() ?: ""
        map["item_variant"] = basketItem.variantId?.lowercase() ?: ""
        map["product_sku_name"] = basketItem.skuName?.lowercase() ?: ""
        map["product_sku_availability"] =
            ""
        map["price"] = basketItem.variantFinalPrice?.lowercase() ?: ""
        map["product_initial_price"] = basketItem.initialPrice?.lowercase() ?: ""
        // The discount is not a string, so it is converted with toString() before being
        // lowercased. A null discount gives "".
        map["product_discount"] = basketItem.getcActualDiscount()?.toString()?.lowercase() ?: ""
        map["currency"] = basketItem.currency?.lowercase() ?: ""
        map["item_brand"] = basketItem.brand?.lowercase() ?: ""
        map["item_category"] =
            basketItem.variantBreadCrumbsTrail?.lowercase() ?: ""
        map["quantity"] = basketItem.quantity
        map["origin"] = "cart screen"
        // Only an explicit true gives "y". Both false and null give "n".
        map["product_instock"] = if (basketItem.isVariantAvailable == true) "y" else "n"
        TrackFBaEventsUtils.sendFBAEvents(
            application,
            FBAEvents("products_cart", map)
        )
    }
}
