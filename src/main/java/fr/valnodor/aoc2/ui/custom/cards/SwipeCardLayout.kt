package fr.valnodor.aoc2.ui.custom.cards

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import fr.valnodor.aoc2.data.cards.remote.Card
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener
import kotlin.math.abs
import kotlin.math.min

/**
 * The home's stack of cards, each shown by the card view of its template: the first card on top,
 * the next ones behind it, smaller and dimmed. Dragging the top card sideways past a third of the
 * width swipes it away and brings the next one forward. The front card's taps go to [controller];
 * a card whose cross is tapped is dropped here.
 */
class SwipeCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), SwipeCardViewController {

    var controller: SwipeCardViewController? = null
    var wishListViewModel: WishListViewModel? = null
    var wishlistIconClickedListener: WishlistIconClickedListener? = null

    private var downX = 0f

    /** Shows these cards, replacing the ones shown. */
    fun setCards(cards: List<SwipeCard>) {
        removeAllViews()
        // The last child is drawn on top, so the first card is added last.
        cards.asReversed().forEach { addView(cardView(it).apply { swipeCardViewController = this@SwipeCardLayout }) }
        setDepths()
    }

    private fun cardView(card: SwipeCard): BaseSwipeCardView = when (card.cardType) {
        Card.CardType.TEMPLATE_B -> SwipeCardViewB(context, card, wishListViewModel!!, wishlistIconClickedListener!!)
        Card.CardType.TEMPLATE_C -> SwipeCardViewC(context, card)
        Card.CardType.TEMPLATE_A_COUNT_DOWN -> SwipeCardViewACountDown(context, card)
        Card.CardType.TEMPLATE_B_COUNT_DOWN -> SwipeCardViewBCountDown(context, card, wishListViewModel!!, wishlistIconClickedListener!!)
        Card.CardType.TEMPLATE_A_LOCKED, Card.CardType.TEMPLATE_ANY_LOCKED -> SwipeCardViewALocked(context, card)
        Card.CardType.TEMPLATE_B_LOCKED -> SwipeCardViewBLocked(context, card, wishListViewModel!!, wishlistIconClickedListener!!)
        else -> SwipeCardViewA(context, card)
    }

    private fun setDepths() {
        for (i in 0 until childCount) (getChildAt(i) as BaseSwipeCardView).setDepth(childCount - 1 - i)
    }

    override fun onMainClicked(swipeCardView: BaseSwipeCardView) { controller?.onMainClicked(swipeCardView) }

    override fun onSkuClicked(swipeCardView: BaseSwipeCardView) { controller?.onSkuClicked(swipeCardView) }

    override fun onCtaClicked(swipeCardView: BaseSwipeCardView) { controller?.onCtaClicked(swipeCardView) }

    override fun onDeletedClicked(swipeCardView: BaseSwipeCardView) {
        removeView(swipeCardView)
        setDepths()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) downX = event.x
        return event.actionMasked == MotionEvent.ACTION_MOVE && abs(event.x - downX) > TOUCH_SLOP
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val top = if (childCount > 0) getChildAt(childCount - 1) else return false
        val next = if (childCount > 1) getChildAt(childCount - 2) as BaseSwipeCardView else null
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_MOVE -> {
                top.translationX = event.x - downX
                next?.adjustTransientDisplay(min(1f, abs(top.translationX) / (width / 3f)))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                if (abs(top.translationX) > width / 3f) {
                    removeView(top)
                    setDepths()
                } else {
                    top.translationX = 0f
                    next?.adjustTransientDisplay(0f)
                }
        }
        return true
    }

    companion object {
        private const val TOUCH_SLOP = 16
    }
}
