/*
 * Builds the display model for one item of a product set look, filled either from a remote set
 * item or from local main product details. Each fill method writes ids, name, brand, price strings
 * and values, flag, variant name, image URL and availability, then works out the two price-display
 * booleans from the price strings it has just written. The private setters accept either source:
 * when a remote item is passed it wins, otherwise the local details are used. Remote prices are
 * formatted with the currency read from shared preferences. Both fill methods change this instance
 * and return it, so calls can be chained.
 */
package fr.valnodor.aoc2.data.productsetlook.local

import fr.valnodor.aoc2.data.productsdetails.local.StockStatus
import fr.valnodor.aoc2.data.productsetlook.remote.RemoteProductSetItem
import fr.valnodor.aoc2.data.productslist.local.LocalProductFlag
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.data.productslist.remote.ProductFlag
import fr.valnodor.aoc2.data.productslist.remote.ProductFlagType
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.CurrencyUtils
import fr.valnodor.aoc2.utils.ProductUtils

/**
 * Mutable holder: a fresh instance has null fields and false booleans until one of the two fill
 * methods runs. Only the remote fill sets cSalesPrice and cEngrave, so a later local fill leaves
 * the remote values in place.
 */
class LocalProductSetLook(aoc2SharedPreferences: Aoc2SharedPreferences) {

    /**
     * Read once when the object is built, so later changes to the stored currency are not seen.
     * When it is null, the remote price strings stay null.
     */
    private val currency = aoc2SharedPreferences.currency

    /**
     * Set only by the local fill, so it stays null on the remote path.
     */
    var localProductMainDetails: LocalProductMainDetails? = null
    /**
     * Raw remote sales price. Only the remote fill writes it, and it backs salesPrice.
     */
    var cSalesPrice : Double? = null
    var cEngrave: Boolean? = null

    /**
     * Remote path: the default variant id, or the item id when there is no default. Local path:
     * the details' variant id.
     */
    var variantLookId: String? = null

    var variantLookVariantsCount: Int? = null

    var variantLookParentId: String? = null

    var productSetLookName: String? = null

    var productSetLookBrand: String? = null

    var productSetLookActualPrice: String? = null

    var productSetLookActualPriceValue: Double? = null

    var productSetLookSalesPrice: String? = null

    var productSetLookSalesPriceValue: Double? = null

    var productSetLookFlag: LocalProductFlag? = null

    var productSetLookVariantName: String? = null

    var productSetLookImageUrl: String? = null

    /**
     * True only when there is a price string and no sales price string. It never holds the same
     * true value as shouldShowStandardAndSalesPrice.
     */
    var shouldShowOnlyStandardPrice = false

    /**
     * True only when both price strings exist. Both booleans are false when the actual price
     * string is null.
     */
    var shouldShowStandardAndSalesPrice = false

    var isProductSetLookAvailable = false

    /**
     * Falls back to 0.0 when cSalesPrice is null. That is always the case after only a local fill,
     * because that path never sets cSalesPrice.
     */
    val salesPrice
        get() = cSalesPrice ?: 0.0

    /**
     * Empty string when there is no flag or when the flag has no text.
     */
    val flagText: String
        get() = productSetLookFlag?.text ?: ""

    /**
     * Fill object's variant look variable from Remote Product Details processing only for set of look
     */
    fun fromRemoteProductSetLookItem(
        remoteProductSetItem: RemoteProductSetItem
    ) : LocalProductSetLook {

        // For example, a default variant id "V1" on item "P1" gives "V1". A null default gives
        // "P1", and the parent id is "P1" in both cases.
        variantLookId =
            if (remoteProductSetItem.cDefaultVariantId != null) {
                remoteProductSetItem.cDefaultVariantId
            } else {
                remoteProductSetItem.id
            }

        variantLookVariantsCount = remoteProductSetItem.cVariantsCount

        variantLookParentId = remoteProductSetItem.id

        productSetLookName = remoteProductSetItem.name

        productSetLookBrand = remoteProductSetItem.brand

        productSetLookActualPrice = setProductSetLookActualPrice(remoteProductSetLookItem = remoteProductSetItem)

        productSetLookActualPriceValue = setProductSetLookActualPriceValue(remoteProductSetLookItem = remoteProductSetItem)

        productSetLookSalesPrice = setProductSetLookSalesPrice(remoteProductSetLookItem = remoteProductSetItem)

        productSetLookSalesPriceValue = setProductSetLookSalesPriceValue(remoteProductSetLookItem = remoteProductSetItem)

        productSetLookFlag = setFlag(remoteProductSetLookItem = remoteProductSetItem)

        productSetLookVariantName = setDefaultVariantName(remoteProductSetLookItem = remoteProductSetItem)

        productSetLookImageUrl = setImageRealUrl(remoteProductSetLookItem = remoteProductSetItem)

        // These two calls read the price strings set just above, so they must stay after the price
        // setters. Moved earlier, they would see the values from a previous fill.
        shouldShowOnlyStandardPrice = setShouldShowOnlyStandardPrice()

        shouldShowStandardAndSalesPrice = setShouldShowOldAndSalesPrice()

        isProductSetLookAvailable = setIsProductSetLookAvailable(remoteProductSetLookItem = remoteProductSetItem)

        cSalesPrice = remoteProductSetItem.cSalesPrice
        cEngrave = remoteProductSetItem.cEngrave

        return this
    }

