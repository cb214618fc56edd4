/*
 * Builds analytics event parameter maps for a product by writing string keys into a map the caller
 * supplies, taking each value from the basket item first and falling back to the product's main or
 * secondary details. fillFbaProductMainInfoEventMap writes the shared product keys. The
 * add-to-cart, express-checkout and remove-from-cart fillers call it first and then add quantity,
 * origin and event-specific keys, so those keys are written last. Every filler mutates and returns
 * the same map instance. Each private getter resolves one value, lowercasing some text and
 * substituting "", null or "y"/"n" when both sources lack it.
 */
package fr.valnodor.aoc2.utils.tracking.analytics

import androidx.annotation.VisibleForTesting
import fr.valnodor.aoc2.data.basket.AnalyticsBasketEventsInfo
import fr.valnodor.aoc2.data.basket.local.LocalBasketItem
import fr.valnodor.aoc2.data.productsdetails.local.LocalProductSecondaryDetails
import fr.valnodor.aoc2.data.productsdetails.local.StockStatus
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.utils.CurrencyUtils
import fr.valnodor.aoc2.utils.FbaUtils
import java.util.Locale

object AnalyticsProductInfoUtils {

    /**
     * Writes the common product keys into fbaEventsMap in place and returns that same map,
     * overwriting any earlier entries under these keys. Every source argument may be null; each
     * getter then chooses its own default.
     */
    @JvmStatic
    fun fillFbaProductMainInfoEventMap(
        fbaEventsMap: MutableMap<String?, Any?>,
        _localProductMainDetails: LocalProductMainDetails?,
        _localProductSecondaryDetails: LocalProductSecondaryDetails?,
        localBasketItem: LocalBasketItem?,
        currentVariantId: String?
    ): MutableMap<String?, Any?> {
        fbaEventsMap["item_id"] = getProductId(
            localBasketItem,
            _localProductMainDetails
        )
        fbaEventsMap["item_name"] = getProductName(
            localBasketItem,
            _localProductMainDetails
        )
        fbaEventsMap["item_variant"] = getVariantId(
            localBasketItem,
            currentVariantId
        )
        fbaEventsMap["product_sku_name"] = getProductSkuName(
            localBasketItem,
            _localProductMainDetails
        )
        fbaEventsMap["product_sku_availability"] = getProductSkuAvailability(
            _localProductSecondaryDetails
        )
        fbaEventsMap["price"] = getFinalPrice(
            localBasketItem,
            _localProductSecondaryDetails
        )
        fbaEventsMap["product_initial_price"] =
            getInitialPrice(localBasketItem, _localProductSecondaryDetails)
        fbaEventsMap["product_discount"] = getVariantDiscount(
            localBasketItem,
            _localProductSecondaryDetails
        )
        fbaEventsMap["product_special_promo"] = getProductSpecialPromo(
            localBasketItem,
            _localProductSecondaryDetails
        )
        fbaEventsMap["product_special_promo_name"] = getProductSpecialPromoName(
            localBasketItem,
            _localProductSecondaryDetails
        )
        fbaEventsMap["currency"] = getProductCurrencySymbol(
            localBasketItem,
            _localProductMainDetails
        )
        fbaEventsMap["item_brand"] = getProductBrand(
            localBasketItem,
            _localProductMainDetails
        )
        fbaEventsMap["item_category"] = getProductCategory(
            localBasketItem,
            _localProductMainDetails
        )
        fbaEventsMap["product_customizable"] = isProductCustomizable(
            localBasketItem,
            _localProductMainDetails
        )
        // Both customization keys are always set to null here, so the keys are present in the map
        // but carry no value.
        fbaEventsMap["product_customized"] = null
        fbaEventsMap["product_customization_price"] = null
        fbaEventsMap["product_instock"] =
            getProductInStock(localBasketItem, _localProductMainDetails)
        return fbaEventsMap
    }

    /**
     * Only an exact match with the out-of-stock status gives "n"; an unknown status, or none from
     * either source, reports "y". A non-null basket status takes precedence over the details
     * status.
     */
    private fun getProductInStock(
        localBasketItem: LocalBasketItem?,
        _localProductMainDetails: LocalProductMainDetails?
    ): String {
        val OUT_OF_STOCK = StockStatus.OUT_OF_STOCK.status
        val status = localBasketItem?.warehouseStockInfo?.status ?: _localProductMainDetails?.warehouseStockInfo?.status
        return if (OUT_OF_STOCK == status) {
            "n"
        } else {
            "y"
        }
    }

    private fun getProductSkuName(
        localBasketItem: LocalBasketItem?,
        _localProductMainDetails: LocalProductMainDetails?
    ): String? {
        return localBasketItem?.skuName ?: _localProductMainDetails?.variantName
    }

