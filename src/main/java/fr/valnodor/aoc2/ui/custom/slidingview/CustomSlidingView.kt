package fr.valnodor.aoc2.ui.custom.slidingview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A panel of options that slides up over the screen: expanded it is shown, collapsed it is gone.
 */
class CustomSlidingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun expand() {
        visibility = View.VISIBLE
    }

    fun collapse() {
        visibility = View.GONE
    }

    /** Expanded if it was collapsed, collapsed if it was expanded. */
    fun toggle() {
        if (visibility == View.VISIBLE) collapse() else expand()
    }

    /** Expanded again at the size of its new content. */
    fun reExpand() {
        expand()
        requestLayout()
    }
}
