/*
 * Flattens one ordered BasketItem, together with its Order, into an analytics item map. Promotion
 * fields all hinge on isThereProductPromotion, which treats a missing or zero cSalesPrice as no
 * promotion. Order-level values (currency, transaction id, coupon presence) come from the Order.
 * String values are mostly lowercased, and absent strings become empty.
 */
package fr.valnodor.aoc2.utils.tracking.analytics

import fr.valnodor.aoc2.data.basket.remote.BasketItem
import fr.valnodor.aoc2.data.order.remote.Order
import fr.valnodor.aoc2.utils.FbaUtils
import fr.valnodor.aoc2.utils.ProductUtils
import fr.valnodor.aoc2.utils.StringUtils

object AnalyticsOrderProductItemUtils {

    fun getFbaOrderProductItemMap(productItem: BasketItem,order: Order): MutableMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            this["item_id"] = productItem.c_pid

            this["item_name"] = productItem.product_name

            this["item_variant"] = productItem.productId

            this["product_sku_name"] = productItem.cSkuName

            this["product_sku_availability"] = null

            // Price per unit after item discounts. For example, priceAfterItemDiscount 30.0 with
            // quantity 3 gives 10.0. Quantity must be non-null whenever the discounted total is
            // set.
            this["price"] = getProductPrice(productItem)

            this["product_initial_price"] = productItem.cPrice

            this["product_discount"] = getProductDiscount(productItem)

            this["product_special_promo"] = getProductSpecialPromo(productItem)

            this["product_special_promo_name"] =
                getProductSpecialPromoName(productItem)

            this["currency"] = getCurrency(order)

            this["item_brand"] = getProductBrand(productItem)

            this["item_category"] = getProductCategory(productItem)

            this["quantity"] = FbaUtils.fbaIntToDouble(productItem.quantity)

            this["product_promotion"] = getProductPromotion(productItem,order)

            this["coupon"] = getProductCouponCode(productItem)

            this["transaction_id"] = getTransactionId(order)

            this["product_customizable"] = isProductCustomizable(productItem)

            this["product_customized"] = null

            this["product_customization_price"] = null

            this["product_instock"] = ""

        }
    }

    private fun getTransactionId(order: Order?): String {
        // Null order or orderNo yields an empty string, never null.
        return order?.orderNo?.lowercase().orEmpty()
    }

    fun getCurrency(order: Order?): String {
        return order?.currency?.lowercase().orEmpty()
    }

    private fun getProductPromotion(
        productItem: BasketItem,
        order: Order,
    ): String {
        return when {
            // Two flags pick one of four labels. For example, a nonzero cSalesPrice with non-null
            // coupon_items falls to the else branch.
            !productItem.isThereProductPromotion() && order.coupon_items == null -> "without promotion"
            productItem.isThereProductPromotion() && order.coupon_items == null -> "crossed out price"
            !productItem.isThereProductPromotion() && order.coupon_items != null -> "coupon code"
            else -> "coupon code and crossed out price"
        }.lowercase()
    }

    private fun getProductPrice(productItem: BasketItem): Double? {
        return productItem.priceAfterItemDiscount?.div(productItem.quantity!!)
    }

    private fun getProductDiscount(productItem: BasketItem): Double {
        return if (productItem.isThereProductPromotion()) {
            // The !! is reached only when cSalesPrice is non-null and nonzero, because null counts
            // as 0.0 in the promotion check. For example, price 12.0 and cSalesPrice 9.0 give a
            // discount of 3.0, and a null price gives 0.0.
            productItem.price?.let { it - productItem.cSalesPrice!! } ?: 0.0
        } else 0.0
    }

    private fun getProductSpecialPromo(productItem: BasketItem): Int {
        return if (productItem.isThereProductPromotion()) 1
        else 0
    }

    private fun getProductSpecialPromoName(productItem: BasketItem): String {
        val textPromo = ProductUtils.getDynamicFlag(productItem.cProductFlag)
        return when {
            // textAoc wins over text1. If neither is filled, or there is no flag, the name is
            // empty.
            textPromo != null && StringUtils.isFilled(textPromo.textAoc) -> textPromo.textAoc ?: ""
            textPromo != null && StringUtils.isFilled(textPromo.text1) -> textPromo.text1 ?: ""
            else -> ""
        }
    }

    private fun getProductBrand(productItem: BasketItem): String? {
        return productItem.cBrand?.name?.lowercase()
    }

    private fun getProductCategory(productItem: BasketItem): String {
        return productItem.variantBreadCrumbTrail.lowercase()
    }

    private fun isProductCustomizable(productItem: BasketItem): String {
        // A null cEngrave counts as not customizable.
        return if (productItem.cEngrave == true) "y" else "n"
    }

    private fun getProductCouponCode(productItem: BasketItem): String {
        // Only the first price adjustment is checked, so coupons on later adjustments are not
        // reported.
        val couponCode = productItem.price_adjustments?.getOrNull(0)?.coupon_code
        return couponCode ?: ""
    }

    private fun BasketItem.isThereProductPromotion(): Boolean {
        return (this.cSalesPrice ?: 0.0) != 0.0
    }
}
