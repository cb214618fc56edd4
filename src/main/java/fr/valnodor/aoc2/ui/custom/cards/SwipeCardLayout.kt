package fr.valnodor.aoc2.ui.custom.cards

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.abs

/**
 * The home's stack of cards: the first card on top, the next ones behind it. Dragging the top card
 * sideways past a third of the width swipes it away and shows the next one.
 */
class SwipeCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var downX = 0f

    /** Shows these cards, replacing the ones shown. */
    fun setCards(cards: List<SwipeCard>) {
        removeAllViews()
        // The last child is drawn on top, so the first card is added last.
        cards.asReversed().forEach { addView(cardView(it)) }
    }

    private fun cardView(card: SwipeCard): View {
        val view = LinearLayout(context)
        view.orientation = LinearLayout.VERTICAL
        view.gravity = Gravity.CENTER
        view.setBackgroundColor(Color.WHITE)
        view.elevation = 4 * resources.displayMetrics.density
        listOf(card.title, card.subTitle, card.titleDescription, card.textDescription, card.callToActionContent)
            .filterNot { it.isNullOrEmpty() }
            .forEach { text -> view.addView(TextView(context).apply { this.text = text; gravity = Gravity.CENTER }) }
        return view
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) downX = event.x
        return event.actionMasked == MotionEvent.ACTION_MOVE && abs(event.x - downX) > TOUCH_SLOP
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val top = if (childCount > 0) getChildAt(childCount - 1) else return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_MOVE -> top.translationX = event.x - downX
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                if (abs(top.translationX) > width / 3f) removeView(top) else top.translationX = 0f
        }
        return true
    }

    companion object {
        private const val TOUCH_SLOP = 16
    }
}
