package fr.valnodor.aoc2.utils

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productsdetails.local.StockStatus
import fr.valnodor.aoc2.data.productsdetails.local.VariantPriceDetails
import fr.valnodor.aoc2.data.productsdetails.local.VariantsDetails
import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.CVariantInfo
import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.PdpProductSecondaryDetails
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.custom.shadeselector.ShadeItem

/**
 * Turns a product's secondary details into what the product page shows: its variants (shades with
 * a swatch, the others by size), the prices of one variant, availability and, for a product set,
 * its totals. A variant's prices come from its variant info, else from the product.
 */
class ProductSecondaryDetailsUtils(
        private val remoteProduct: PdpProductSecondaryDetails,
        aoc2SharedPreferences: Aoc2SharedPreferences) {

    private val currency: String? = remoteProduct.currency ?: aoc2SharedPreferences.currency

    val productMasterId: String?
        get() = remoteProduct.master?.masterId ?: remoteProduct.id

    fun getVariantId(): String? = remoteProduct.cDefaultVariantId ?: remoteProduct.id

    fun getVariantsShades(): List<ShadeItem> =
            remoteProduct.cVariantInfo.orEmpty().filter { it.swatchImage != null }.map { info ->
                ShadeItem(info.productId, info.productId == getVariantId(), info.swatchImage).apply {
                    shadeName = variant(info.productId)?.variationValues?.displayName
                    hasFlag = info.cSalesPrice != null && info.cSalesPrice != 0.0
                    isAvailable = remoteProduct.variants?.any { it.productId == info.productId && it.orderable == true } == true
                }
            }

    fun getVariantsCount(): Int = remoteProduct.variants?.size ?: 0

    /**
     * The variants without a swatch (sizes), each with its prices, name, image and price per unit
     * (e.g. "840.00 SAR / 100 ml").
     */
    fun getVariantsMlFullInfo(): List<VariantsDetails> =
            remoteProduct.cVariantInfo.orEmpty().filter { it.swatchImage == null }
                    .map { info ->
                        val referencePrice = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, info.cPricePerUnit)
                                ?.let { price -> info.cPricePerQuantityUnit?.let { "$price / $it" } ?: price }
                        VariantsDetails(info.productId, getVariantPriceDetails(info.productId), variant(info.productId)?.variationValues?.displayName,
                                info.image, referencePrice)
                    }

    fun isProductSet(): Boolean = remoteProduct.type?.set == true

    /**
     * The set's products' prices added up, formatted; null for a product that is not a set.
     */
    fun getProductSetTotalPrice(): String? {
        if (!isProductSet()) {
            return null
        }
        return CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency,
                remoteProduct.setProducts.orEmpty().sumOf { it.cPrice ?: 0.0 })
    }

    /**
     * What the set's products cost with their sales prices, formatted; null for a product that is
     * not a set.
     */
    fun getProductSetSalesPrice(): String? {
        if (!isProductSet()) {
            return null
        }
        return CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency,
                remoteProduct.setProducts.orEmpty().sumOf { it.cSalesPrice ?: it.cPrice ?: 0.0 })
    }

    fun getProductSetCountMessage(): StringData? {
        val count = remoteProduct.setProducts?.size ?: 0
        if (!isProductSet() || count == 0) {
            return null
        }
        return StringData(R.string.product_set_count, mapOf("{{count}}" to count.toString()), count)
    }

    /**
     * A set is available when none of its products is out of stock in the warehouse.
     */
    fun isProductSetAvailable(): Boolean = isProductSet() && remoteProduct.setProducts.orEmpty().none {
        it.deliveryAvailabilityData?.warehouseStock?.status == StockStatus.OUT_OF_STOCK.status
    }

    /**
     * True when the chosen store has the product in stock.
     */
    fun isVariantAvailableForClickAndCollect(): Boolean =
            remoteProduct.deliveryAvailabilityData?.currentStoreStock?.status == StockStatus.IN_STOCK.status

    fun getBrandApplicationLogo(): String? = remoteProduct.cBrandApplicationLogo

    fun getProductInitialPriceValue(): Double? = remoteProduct.cPrice

    fun getProductFinalPriceValue(): Double? = remoteProduct.cSalesPrice ?: remoteProduct.cPrice

    /**
     * The variant's price and sales price formatted, and the discount between them when the sales
     * price is lower (price 50 and sales price 40 give "-20%").
     */
    fun getVariantPriceDetails(variantId: String?): VariantPriceDetails {
        val price = variantPrice(variantId)
        val salesPrice = variantSalesPrice(variantId)
        val discount = if (price != null && salesPrice != null && salesPrice < price) {
            ProductUtils.calculateActualDiscount(price, salesPrice)
        } else {
            null
        }
        return VariantPriceDetails(
                CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, price),
                CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, salesPrice),
                discount, price ?: 0.0, salesPrice ?: 0.0)
    }

    /**
     * What the variant costs: its sales price, else its price.
     */
    fun getVariantFinalPrice(variantId: String?): Double? = variantSalesPrice(variantId) ?: variantPrice(variantId)

    /**
     * A variant is on discount when it has a dynamic flag with a text.
     */
    fun isVariantOnDiscount(variantId: String?): Boolean =
            ProductUtils.getDynamicFlag(variantInfo(variantId)?.cProductFlags)?.text1 != null

    /**
     * The dynamic flag's AOC text, else its text1, of a variant on discount.
     */
    fun variantPromotionName(variantId: String?): String? {
        if (!isVariantOnDiscount(variantId)) {
            return null
        }
        val flag = ProductUtils.getDynamicFlag(variantInfo(variantId)?.cProductFlags)
        return flag?.textAoc?.takeIf { StringUtils.isFilled(it) } ?: flag?.text1?.takeIf { StringUtils.isFilled(it) }
    }

    private fun variant(variantId: String?) = remoteProduct.variants?.firstOrNull { it.productId == variantId }

    private fun variantInfo(variantId: String?): CVariantInfo? =
            remoteProduct.cVariantInfo?.firstOrNull { it.productId == variantId }

    private fun variantPrice(variantId: String?): Double? = variantInfo(variantId)?.cPrice ?: remoteProduct.cPrice

    private fun variantSalesPrice(variantId: String?): Double? {
        val info = variantInfo(variantId)
        return if (info != null) info.cSalesPrice else remoteProduct.cSalesPrice
    }
}