    /**
     * Used only on the remote path. It prefers defaultVariationAttributeName, then cDisplayName,
     * and gives null when both are missing.
     */
    private fun setDefaultVariantName(remoteProductSetLookItem: RemoteProductSetItem?) =
        if (remoteProductSetLookItem != null) {
            when {
                remoteProductSetLookItem.defaultVariationAttributeName != null -> remoteProductSetLookItem.defaultVariationAttributeName
                remoteProductSetLookItem.cDisplayName != null -> remoteProductSetLookItem.cDisplayName
                else -> null
            }
        } else {
            null
        }

    /**
     * Local path returns the already formatted price from the details. Remote path formats cPrice
     * with the currency and needs both of them to be non-null.
     */
    private fun setProductSetLookActualPrice(remoteProductSetLookItem: RemoteProductSetItem? = null, localProductMainDetails: LocalProductMainDetails? = null) =
        if (remoteProductSetLookItem == null) {
            localProductMainDetails?.formattedPrice
        } else {
            if (currency != null && remoteProductSetLookItem.cPrice != null) {
                CurrencyUtils.getPriceDecimalFormatAndCurrency(currency, remoteProductSetLookItem.cPrice)
            } else null
        }

    private fun setProductSetLookActualPriceValue(remoteProductSetLookItem: RemoteProductSetItem? = null, localProductMainDetails: LocalProductMainDetails? = null) =
        if (remoteProductSetLookItem == null) {
            localProductMainDetails?.priceValue
        } else {
            remoteProductSetLookItem.cPrice
        }

    private fun setProductSetLookSalesPrice(remoteProductSetLookItem: RemoteProductSetItem? = null, localProductMainDetails: LocalProductMainDetails? = null) =
        if (remoteProductSetLookItem == null) {

            // Gives the local sales price string, or null when the details or their sales price
            // are missing.
            if (localProductMainDetails?.salesPrice != null) {
                localProductMainDetails.salesPrice
            } else null
        } else {
            // Like the actual price, this needs both the currency and cSalesPrice. If either is
            // missing, the sales price string is null and shouldShowOnlyStandardPrice can become
            // true.
            if (currency != null && remoteProductSetLookItem.cSalesPrice != null) {
                CurrencyUtils.getPriceDecimalFormatAndCurrency(currency, remoteProductSetLookItem.cSalesPrice)
            } else null
        }

    private fun setProductSetLookSalesPriceValue(remoteProductSetLookItem: RemoteProductSetItem? = null, localProductMainDetails: LocalProductMainDetails? = null) =
        if (remoteProductSetLookItem == null) {
            localProductMainDetails?.salesPriceValue
        } else {
            remoteProductSetLookItem.cSalesPrice
        }

    /**
     * Picks the highest-priority remote flag through ProductUtils and maps it by type. DYNAMIC
     * uses textAoc, while MARKETING and PROMOTION use text1, and all three keep the same
     * background, text colour and priority fields. Any other type, or no flag, falls back to the
     * local flag. On the remote path that fallback is null, because the caller passes no local
     * details.
     */
    private fun setFlag(
        remoteProductSetLookItem: RemoteProductSetItem? = null,
        localProductMainDetails: LocalProductMainDetails? = null
    ): LocalProductFlag? {
        // When productFlag is null, or no highest-priority flag is found, the let block returns
        // nothing and control reaches the final fallback.
        remoteProductSetLookItem?.productFlag?.let {
            val highestPriorityFlag: ProductFlag? =
                ProductUtils.getHighestPriorityFlag(productFlags = it)

            highestPriorityFlag?.let { flag ->
                return when (flag.type) {
                    ProductFlagType.DYNAMIC.type -> {
                        LocalProductFlag(
                            flag.textAoc,
                            flag.backgroundAoc,
                            flag.textColorAoc,
                            flag.priority
                        )
                    }
                    ProductFlagType.MARKETING.type -> {
                        LocalProductFlag(
                            flag.text1,
                            flag.backgroundAoc,
                            flag.textColorAoc,
                            flag.priority
                        )
                    }
                    ProductFlagType.PROMOTION.type -> {
                        LocalProductFlag(
                            flag.text1,
                            flag.backgroundAoc,
                            flag.textColorAoc,
                            flag.priority
                        )
                    }

                    else -> {
                        localProductMainDetails?.flag
                    }
                }
            }
        }

        return localProductMainDetails?.flag
    }

