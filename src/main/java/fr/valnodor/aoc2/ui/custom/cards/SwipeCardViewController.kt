package fr.valnodor.aoc2.ui.custom.cards

/** What the front card's taps ask of the stack that holds it. */
interface SwipeCardViewController {
    fun onMainClicked(swipeCardView: BaseSwipeCardView)
    fun onSkuClicked(swipeCardView: BaseSwipeCardView)
    fun onCtaClicked(swipeCardView: BaseSwipeCardView)
    fun onDeletedClicked(swipeCardView: BaseSwipeCardView)
}
