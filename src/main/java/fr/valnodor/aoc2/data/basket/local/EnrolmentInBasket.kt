package fr.valnodor.aoc2.data.basket.local

/**
 * The site's offer to join the loyalty programme from the basket (its c_enrolmentInBasket): the
 * coupon that joining applies, whether a promotion goes with it and until when (yyyy-MM-dd), and
 * the message shown otherwise.
 */
class EnrolmentInBasket(configs: Map<*, *>) {
    val enrolmentCouponCode: String? = configs["enrolmentCouponCode"] as String?
    val enableOfferInBasket: Boolean? = configs["enableOfferInBasket"] as Boolean?
    val endDate: String? = configs["endDate"] as String?
    val defaultBasketEnrolmentMessage: String? = configs["defaultBasketEnrolmentMessage"] as String?
}
