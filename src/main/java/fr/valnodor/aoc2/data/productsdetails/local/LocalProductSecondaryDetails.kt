/*
 * Wraps a secondary-details payload in a ProductSecondaryDetailsUtils helper and copies most of
 * its results into properties once, at construction. The price, discount and promotion functions
 * instead query the helper on each call with the current variantId. Because variantId is a var,
 * assigning it changes what those functions return, while the eagerly computed properties keep
 * their construction-time values.
 */
package fr.valnodor.aoc2.data.productsdetails.local

import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.PdpProductSecondaryDetails
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.ProductSecondaryDetailsUtils
import fr.valnodor.aoc2.utils.StringData

class LocalProductSecondaryDetails(remoteProduct: PdpProductSecondaryDetails, aoc2SharedPreferences: Aoc2SharedPreferences) {

    /**
     * Declared before the other properties because their initializers run in declaration order and
     * all read this helper.
     */
    private val productSecondaryDetailsUtils = ProductSecondaryDetailsUtils(remoteProduct, aoc2SharedPreferences)
    val productMasterId = productSecondaryDetailsUtils.productMasterId
    /**
     * Every variant-based function below reads this value at call time, so changing it switches
     * them to another variant.
     */
    var variantId = productSecondaryDetailsUtils.getVariantId()
    val variantsShades = productSecondaryDetailsUtils.getVariantsShades()
    val variantsCount = productSecondaryDetailsUtils.getVariantsCount()
    val variantsMlDetailsList = productSecondaryDetailsUtils.getVariantsMlFullInfo()
    val isProductSet = productSecondaryDetailsUtils.isProductSet()
    private val productSetTotalPrice = productSecondaryDetailsUtils.getProductSetTotalPrice()
    private val productSetSalesPrice = productSecondaryDetailsUtils.getProductSetSalesPrice()
    val isVariantAvailableForCLickAndCollect = productSecondaryDetailsUtils.isVariantAvailableForClickAndCollect()
    var productSetCountMessage: StringData? = productSecondaryDetailsUtils.getProductSetCountMessage()
    var isProductSetAvailable: Boolean = productSecondaryDetailsUtils.isProductSetAvailable()
    var marketingBannerId = remoteProduct.cMarketingBannerIDAOC
    /**
     * Only the first promotion becomes a banner; a null or empty list yields null.
     */
    var promotionBanner: LocalPromotionBanner? = getPromosList(remoteProduct.cProductPromotions)
    var brandApplicationLogo: String? = productSecondaryDetailsUtils.getBrandApplicationLogo()
    var initialPriceValue: Double? = productSecondaryDetailsUtils.getProductInitialPriceValue()
    var finalPriceValue: Double? = productSecondaryDetailsUtils.getProductFinalPriceValue()

    private fun getPromosList(cProductPromotions: List<PdpProductSecondaryDetails.CProductPromotion>?): LocalPromotionBanner? =
        cProductPromotions?.getOrNull(0)?.let { LocalPromotionBanner(it) }

    fun getVariantPriceDetails(): VariantPriceDetails = productSecondaryDetailsUtils.getVariantPriceDetails(variantId)

    fun getVariantFinalPrice() = productSecondaryDetailsUtils.getVariantFinalPrice(variantId)

    /**
     * Builds fresh price details for the current variant, the same way getVariantPriceDetails
     * does, and returns only their discount value.
     */
    fun getVariantDiscount(): String? = productSecondaryDetailsUtils.getVariantPriceDetails(variantId).getDiscountValue()

    fun isVariantOnDiscount() = productSecondaryDetailsUtils.isVariantOnDiscount(variantId)

    fun getVariantPromotionName() = productSecondaryDetailsUtils.variantPromotionName(variantId)

}
