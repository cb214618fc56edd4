package fr.valnodor.aoc2.utils

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productsdetails.local.VariantPriceDetails
import fr.valnodor.aoc2.data.productsdetails.local.VariantsDetails
import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.PdpProductSecondaryDetails
import fr.valnodor.aoc2.data.productslist.remote.VariationTemplate
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.custom.shadeselector.ShadeItem

/**
 * Reads a product's secondary details: its master, its variants (shades for a colour template,
 * sizes otherwise) with their prices, and the products of a set. A variant's price is its own,
 * else the product's; it is on sale when its sales price is set, not 0 and below its price.
 */
class ProductSecondaryDetailsUtils(private val remoteProduct: PdpProductSecondaryDetails, aoc2SharedPreferences: Aoc2SharedPreferences) {

    private val currency: String? = remoteProduct.currency ?: aoc2SharedPreferences.currency

    val productMasterId: String? = remoteProduct.master?.masterId ?: remoteProduct.id

    fun getVariantId(): String? = remoteProduct.cDefaultVariantId ?: remoteProduct.id

    private fun isColorTemplate() = VariationTemplate.COLOR.type == remoteProduct.cVariationTemplate

    /** The shades of a colour template product that have a swatch. */
    fun getVariantsShades(): List<ShadeItem> {
        if (!isColorTemplate()) return emptyList()
        return remoteProduct.cVariantInfo.orEmpty().filter { it.swatchImage != null }.map { info ->
            val variant = remoteProduct.variants?.firstOrNull { it.productId == info.productId }
            ShadeItem(info.productId, false, info.swatchImage).apply {
                shadeName = variant?.variationValues?.displayName
                hasFlag = isVariantOnDiscount(info.productId)
                isAvailable = variant?.orderable == true
            }
        }
    }

    fun getVariantsCount(): Int? = remoteProduct.variants?.size

    /** The sizes of a product whose variants are not shades; null for shades or no variants. */
    fun getVariantsMlFullInfo(): List<VariantsDetails>? {
        val variants = remoteProduct.variants
        if (isColorTemplate() || variants.isNullOrEmpty()) return null
        return variants.map { variant ->
            val info = remoteProduct.cVariantInfo?.firstOrNull { it.productId == variant.productId }
            val referencePrice = info?.cPricePerUnit?.let { perUnit ->
                CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, perUnit) + (info.cPricePerQuantityUnit?.let { " / $it" } ?: "")
            }
            VariantsDetails(variant.productId, variant.variationValues?.displayName, info?.image, getVariantPriceDetails(variant.productId), referencePrice)
        }
    }

    fun isProductSet(): Boolean = remoteProduct.type?.set == true

    /** The sum of the set products' prices. */
    fun getProductSetTotalPrice(): Double? =
        remoteProduct.setProducts?.takeIf { isProductSet() }?.sumOf { priceOf(it) ?: 0.0 }

    /** The sum of what the set products cost, each at its sales price when on sale. */
    fun getProductSetSalesPrice(): Double? =
        remoteProduct.setProducts?.takeIf { isProductSet() }?.sumOf { salesPriceOf(it, priceOf(it)) ?: priceOf(it) ?: 0.0 }

    fun isVariantAvailableForClickAndCollect(): Boolean = remoteProduct.cEnableClickCollect == true

    fun getProductSetCountMessage(): StringData? {
        val count = remoteProduct.setProducts?.size ?: 0
        if (!isProductSet() || count == 0) return null
        return StringData(R.string.product_set_count, mapOf("{{count}}" to count.toString()), count)
    }

    /** A set can be ordered when every product of it can. */
    fun isProductSetAvailable(): Boolean =
        isProductSet() && remoteProduct.setProducts.orEmpty().isNotEmpty() && remoteProduct.setProducts.orEmpty().all { it.inventory?.orderable == true }

    fun getBrandApplicationLogo(): String? = remoteProduct.cBrandSpace?.firstOrNull()?.brandApplicationLogo

    fun getProductInitialPriceValue(): Double? = if (isProductSet()) getProductSetTotalPrice() else priceOf(remoteProduct)

    fun getProductFinalPriceValue(): Double? =
        if (isProductSet()) getProductSetSalesPrice() else salesPriceOf(remoteProduct, priceOf(remoteProduct)) ?: priceOf(remoteProduct)

    fun getVariantPriceDetails(variantId: String?): VariantPriceDetails {
        val price = variantPrice(variantId)
        val salesPrice = variantSalesPrice(variantId, price)
        return VariantPriceDetails(
            CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, price),
            CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, salesPrice),
            if (price != null && salesPrice != null) ProductUtils.calculateActualDiscount(price, salesPrice) else null,
            price ?: 0.0,
            salesPrice ?: 0.0
        )
    }

    fun getVariantFinalPrice(variantId: String?): Double? = variantPrice(variantId).let { variantSalesPrice(variantId, it) ?: it }

    fun isVariantOnDiscount(variantId: String?): Boolean = variantSalesPrice(variantId, variantPrice(variantId)) != null

    /** The promotion that puts the variant on sale: the product's first promotion. */
    fun variantPromotionName(variantId: String?): String? =
        if (isVariantOnDiscount(variantId)) remoteProduct.cProductPromotions?.firstOrNull()?.title else null

    private fun variantPrice(variantId: String?): Double? {
        if (isProductSet() && variantId == remoteProduct.id) return getProductSetTotalPrice()
        return remoteProduct.variants?.firstOrNull { it.productId == variantId }?.price ?: priceOf(remoteProduct)
    }

    private fun variantSalesPrice(variantId: String?, price: Double?): Double? {
        if (isProductSet() && variantId == remoteProduct.id) return getProductSetSalesPrice()?.takeIf { price != null && it < price }
        val info = remoteProduct.cVariantInfo?.firstOrNull { it.productId == variantId }
        val salesPrice = if (info != null) info.cSalesPrice else remoteProduct.cSalesPrice
        return salesPrice?.takeIf { it != 0.0 && (price == null || it < price) }
    }

    private fun priceOf(product: PdpProductSecondaryDetails): Double? = product.cPrice ?: product.price

    private fun salesPriceOf(product: PdpProductSecondaryDetails, price: Double?): Double? =
        product.cSalesPrice?.takeIf { it != 0.0 && (price == null || it < price) }
}
