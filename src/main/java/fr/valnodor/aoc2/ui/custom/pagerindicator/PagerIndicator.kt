/*
 * Draws one circle per page of the pager's adapter, filled for the current item and outlined for
 * the others. It only knows its pager after syncIndicators, which looks the pager up among its
 * parent's children by the pi_pager id, moves its page listener onto it, and asks for a new
 * measure and draw. After that only a page selection triggers a redraw, so a change in the
 * adapter's page count needs syncIndicators again.
 */
package fr.valnodor.aoc2.ui.custom.pagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import fr.valnodor.aoc2.R

/**
 * One dot per page of a ViewPager (a sibling named by pi_pager), the current page's filled. The
 * ViewPager counterpart of Pager2Indicator.
 */
class PagerIndicator(context: Context, attrs: AttributeSet) : View(context, attrs), ViewPager.OnPageChangeListener {

    /**
     * Read once from XML; NO_ID when pi_pager is absent, and then the lookup finds no pager and no
     * dots are drawn.
     */
    private val pagerId: Int
    private var viewPager: ViewPager? = null
    /**
     * Four density-independent pixels in screen pixels; each page takes a slot four radii wide, a
     * diameter plus the same again as spacing.
     */
    private val radius = 4 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PagerIndicator).apply {
            pagerId = getResourceId(R.styleable.PagerIndicator_pi_pager, NO_ID)
            recycle()
        }
    }

    /** Follows the pager's adapter again, after it was set or changed. */
    fun syncIndicators() {
        // Removing first keeps a repeated sync from registering this listener twice on the same
        // pager.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = (parent as? ViewGroup)?.findViewById(pagerId)
        viewPager?.addOnPageChangeListener(this)
        requestLayout()
        invalidate()
    }

    private fun count() = viewPager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example 3 pages at density 2 give a radius of 8 px and a width of 3 * 4 * 8 = 96 px
        // plus padding, which resolveSize then fits to the parent's limits.
        val width = (count() * 4 * radius).toInt() + paddingLeft + paddingRight
        val height = (2 * radius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val current = viewPager?.currentItem ?: 0
        for (i in 0 until count()) {
            paint.style = if (i == current) Paint.Style.FILL else Paint.Style.STROKE
            // Dot i is centred two radii into its slot: at density 2, dot 0 sits at paddingLeft +
            // 16 and dot 1 at paddingLeft + 48.
            canvas.drawCircle(paddingLeft + radius * (4 * i + 2), paddingTop + radius, radius, paint)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) = invalidate()

    override fun onPageScrollStateChanged(state: Int) {}
}
