package fr.valnodor.aoc2.ui.custom.horizontalslidingview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * A list row whose front view slides sideways to uncover the action buttons behind it. Released
 * past [thresholdBias] of the row's width it stays open at [openPositionBias] of the width,
 * otherwise it slides back.
 */
open class HorizontalSlidingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var openPositionBias = 0.5f
    var thresholdBias = 0.25f

    private var slidingView: View? = null
    private var slidingViewListener: SlidingViewListener? = null
    private var downX = 0f
    private var startTranslation = 0f

    /** The front view, the one that slides. */
    fun setViews(slidingView: View) {
        this.slidingView = slidingView
    }

    /** Closes the row. */
    fun resetViewsPosition() {
        slidingView?.translationX = 0f
    }

    /** Closes the row, as another row starts sliding. */
    fun close() = resetViewsPosition()

    /** Told when a drag of this row starts and ends. */
    fun setSlidingViewListener(listener: SlidingViewListener?) {
        slidingViewListener = listener
    }

    interface SlidingViewListener {
        fun onSwiping(horizontalSlidingView: HorizontalSlidingView, swiping: Boolean)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = event.x
            startTranslation = slidingView?.translationX ?: 0f
        }
        return event.actionMasked == MotionEvent.ACTION_MOVE && Math.abs(event.x - downX) > SLOP
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val view = slidingView ?: return super.onTouchEvent(event)
        val width = width.toFloat()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                slidingViewListener?.onSwiping(this, true)
                view.translationX = (startTranslation + event.x - downX).coerceIn(-width, 0f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.translationX = if (-view.translationX > width * thresholdBias) -width * openPositionBias else 0f
                slidingViewListener?.onSwiping(this, false)
            }
        }
        return true
    }

    private companion object {
        const val SLOP = 16f
    }
}