    /**
     * The basket name is returned as is, while the fallback name from product details is
     * lowercased; "" when neither exists, so the result is never null.
     */
    @VisibleForTesting
    fun getProductName(
        localBasketItem: LocalBasketItem?,
        _localProductMainDetails: LocalProductMainDetails?
    ): String {
        var name = localBasketItem?.name
        if (name == null) {
            name = _localProductMainDetails?.name?.lowercase()
            if (name == null) {
                name = ""
            }
        }
        return name
    }

    /**
     * Lowercasing is applied the other way round from getProductName: the basket product id is
     * lowercased, and the product-details id is returned unchanged. The result is null when both
     * are missing.
     */
    fun getProductId(
        localBasketItem: LocalBasketItem?,
        _localProductMainDetails: LocalProductMainDetails?
    ): String? {
        var productId = localBasketItem?.getpId()?.lowercase()
        if (productId == null) {
            productId = _localProductMainDetails?.productId
        }
        return productId
    }

    /**
     * Returns null when no secondary details are given, which is always the case for
     * remove-from-cart events; otherwise "y" or "n" from the click-and-collect flag.
     */
    private fun getProductSkuAvailability(_localProductSecondaryDetails: LocalProductSecondaryDetails?): String? {
        val sku = _localProductSecondaryDetails ?: return null
        return if (sku.isVariantAvailableForCLickAndCollect) {
            "y"
        } else {
            "n"
        }
    }

    private fun getFinalPrice(
        localBasketItem: LocalBasketItem?,
        _localProductSecondaryDetails: LocalProductSecondaryDetails?
    ): String? {
        // The chosen price is sent as its toString text, whereas getInitialPrice below keeps the
        // numeric Double.
        val value = localBasketItem?.finalPriceValue ?: _localProductSecondaryDetails?.finalPriceValue
        return value?.toString()
    }

    private fun getInitialPrice(
        localBasketItem: LocalBasketItem?,
        _localProductSecondaryDetails: LocalProductSecondaryDetails?
    ): Double? {
        return localBasketItem?.initialPriceValue ?: _localProductSecondaryDetails?.initialPriceValue
    }

    private fun getVariantDiscount(
        localBasketItem: LocalBasketItem?,
        _localProductSecondaryDetails: LocalProductSecondaryDetails?
    ): String? {
        // Kotlin's lowercase() without arguments is locale-invariant, so it matches the
        // Locale.ROOT calls elsewhere. The basket discount is converted to text before
        // lowercasing.
        var variantDiscount = localBasketItem?.getcActualDiscount()?.toString()?.lowercase()
        if (variantDiscount == null) {
            variantDiscount = _localProductSecondaryDetails?.getVariantDiscount()?.lowercase()
        }
        return variantDiscount
    }

    private fun getProductSpecialPromo(
        localBasketItem: LocalBasketItem?,
        _localProductSecondaryDetails: LocalProductSecondaryDetails?
    ): Int {
        // Stays null when neither source has the flag; that null is passed to
        // FbaUtils.fbaBooleanTo0or1 as is.
        var boolean = localBasketItem?.isVariantOnDiscount
        if (boolean == null) {
            boolean = _localProductSecondaryDetails?.isVariantOnDiscount()
        }
        return FbaUtils.fbaBooleanTo0or1(boolean)
    }

    private fun getProductSpecialPromoName(
        localBasketItem: LocalBasketItem?,
        _localProductSecondaryDetails: LocalProductSecondaryDetails?
    ): String? {
        // The basket promotion name is returned unchanged; only the secondary-details fallback is
        // lowercased.
        return localBasketItem?.variantPromotionName ?: _localProductSecondaryDetails?.getVariantPromotionName()?.lowercase(
            Locale.ROOT
        )
    }

    @VisibleForTesting
    fun getProductCurrencySymbol(
        localBasketItem: LocalBasketItem?,
        _localProductMainDetails: LocalProductMainDetails?
    ): String {
        // The value held is a currency symbol, which CurrencyUtils converts to a code; a null
        // conversion result becomes "".
        val symbol = localBasketItem?.currency ?: _localProductMainDetails?.currency
        val currencyCodeFromSymbol = CurrencyUtils.getCurrencyCodeFromSymbol(symbol)
        return currencyCodeFromSymbol ?: ""
    }

    private fun getProductBrand(
        localBasketItem: LocalBasketItem?,
        _localProductMainDetails: LocalProductMainDetails?
    ): String? {
        var brand = localBasketItem?.brand?.lowercase(Locale.ROOT)
        if (brand == null) {
            brand = _localProductMainDetails?.brand?.lowercase(Locale.ROOT)
        }
        return brand
    }

    @VisibleForTesting
    fun getProductCategory(
        localBasketItem: LocalBasketItem?,
        _localProductMainDetails: LocalProductMainDetails?
    ): String {
        // Sends the lowercased breadcrumb trail as the category, or "" when neither source has
        // one.
        var category = localBasketItem?.variantBreadCrumbsTrail?.lowercase(Locale.ROOT)
        if (category == null) {
            category = _localProductMainDetails?.variantBreadCrumbsTrail?.lowercase(Locale.ROOT)
            if (category == null) {
                category = ""
            }
        }
        return category
    }