    /**
     * Remote path takes only the first image of the first image group, preferring disBaseLink over
     * link. An empty list or missing links drops to the local branch.
     */
    private fun setImageRealUrl(
        remoteProductSetLookItem: RemoteProductSetItem? = null,
        localProductMainDetails: LocalProductMainDetails? = null
    ): String? {
        remoteProductSetLookItem?.cImageGroups?.let { remoteImageGroup ->

            val imageRealUrl = remoteImageGroup.getOrNull(0)?.images?.getOrNull(0)?.let { image ->

                when {
                    image.disBaseLink != null -> {
                        image.disBaseLink
                    }
                    image.link != null -> {
                        image.link
                    }
                    else -> null
                }
            }

            // Without a remote image link, fall back to the local details images
            if (imageRealUrl != null) return imageRealUrl
        }

        // Only the local path gets here with details. A remote item without a usable image yields
        // null.
        return if (localProductMainDetails != null){
            // Uses the first local image URL, or null if there is none.
            localProductMainDetails.productDetailsImagesUrls?.getOrNull(0)
        } else {
            null
        }
    }

    private fun setShouldShowOnlyStandardPrice(): Boolean {
        return (productSetLookActualPrice != null
            && productSetLookSalesPrice == null)
    }

    private fun setShouldShowOldAndSalesPrice(): Boolean {
        return (productSetLookActualPrice != null
            && productSetLookSalesPrice != null)
    }

    /**
     * Remote: the item is available unless the warehouse status equals the out-of-stock status. A
     * missing status chain gives null.equals(...), which is false, so the item counts as
     * available. Local: the details' isVariantAvailable value, or false when the details are null.
     */
    private fun setIsProductSetLookAvailable(remoteProductSetLookItem: RemoteProductSetItem? = null, localProductMainDetails: LocalProductMainDetails? = null): Boolean =
        if (remoteProductSetLookItem != null) {
            remoteProductSetLookItem
                .cDeliveryAvailabilityData
                ?.warehouseStock
                ?.status
                .equals(StockStatus.OUT_OF_STOCK.status).not()
        } else {
            localProductMainDetails?.let { it.isVariantAvailable } ?: false
        }

    /**
     * Fill object's variant look variable from Local Product Details processing only for set of look
     */
    fun fromLocalProductMainDetails(
        localProductMainDetails: LocalProductMainDetails?
    ) : LocalProductSetLook {

        // With null details nothing is changed, and the instance comes back with whatever it held
        // before.
        if (localProductMainDetails != null) {

            // Kept so callers can reach the source details. Only this path sets it.
            this.localProductMainDetails = localProductMainDetails
            variantLookId = localProductMainDetails.variantId

            variantLookVariantsCount = localProductMainDetails.variantsCount

            variantLookParentId = localProductMainDetails.productId

            productSetLookName = localProductMainDetails.name

            productSetLookBrand = localProductMainDetails.brand

            productSetLookActualPrice =
                setProductSetLookActualPrice(localProductMainDetails = localProductMainDetails)

            productSetLookActualPriceValue =
                setProductSetLookActualPriceValue(localProductMainDetails = localProductMainDetails)

            productSetLookSalesPrice =
                setProductSetLookSalesPrice(localProductMainDetails = localProductMainDetails)

            productSetLookSalesPriceValue =
                setProductSetLookSalesPriceValue(localProductMainDetails = localProductMainDetails)

            productSetLookFlag = setFlag(localProductMainDetails = localProductMainDetails)

            // Taken directly from the details rather than through setDefaultVariantName, which
            // handles only remote items.
            productSetLookVariantName = localProductMainDetails.variantName

            productSetLookImageUrl = setImageRealUrl(localProductMainDetails = localProductMainDetails)

            // Same ordering rule as on the remote path: these must follow the price string
            // assignments above.
            shouldShowOnlyStandardPrice = setShouldShowOnlyStandardPrice()

            shouldShowStandardAndSalesPrice = setShouldShowOldAndSalesPrice()

            isProductSetLookAvailable =
                setIsProductSetLookAvailable(localProductMainDetails = localProductMainDetails)
        }

        return this
    }
}
