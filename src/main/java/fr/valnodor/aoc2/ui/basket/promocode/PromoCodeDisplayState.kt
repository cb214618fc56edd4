package fr.valnodor.aoc2.ui.basket.promocode

/** What the promo codes screen shows: the wait, the basket's codes, or why a code was refused. */
sealed class PromoCodeDisplayState {
    object Loading : PromoCodeDisplayState()
    class Success(val coupon: List<DisplayablePromoCode>) : PromoCodeDisplayState()
    class Error(val errorText: String) : PromoCodeDisplayState()
    /** The code field was left blank. */
    object ErrorEmpty : PromoCodeDisplayState()
}

/** The outcome of removing a code: the removed code's id, or a failure. */
sealed class PromoCodeDeleteState {
    class Success(val promoCodeId: String) : PromoCodeDeleteState()
    object Error : PromoCodeDeleteState()
}

/** A code applied to the basket (ENABLE) or kept but not applied (DISABLE). */
enum class PromoCodeStatus { ENABLE, DISABLE }

/** The promo codes view flipper's children, in layout order. */
enum class StateChild { CONTENT, LOADING }
