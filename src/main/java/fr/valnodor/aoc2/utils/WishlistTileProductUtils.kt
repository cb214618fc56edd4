/*
 * Derives what a wishlist tile shows from one product that may be null: name, image URL, brand,
 * flag, rounded discount tag, formatted prices and the basket or notify-me buttons. Brand rule
 * lists and the image view type sit in companion fields shared by every instance, and init reads
 * each from Aoc2SharedPreferences only while it is still null. Currency and the notify-me switch
 * are rewritten on each construction, so getters reading them see the most recently built
 * instance's values.
 */
package fr.valnodor.aoc2.utils

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productslist.local.LocalProductFlag
import fr.valnodor.aoc2.data.productslist.remote.ProductFlagType
import fr.valnodor.aoc2.data.wishlist.remote.WishListPaginationResponse
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import java.util.Locale
import kotlin.math.floor

class WishlistTileProductUtils(
    private val product: WishListPaginationResponse.Data.Product?,
    aoc2SharedPreferences: Aoc2SharedPreferences
) {

    /**
     * State shared by all instances; a null list means it has not yet been read from preferences.
     */
    companion object {
        private var noFlagSpecialBrandsList: List<String>? = null
        private var currency: String? = null
        private var brandsNoWishList: List<String>? = null
        private var imageViewType: String? = null
        private var isNotifyMeActivated: Boolean? = null
        private var noRatingSeparatedBrandsList: List<String>? = null
        private var brandsNoDiscountList: List<String>? = null
        private var brandsNoCrossedPriceList: List<String>? = null
        private const val MINUS = "-"
        private const val PERCENTAGE = "%"
    }

    /**
     * Rounds down, not to the nearest: 23.7 gives floor(4.74)=4, times 5 is 20, so "-20%"; 4.9
     * gives "-0%". A null discount yields an empty string.
     */
    private fun getRoundDiscountPercentageToNearestMultipleOf5(tag: Double?): String {
        return tag?.let {
            val minus5Percent = (floor(it / 5).toInt() * 5).let { tagInt ->
                "$MINUS$tagInt$PERCENTAGE"
            }
            return minus5Percent
        } ?: ""
    }

    init {
        // Each block keeps an already loaded value and reads the preference only when the field is
        // still null.
        noFlagSpecialBrandsList = when (noFlagSpecialBrandsList) {
            null ->
                aoc2SharedPreferences.noFlagSpecialBrandsIds
            else -> noFlagSpecialBrandsList
        }
        noRatingSeparatedBrandsList = when (noRatingSeparatedBrandsList) {
            null ->
                aoc2SharedPreferences.noRatingSpecialBrandsIds
            else -> noRatingSeparatedBrandsList
        }
        isNotifyMeActivated = aoc2SharedPreferences.isNotifyMeActivated

        // The product's own currency wins over the stored one, and unlike the lists this is
        // reassigned every time.
        currency = product?.currency ?: aoc2SharedPreferences.currency
        brandsNoWishList = when (brandsNoWishList) {
            null ->
                aoc2SharedPreferences.brandsNoWishList
            else ->
                brandsNoWishList
        }
        imageViewType = when (imageViewType) {
            null ->
                aoc2SharedPreferences.imageViewType
            else -> imageViewType
        }
        brandsNoDiscountList = when (brandsNoDiscountList) {
            null ->
                aoc2SharedPreferences.brandsNoDiscountList
            else -> brandsNoDiscountList
        }
        brandsNoCrossedPriceList = when (brandsNoCrossedPriceList) {
            null ->
                aoc2SharedPreferences.brandsNoCrossedPriceList
            else -> brandsNoCrossedPriceList
        }
    }

    val name: String?
        get() = product?.run {
            // " - " as a regex matches literally, so "Soap - Rose - 250ml" becomes three lines;
            // cDisplayName is used only when name is null.
            name?.replace(" - ".toRegex(), "\n") ?: cDisplayName?.replace(" - ".toRegex(), "\n")
        }

    val imageRealUrl: String?
        get() = product?.run {
            val imagesList = imageGroups
            if (imagesList != null) {
                // The last group matching the configured view type wins, otherwise the first group
                val images =
                    (imagesList.lastOrNull {
                        imageViewType != null && it?.viewType == imageViewType
                    } ?: imagesList.firstOrNull())?.images?.firstOrNull()
                // Only the first image of the chosen group is used; with a null imageViewType no
                // group matches and the first group applies. disBaseLink is preferred over link,
                // and null results when neither is set.
                if (images?.disBaseLink != null) {
                    return images.disBaseLink
                } else if (images?.link != null) {
                    return images.link
                }
            }
            null
        }

    /**
     * The structured brand's name wins over the plain brand string.
     */
    val brand: String?
        get() = product?.run {
            (cBrand?.name ?: brand)
        }

    val brandId: String?
        get() = product?.cBrand?.id


    val flag: LocalProductFlag?
        get() {
            // Brands in the no-flag list get no flag, whatever the product carries.
            return if (shouldHideFlag()) {
                null
            } else if (product?.cProductFlags?.isNotEmpty() == true) {
                val highestPriorityFlag =
                    ProductUtils.getHighestPriorityFlag(product.cProductFlags)
                // Dynamic flags take textAoc, promotion and marketing flags take text1; both use
                // the Aoc colors and priority. Any other type, or no type, gives no flag.
                when {
                    highestPriorityFlag?.type == null -> null
                    ProductFlagType.DYNAMIC.type == highestPriorityFlag?.type ->
                        LocalProductFlag(
                            text = highestPriorityFlag?.textAoc,
                            backgroundColor = highestPriorityFlag?.backgroundAoc,
                            textColor = highestPriorityFlag?.textColorAoc,
                            priority = highestPriorityFlag?.priority,
                        )

                    ProductFlagType.PROMOTION.type == highestPriorityFlag?.type
                        ||
                        ProductFlagType.MARKETING.type == highestPriorityFlag?.type ->
                        LocalProductFlag(
                            text = highestPriorityFlag.text1,
                            backgroundColor = highestPriorityFlag.backgroundAoc,
                            textColor = highestPriorityFlag.textColorAoc,
                            priority = highestPriorityFlag.priority,
                        )

                    else -> null
                }
            } else {
                null
            }
        }

    val tag: String?
        get() = this.product?.cActualDiscount?.let {
            // Null when the product has no cActualDiscount or its brand is in the no-discount
            // list.
            if (shouldHideTag()) {
                return null
            }
            return getRoundDiscountPercentageToNearestMultipleOf5(it)
        }

    val formattedPrice: String?
        get() = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(
            this.product?.currency,
            priceValue
        )

    /**
     * Falls back from cPrice to price to 0.0, so a missing price reads as zero and fails the
     * positive-price checks below.
     */
    val priceValue: Double
        get() = this.product?.cPrice ?: this.product?.price?.toDouble() ?: 0.0

    val formattedPricePerUnit: String?
        get() {
            val pricePerUnit = product?.cPricePerUnit
            // Formats with the shared currency, not product.currency as formattedPrice does,
            // giving "<price>* /<unit>".
            val currentCurrency = currency
            if (currentCurrency != null && pricePerUnit != null) {
                val pricePerUnitFormat =
                    CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(
                        currentCurrency,
                        pricePerUnit
                    )
                if (pricePerUnitFormat != null) {
                    return "$pricePerUnitFormat* /${product?.cPricePerQuantityUnit}"
                }
            }
            return null
        }

    val salesPrice: String?
        get() = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(
            this.product?.currency,
            this.product?.cSalesPrice
        )

    val salesPriceValue: Double
        get() = this.product?.cSalesPrice ?: 0.0

    val priceRealValue: StringData?
        get() {
            return when {
                // The formatted value replaces the {{value}} placeholder of real_value_text.
                currency != null && product?.cRealValuePrice != null -> {
                    val priceRealValue =
                        CurrencyUtils.getPriceDecimalFormatAndCurrency(
                            currency,
                            product?.cRealValuePrice
                        )
                    StringData(
                        R.string.real_value_text,
                        mutableMapOf("{{value}}" to priceRealValue)
                    )
                }
                else -> null
            }
        }

    fun getCurrency(): String? = currency

    /**
     * Needs a positive price and a null formatted sales price; the old-and-sales variant instead
     * needs both values positive and the brand outside the no-crossed-price list.
     */
    val shouldShowOnlyStandardPrice
        get() = priceValue > 0 && salesPrice == null
    val shouldShowOldAndSalesPrice
        get() = !shouldHideCrossedPrice() && priceValue > 0 && salesPriceValue > 0

    fun shouldHideFlag(): Boolean {
        // A null list or null brand id gives false; the lowercased id must match a list entry
        // exactly.
        return brandId != null && noFlagSpecialBrandsList?.contains(
            brandId?.lowercase(Locale.US),
        ) ?: false
    }

    fun shouldHideTag(): Boolean {
        // Elvis binds tighter than &&, so this reads (list contains id, else false) and brand id
        // not null.
        return brandsNoDiscountList?.contains(
            brandId?.lowercase(Locale.US),
        ) ?: false && brandId != null
    }

    fun shouldHideCrossedPrice(): Boolean {
        return brandsNoCrossedPriceList?.contains(
            brandId?.lowercase(Locale.US),
        ) ?: false && brandId != null
    }

    fun showAddToBasket(): Boolean {
        // Only the first inventory counts; orderable must be exactly true, and a zero price also
        // hides the button.
        val isOrderable =
            (this.product != null && this.product.inventories != null && this.product.inventories.getOrNull(0) != null) &&
                    this.product.inventories[0].orderable == true
        return isOrderable && priceValue > 0
    }

    fun showNotifyMe(): Boolean {
        if (isNotifyMeActivated != true) {
            return false
        }
        // Needs orderable exactly false, so a null orderable shows neither notify-me nor
        // add-to-basket.
        val isNotNotifyOrderable =
            (this.product != null && this.product.inventories != null && this.product.inventories.getOrNull(0) != null) &&
                    this.product.inventories[0].orderable == false
        return isNotifyMeActivated == true && isNotNotifyOrderable
    }
}
