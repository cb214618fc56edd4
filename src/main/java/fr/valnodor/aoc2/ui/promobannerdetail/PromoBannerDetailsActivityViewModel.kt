package fr.valnodor.aoc2.ui.promobannerdetail

/** View model of the promotion banner screen: it shows the banner given as the screen's params. */
interface PromoBannerDetailsActivityViewModel {
    fun onViewReady(params: String?)
}
