package fr.valnodor.aoc2.utils

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.basket.remote.BasketItem
import fr.valnodor.aoc2.data.productslist.local.LocalProductFlag
import fr.valnodor.aoc2.data.productslist.remote.ProductFlagType
import fr.valnodor.aoc2.data.productslist.remote.VariationTemplate
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import java.util.Locale
import kotlin.math.floor

/**
 * A basket item's values as a product tile shows them: the same rules as ListTileProductUtils
 * for a product of a list, over the basket item's fields.
 */
class LocalBasketUtils(private val item: BasketItem, preferences: Aoc2SharedPreferences) {

    private val noFlagBrands: List<String>? = preferences.noFlagSpecialBrandsIds
    private val noRatingBrands: List<String>? = preferences.noRatingSpecialBrandsIds
    private val noWishListBrands: List<String>? = preferences.brandsNoWishList
    private val noDiscountBrands: List<String>? = preferences.brandsNoDiscountList
    private val noCrossedPriceBrands: List<String>? = preferences.brandsNoCrossedPriceList
    private val imageViewType: String? = preferences.imageViewType
    private val currency: String? = item.currency ?: preferences.currency

    fun getName(): String? = item.productName?.replace(" - ", "\n")

    fun getBrand(): String? = item.cBrand?.name

    fun getBrandId(): String? = item.cBrand?.id

    fun getCurrency(): String? = currency

    fun getCPrice(): Double = item.cPrice ?: 0.0

    /** The discount rounded down to a multiple of 5, e.g. 27.0 gives "-25%". */
    fun getTag(): String? {
        val discount = item.cActualDiscount ?: return null
        return if (shouldHideTag()) null else "-" + (floor(discount / 5) * 5).toInt() + "%"
    }

    fun getFlag(): LocalProductFlag? {
        val flags = item.cProductFlag
        if (shouldHideFlag() || flags.isNullOrEmpty()) return null
        val flag = ProductUtils.getHighestPriorityFlag(flags) ?: return null
        return when (flag.type) {
            ProductFlagType.DYNAMIC.type -> LocalProductFlag(flag.textAoc, flag.backgroundAoc, flag.textColorAoc, flag.priority)
            ProductFlagType.PROMOTION.type, ProductFlagType.MARKETING.type ->
                LocalProductFlag(flag.text1, flag.backgroundAoc, flag.textColorAoc, flag.priority)
            else -> null
        }
    }

    fun getStartingMessage(): StringData? {
        val variants = item.cVariantsCount
        return if (variants != null && variants > 1 && getMinPrice() != null) StringData(R.string.products_plp_price_variations) else null
    }

    fun getPriceRealValue(): StringData? {
        val value = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, item.cRealValuePrice) ?: return null
        return StringData(R.string.real_value_text, mapOf("{{value}}" to value))
    }

    fun getPrice(): String? = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, item.cPrice)

    fun getSalesPrice(): String? = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, item.cSalesPrice)

    fun getMinPrice(): String? = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, item.cMinPrice)

    fun getFormattedPricePerUnit(): String? =
        CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, item.cPricePerUnit)?.let { "$it* /${item.cPricePerQuantityUnit}" }

    fun getShouldShowOnlyStandardPrice(): Boolean = getPrice() != null && getSalesPrice() == null

    fun getShouldShowOldAndSalesPrice(): Boolean = !shouldHideCrossedPrice() && getPrice() != null && getSalesPrice() != null

    /** The first image of the image group of the preferred view type, else of the first group. */
    fun getImageRealUrl(): String? {
        val groups = item.imagesLists ?: return null
        val group = groups.firstOrNull { imageViewType != null && it.viewType == imageViewType } ?: groups.firstOrNull()
        val image = group?.images?.firstOrNull() ?: return null
        return image.disBaseLink ?: image.link
    }

    fun getAverageRating(): Float? = item.averageRating?.takeIf { !shouldHideRatingStars() }?.toFloat()

    fun getShadesCountMessage(): StringData? {
        val shades = item.cVariantsCount
        if (VariationTemplate.COLOR.type != item.cVariationTemplate || shades == null || shades <= 1) return null
        return StringData(R.string.products_plp_shades_quantity, mapOf("{{count}}" to shades.toString()), shades)
    }

    fun shouldHideFlag(): Boolean = listed(noFlagBrands)

    fun shouldHideTag(): Boolean = listed(noDiscountBrands)

    fun shouldHideRatingStars(): Boolean = listed(noRatingBrands)

    fun shouldHideCrossedPrice(): Boolean = listed(noCrossedPriceBrands)

    fun isWishListAble(): Boolean = !listed(noWishListBrands)

    private fun listed(brands: List<String>?): Boolean {
        val brandId = getBrandId() ?: return false
        return brands?.contains(brandId.lowercase(Locale.US)) == true
    }
}
