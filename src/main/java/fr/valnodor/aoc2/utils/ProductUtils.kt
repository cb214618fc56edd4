/*
 * Stateless helpers for product screens: choosing the flag to show, building a category
 * breadcrumb, filtering mixed lists, checking the market and formatting discount percentages; only
 * isProductCountriesEnabled reads outside state, the current market from MarketConfig.
 */
package fr.valnodor.aoc2.utils

import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.data.productslist.remote.ProductFlag
import fr.valnodor.aoc2.data.productslist.remote.ProductFlagType
import fr.valnodor.aoc2.servicecalls.MarketConfig
import java.text.DecimalFormat

object ProductUtils {

    @JvmStatic
    fun getHighestPriorityFlag(productFlags : List<ProductFlag?>): ProductFlag? {
        // A lower priority number wins, and -1 means nothing has been seen yet in that group;
        // entries whose priority is null are skipped.
        var lowestDynamicPriority = -1
        var lowestStaticPriority = -1
        var dynamicFlag : ProductFlag? = null
        var staticFlag : ProductFlag? = null
        productFlags.forEach { flag ->
            if(flag?.type != ProductFlagType.DYNAMIC.type) {
                flag?.priority?.let {
                    val priority = it.toInt()
                    if (lowestStaticPriority == -1 || priority < lowestStaticPriority) {
                        lowestStaticPriority = priority
                        staticFlag = flag
                    }
                }
            } else {
                if(flag?.type == ProductFlagType.DYNAMIC.type && flag?.priority != null) {
                    val priority = flag.priority!!.toInt()
                    if (lowestDynamicPriority == -1 || priority < lowestDynamicPriority) {
                        lowestDynamicPriority = priority
                        dynamicFlag = flag
                    }
                }
            }
        }

        // Any non-dynamic flag beats every dynamic one whatever the numbers, e.g. static priority
        // 5 and dynamic priority 1 returns the static flag.
        return when {
            lowestStaticPriority != -1 -> staticFlag
            lowestDynamicPriority != -1 -> dynamicFlag
            else -> null
        }

    }

    @JvmStatic
    fun getDynamicFlag(productFlags: List<ProductFlag?>?) : ProductFlag? {
        // Returns the first dynamic flag in list order, not the one with the lowest priority, and
        // null when the list is null or has none.
        return productFlags?.find { productFlag ->  ProductFlagType.DYNAMIC.type == productFlag?.type }
    }



    @JvmStatic
    fun getPlpBreadcrumbLabel(products: List<LocalProductMainDetails>) : ArrayList<String>? {
        if (products.isEmpty()) {
            return null
        }
        val reversedOrder = arrayListOf<String>()
        // A level is added only while all products share it and every level above it: top
        // category, then category, then subcategory, so one top category with two categories gives
        // a one-item list.
        if (products.distinctBy { it.topCategory }.size == 1) {
            reversedOrder.add(products.distinctBy { it.topCategory }[0].topCategory)
            if (products.distinctBy { it.category }.size == 1) {
                reversedOrder.add(products.distinctBy { it.category }[0].category)
                if (products.distinctBy { it.subCategory }.size == 1) {
                    reversedOrder.add(products.distinctBy { it.subCategory }[0].subCategory)
                }
            }
        }

        // Reached only when the top categories differ; the breadcrumb then falls back to the first
        // product's three levels.
        if (reversedOrder.isEmpty()) {
            reversedOrder.add(products.first().topCategory)
            reversedOrder.add(products.first().category)
            reversedOrder.add(products.first().subCategory)
        }
        return  reversedOrder;
    }


    @JvmStatic
    fun getOnlyProductsObjects(listObjects: List<Any>?) : List<LocalProductMainDetails>? {
        return listObjects?.filterIsInstance<LocalProductMainDetails>()
    }

    @JvmStatic
    fun isProductCountriesEnabled(): Boolean {
        return when (MarketConfig.getMarket()) {
            "ES","PL","PT","RO","GR","AE" -> true
            else -> false
        }
    }

    fun isPriceRefinementAlreadyUsed(refinements: Map<String, String?>) : Boolean {
        // Null refinement values count as not matching.
        return refinements.values.any { it?.contains("price=") == true }
    }

    @JvmStatic
    fun getRestInStock(quantity: Int): Map<String, String> {
        // Maps the "{{count}}" placeholder to the quantity as text.
        return hashMapOf("{{count}}" to quantity.toString())
    }

    @JvmStatic
    fun calculateActualDiscount(price: Double, salesPrice: Double): String {
        // The result is negative and truncated toward zero: price 50 and sales price 40 give (100
        // - 80) * -1 = -20, shown as "-20%".
        val price = (100 - (salesPrice * 100 / price)) * -1
        return price.toInt().toString() + "%"
    }

    @JvmStatic
    fun calculatePriorPriceDiscount(priorPrice: Double?, salesPrice: Double?): String? {
        if (salesPrice == null || priorPrice == null) return null
        // Percent change from prior to sales price with one decimal: prior 50 and sale 40 give
        // -20.0%, while prior 40 and sale 50 give +25.0%, because the plus sign is added by hand
        // and the format only prints the minus.
        val price = (salesPrice * 100 / priorPrice) - 100
        return if (priorPrice != salesPrice) {
            "${if (priorPrice < salesPrice) "+" else ""}${DecimalFormat("0.0").format(price)}%"
        } else {
            "0%"
        }
    }
}
