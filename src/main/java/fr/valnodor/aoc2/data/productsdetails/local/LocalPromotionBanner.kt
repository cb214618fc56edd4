package fr.valnodor.aoc2.data.productsdetails.local

import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.PdpProductSecondaryDetails

/**
 * The promotion banner of the product page, from the product's first promotion.
 */
class LocalPromotionBanner(promotion: PdpProductSecondaryDetails.CProductPromotion) {
    val promotionId: String? = promotion.promotionId
    val message: String? = promotion.calloutMsg
}