    /**
     * Returns null only when both sources are null. When a basket item is present, its engrave
     * flag decides the answer and the product details are ignored.
     */
    private fun isProductCustomizable(
        localBasketItem: LocalBasketItem?,
        _localProductMainDetails: LocalProductMainDetails?
    ): String? {
        if (localBasketItem == null) {
            return if (_localProductMainDetails == null) {
                null
            } else {
                if (_localProductMainDetails.iscEngrave()) {
                    "y"
                } else {
                    "n"
                }
            }
        }

        return if (localBasketItem.iscEngrave()) {
            "y"
        } else {
            "n"
        }
    }

    @VisibleForTesting
    fun getVariantId(localBasketItem: LocalBasketItem?, currentVariantId: String?): String {
        // Precedence is: basket variantId, then currentVariantId, then basket productId, then "".
        // For example, with a basket item whose variantId is null and currentVariantId "v2", the
        // result is "v2". The productId step is reached only when a basket item exists and both
        // earlier values are null.
        return localBasketItem?.variantId ?: currentVariantId ?: localBasketItem?.productId ?: ""
    }

    @JvmStatic
    fun fillFbaAddToCartEvent(
        fbaEventsMap: MutableMap<String?, Any?>,
        _localProductMainDetails: LocalProductMainDetails?,
        _localProductSecondaryDetails: LocalProductSecondaryDetails?,
        currentVariantId: String?,
        analyticsBasketEventsInfo: AnalyticsBasketEventsInfo
    ): MutableMap<String?, Any?> {
        // The basket item comes from analyticsBasketEventsInfo, so any non-null basket fields
        // override the product details passed in.
        fillFbaProductMainInfoEventMap(
            fbaEventsMap,
            _localProductMainDetails,
            _localProductSecondaryDetails,
            analyticsBasketEventsInfo.localBasketItem,
            currentVariantId
        )
        fbaEventsMap["quantity"] = getQuantity(analyticsBasketEventsInfo)
        // The coupon is "" when there is no basket item or it has no code.
        fbaEventsMap["coupon"] =
            analyticsBasketEventsInfo.localBasketItem?.couponCode ?: ""
        fbaEventsMap["origin"] = analyticsBasketEventsInfo.origin
        return fbaEventsMap
    }

    @JvmStatic
    fun fillFbaExpressCheckoutEvent(
        fbaEventsMap: MutableMap<String?, Any?>,
        _localProductMainDetails: LocalProductMainDetails?,
        _localProductSecondaryDetails: LocalProductSecondaryDetails?,
        currentVariantId: String?,
        analyticsBasketEventsInfo: AnalyticsBasketEventsInfo
    ): MutableMap<String?, Any?> {
        // A null basket item is passed here, so every product key comes from the details and
        // currentVariantId, even if analyticsBasketEventsInfo holds a basket item. The quantity
        // below can still come from that item, and no coupon key is written.
        fillFbaProductMainInfoEventMap(
            fbaEventsMap,
            _localProductMainDetails,
            _localProductSecondaryDetails,
            null,
            currentVariantId
        )
        fbaEventsMap["quantity"] = getQuantity(analyticsBasketEventsInfo)
        fbaEventsMap["origin"] = analyticsBasketEventsInfo.origin
        return fbaEventsMap
    }

    @JvmStatic
    fun fillFbaRemoveFromCartEvent(
        fbaEventsMap: MutableMap<String?, Any?>,
        analyticsBasketEventsInfo: AnalyticsBasketEventsInfo
    ): MutableMap<String?, Any?> {
        // Only basket-item data feeds this event. Values the getters take solely from details,
        // such as sku availability, end up null. When the item lacks a variantId, item_variant
        // falls back to its productId.
        fillFbaProductMainInfoEventMap(
            fbaEventsMap,
            null,
            null,
            analyticsBasketEventsInfo.localBasketItem,
            null
        )
        fbaEventsMap["quantity"] =
            getQuantity(analyticsBasketEventsInfo)
        fbaEventsMap["origin"] = analyticsBasketEventsInfo.origin
        // This is the only filler that writes product_remove_method.
        fbaEventsMap["product_remove_method"] =
            analyticsBasketEventsInfo.removeMethod
        return fbaEventsMap
    }

    /**
     * The basket item's quantity wins when present; otherwise the event-level quantity is used.
     */
    fun getQuantity(analyticsBasketEventsInfo: AnalyticsBasketEventsInfo): Int {
        return analyticsBasketEventsInfo.localBasketItem?.quantity
            ?: analyticsBasketEventsInfo.quantity
    }
}
