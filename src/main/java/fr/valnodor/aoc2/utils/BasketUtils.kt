/*
 * Stateless basket helpers. getPromoMessage turns a basket line's applied discount into a
 * StringData, with placeholder arguments where needed. getDaoProductsMissingInRemoteBasket picks
 * the locally stored items that the server basket lacks, using the private engraving comparison.
 * shouldShowVat decides VAT display from the sub-market and the basket's VAT fields. Preferences
 * are fetched from Koin on each call.
 */
package fr.valnodor.aoc2.utils

import com.google.gson.Gson

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.basket.local.LocalBasket
import fr.valnodor.aoc2.data.basket.local.LocalBasketItem
import fr.valnodor.aoc2.data.basket.local.LocalPriceAdjustment
import fr.valnodor.aoc2.data.basket.remote.Discount
import fr.valnodor.aoc2.data.basket.remote.ProductToAddToBasketData
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.productsdetails.local.EngravingDetails
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

import java.util.HashMap

import org.koin.java.KoinJavaComponent

object BasketUtils {

    @JvmStatic
    fun getPromoMessage(localBasketItem: LocalBasketItem, localPriceAdjustment: LocalPriceAdjustment): StringData? {
        // Destructuring binds by position, so the first three components of appliedDiscount are
        // read as type, amount and percentage.
        val (type, amount, percentage) = localPriceAdjustment.appliedDiscount
        when (type) {
            Discount.Type.percentage -> {
                val args: MutableMap<String, String> = HashMap()
                // A percentage of 15 fills the placeholder with "15%".
                args["{{discount}}"] = "$percentage%"
                val aoc2SharedPreferences = KoinJavaComponent.inject<Aoc2SharedPreferences>(
                    Aoc2SharedPreferences::class.java).value
                // if the product is part of the Special Brand list:
                val isSpecialBrand: Boolean = localBasketItem.getcActualDiscount() != null &&
                        aoc2SharedPreferences.isSpecialBrand(localBasketItem.brand)
                // The special-brand message leaves out {{product}}; it applies only when the line
                // carries an actual discount and its brand is in the stored list.
                return if (isSpecialBrand) {
                    StringData(R.string.checkout_coupon_sku_sale_discount, args)
                } else {
                    args["{{product}}"] = localBasketItem.itemText
                    StringData(R.string.checkout_coupon_sku_discount, args)
                }
            }
            Discount.Type.amount -> {
                val args: MutableMap<String, String> = HashMap()
                // The formatted price gets a trailing "*", so an amount of 10 shows as the
                // currency-formatted 10 followed by "*".
                val amountStr: String = CurrencyUtils
                    .getPriceDecimalFormatAndCurrencyFromCurrencyCode(localBasketItem.currency, amount) + "*"
                args["{{discount}}"] = amountStr
                val aoc2SharedPreferences = KoinJavaComponent.inject<Aoc2SharedPreferences>(
                    Aoc2SharedPreferences::class.java).value
                // if the product is part of the Special Brand list:
                val isSpecialBrand: Boolean = localBasketItem.getcActualDiscount() != null &&
                        aoc2SharedPreferences.isSpecialBrand(localBasketItem.brand)
                return if (isSpecialBrand) {
                    StringData(R.string.checkout_coupon_sku_sale_discount, args)
                } else {
                    args["{{product}}"] = localBasketItem.itemText
                    StringData(R.string.checkout_coupon_sku_discount, args)
                }
            }
            Discount.Type.free ->
                return StringData(localPriceAdjustment.priceAdjustmentItemText)
            Discount.Type.bonus -> return StringData(R.string.checkout_coupon_sku_free)
            Discount.Type.bonusChoice -> return null
        }
        // Reached only when type matches none of the branches above.
        return null
    }

    @JvmStatic
    fun getDaoProductsMissingInRemoteBasket(
        remoteBasket: RemoteBasket,
        daoItemsList: List<ProductToAddToBasketData>
    ): List<ProductToAddToBasketData> {
        // A null productItems gives an empty list, so every local item is then returned.
        val remoteBasketItemsVariantIdsList = remoteBasket.productItems?.map { it.productId } ?: emptyList()
        val daoItemsToBeAddedToTheBasket: MutableList<ProductToAddToBasketData> = mutableListOf()

        for (daoItem in daoItemsList.iterator()) {
            val mustBeAdded =
                if (remoteBasketItemsVariantIdsList.contains(daoItem.productId)) {
                    val basketItemByVariantId = remoteBasket.getBasketItemByVariantId(daoItem.productId)
                    val remoteEngravingDetails = basketItemByVariantId?.engraveDetails
                    val daoEngravingDetails = daoItem.engravingDetails
                    !remoteAndDaoEngravingDetailsAreEqual(remoteEngravingDetails, daoEngravingDetails)
                } else {
                    // Only add this DAO item to the basket if it is not already inside
                    true
                }
            // Duplicates in daoItemsList are each kept, and input order is preserved.
            if (mustBeAdded) {
                daoItemsToBeAddedToTheBasket.add(daoItem)
            }
        }
        return daoItemsToBeAddedToTheBasket
    }

    private fun remoteAndDaoEngravingDetailsAreEqual(
        remoteEngravingDetails: String?,
        daoEngravingDetails: EngravingDetails?
    ): Boolean {
        // Gson returns null for a null string, so a null remote value with non-null local details
        // compares unequal. Malformed JSON throws instead of returning false.
        val gson = Gson()
        val remoteEngravingInformationList =
            if (remoteEngravingDetails == null && daoEngravingDetails == null) { // both null
                return true
            } else {
                gson.fromJson(remoteEngravingDetails, EngravingDetails::class.java)
            }
        // Compares with EngravingDetails.equals after parsing the remote JSON.
        return remoteEngravingInformationList == daoEngravingDetails
    }

    @JvmStatic
    fun shouldShowVat(basket: LocalBasket): Boolean {
        val subMarket = MarketConfig.getSubMarket()
        // VAT is shown only outside KW, OM and QA, and only when both the VAT value and the VAT
        // title are present.
        return subMarket != "KW"
                && subMarket != "OM"
                && subMarket != "QA"
                && basket.getcVATValue() != null
                && basket.getcVATTitle() != null
    }
}
