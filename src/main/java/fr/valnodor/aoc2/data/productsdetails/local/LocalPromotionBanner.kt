package fr.valnodor.aoc2.data.productsdetails.local

import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.PdpProductSecondaryDetails
import fr.valnodor.aoc2.utils.NowUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The promotion banner of the product page, from the product's first promotion, and what its
 * details screen shows: title (else the callout message), description, legal text, visual.
 */
class LocalPromotionBanner(promotion: PdpProductSecondaryDetails.CProductPromotion) {
    val promotionId: String? = promotion.promotionId
    val message: String? = promotion.calloutMsg
    val promotionTitle: String? = promotion.title ?: promotion.calloutMsg
    val promotionDescription: String? = promotion.description
    val promotionLegals: String? = promotion.legals
    val promotionVisual: String? = promotion.visual
    val promotionEndDate: String? = promotion.endDate

    /** Shown when it has a title and has not ended: its end date (yyyy-MM-dd) is its last day. */
    fun isValidToShow(): Boolean {
        if (promotionTitle.isNullOrBlank()) return false
        val endDate = promotionEndDate ?: return true
        return SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(NowUtils.getNow()) <= endDate
    }
}
