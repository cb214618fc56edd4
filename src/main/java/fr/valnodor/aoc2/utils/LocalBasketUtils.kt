/*
 * Wraps one basket item with the stored preferences to give the texts, prices, flag, image and
 * rating a basket tile binds. Each getter reads the item on every call; only the currency is fixed
 * at construction. Brand rules all go through isListed, which matches the item's brand id against
 * lists kept in the shared preferences.
 */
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
 * Formats one basket line the way a product tile shows it, with the same brand rules (no flag, no
 * discount tag, no ratings, no crossed price, no wishlist) as the product lists.
 */
class LocalBasketUtils(private val item: BasketItem, private val sharedPreferences: Aoc2SharedPreferences) {

    /**
     * The item's own currency wins, else the stored one. While both are missing, every formatted
     * price here is null.
     */
    private val currency: String? = item.currency ?: sharedPreferences.currency

    /**
     * "A - B" becomes "A" and "B" on two lines.
     */
    fun getName(): String? = item.product_name?.replace(" - ", "\n")

    fun getBrand(): String? = item.cBrand?.name

    fun getBrandId(): String? = item.cBrand?.id

    fun getCurrency(): String? = currency

    fun getCPrice(): Double = item.cPrice ?: 0.0

    /**
     * Floors the discount to a multiple of 5: 23.7 gives "-20%".
     */
    fun getTag(): String? {
        val discount = item.cActualDiscount ?: return null
        if (shouldHideTag()) {
            return null
        }
        // Small discounts floor to zero: 4.9 / 5 = 0.98, floored to 0, gives "-0%", while 5.0
        // gives "-5%".
        return "-" + (floor(discount / 5) * 5).toInt() + "%"
    }

    /**
     * Dynamic flags show textAoc, promotion and marketing flags text1; other types show nothing.
     */
    fun getFlag(): LocalProductFlag? {
        val flags = item.cProductFlag
        if (shouldHideFlag() || flags.isNullOrEmpty()) {
            return null
        }
        val flag = ProductUtils.getHighestPriorityFlag(flags) ?: return null
        // Background and text colour always come from the AOC fields; only the text depends on the
        // type.
        return when (flag.type) {
            ProductFlagType.DYNAMIC.type -> LocalProductFlag(flag.textAoc, flag.backgroundAoc, flag.textColorAoc, flag.priority)
            ProductFlagType.PROMOTION.type, ProductFlagType.MARKETING.type ->
                LocalProductFlag(flag.text1, flag.backgroundAoc, flag.textColorAoc, flag.priority)
            else -> null
        }
    }

    /**
     * Shown only for more than one variant with a formattable minimum price, which needs both a
     * currency and cMinPrice.
     */
    fun getStartingMessage(): StringData? =
            if ((item.cVariantsCount ?: 0) > 1 && getMinPrice() != null) StringData(R.string.products_plp_price_variations) else null

    fun getPriceRealValue(): StringData? {
        val realValue = item.cRealValuePrice ?: return null
        // Without a currency no real-value text is built, even when the value exists.
        if (currency == null) {
            return null
        }
        return StringData(R.string.real_value_text,
                mapOf("{{value}}" to CurrencyUtils.getPriceDecimalFormatAndCurrency(currency, realValue)))
    }

    fun getPrice(): String? = currency?.let { CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(it, item.cPrice) }

    fun getSalesPrice(): String? = currency?.let { CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(it, item.cSalesPrice) }

    fun getMinPrice(): String? = currency?.let { CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(it, item.cMinPrice) }

    /**
     * "<formatted price>* /<quantity unit>".
     */
    fun getFormattedPricePerUnit(): String? {
        val pricePerUnit = item.cPricePerUnit ?: return null
        return currency?.let { CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(it, pricePerUnit) + "* /" + item.cPricePerQuantityUnit }
    }

    fun getShouldShowOnlyStandardPrice(): Boolean = getPrice() != null && getSalesPrice() == null

    fun getShouldShowOldAndSalesPrice(): Boolean = !shouldHideCrossedPrice() && getPrice() != null && getSalesPrice() != null

    /**
     * The first image of the group of the stored view type, else of the first group.
     */
    fun getImageRealUrl(): String? {
        val groups = item.imagesLists
        if (groups.isNullOrEmpty()) {
            return null
        }
        val viewType = sharedPreferences.imageViewType
        // A null stored view type matches no group, so the first group is used.
        val group = groups.firstOrNull { viewType != null && it.viewType == viewType } ?: groups[0]
        // Only the chosen group is searched: if it has no images the result is null, even when
        // another group has some.
        val image = group.images?.firstOrNull() ?: return null
        return image.disBaseLink ?: image.link
    }

    fun getAverageRating(): Float? = item.averageRating?.takeIf { !shouldHideRatingStars() }?.toFloat()

    fun getShadesCountMessage(): StringData? {
        val count = item.cVariantsCount ?: return null
        // Only colour variations with at least two variants get a shades message; the count fills
        // the {{count}} placeholder and is also passed as the third argument.
        if (VariationTemplate.COLOR.type != item.cVariationTemplate || count <= 1) {
            return null
        }
        return StringData(R.string.products_plp_shades_quantity, mapOf("{{count}}" to count.toString()), count)
    }

    fun shouldHideFlag(): Boolean = isListed(sharedPreferences.noFlagSpecialBrandsIds)

    fun shouldHideTag(): Boolean = isListed(sharedPreferences.brandsNoDiscountList)

    fun shouldHideRatingStars(): Boolean = isListed(sharedPreferences.noRatingSpecialBrandsIds)

    fun shouldHideCrossedPrice(): Boolean = isListed(sharedPreferences.brandsNoCrossedPriceList)

    /**
     * Inverted: a brand in brandsNoWishList cannot be wish-listed, and an item with no brand id
     * always can.
     */
    fun isWishListAble(): Boolean = !isListed(sharedPreferences.brandsNoWishList)

    private fun isListed(brandIds: List<String>?): Boolean {
        // An item without a brand id is never listed, so no brand rule hides anything for it.
        val brandId = getBrandId() ?: return false
        // The id is lowercased with Locale.US before the lookup, so the stored lists must hold
        // lowercase ids: brand "ABC" matches "abc" but not "ABC". A missing list hides nothing.
        return brandIds?.contains(brandId.lowercase(Locale.US)) ?: false
    }
}
