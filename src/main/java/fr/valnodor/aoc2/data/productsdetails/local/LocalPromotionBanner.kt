package fr.valnodor.aoc2.data.productsdetails.local

import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.PdpProductSecondaryDetails
import fr.valnodor.aoc2.utils.NowUtils
import java.text.SimpleDateFormat
import java.util.Locale

/** A promotion banner of a product page and of its details screen. */
class LocalPromotionBanner(
    val promotionTitle: String?,
    val promotionDescription: String?,
    val promotionLegals: String?,
    val promotionVisual: String?,
    val promotionEndDate: String?
) {

    constructor(promotion: PdpProductSecondaryDetails.CProductPromotion) :
            this(promotion.title, promotion.description, promotion.legals, promotion.visual, promotion.endDate)

    /** Shown when it has a title and has not ended: an end date (yyyy-MM-dd) is its last day. */
    fun isValidToShow(): Boolean {
        if (promotionTitle.isNullOrBlank()) return false
        val endDate = promotionEndDate ?: return true
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(NowUtils.getNow())
        return today <= endDate
    }
}
