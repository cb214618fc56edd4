/*
 * Draws a row of page indicator icons for a ViewPager2, plus a selector image that follows
 * scrolling, and jumps to a page when its indicator is tapped. The pager is found by id in the
 * parent during the first onMeasure that succeeds. That measure registers a page-change callback
 * and builds one bitmap per adapter item; the icon comes from the adapter if it implements
 * PagerIndicatorListener, may be numbered, and otherwise uses a default. Later measures reuse
 * these cached bitmaps until syncIndicators clears them. The callback stores position and offset
 * and invalidates the view. onDraw then lays icons and selector out in slots of
 * indicatorFullWidth, sliding the row once the page reaches maxIndicators - 1.
 */
package fr.valnodor.aoc2.ui.custom.pager2indicator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.LocaleUtils
import kotlin.math.max
import kotlin.math.min

open class Pager2Indicator(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Per-page bitmaps in page order; when empty, onMeasure treats the view as not yet set up.
     */
    private val icons = ArrayList<Bitmap>()
    /**
     * Slot width times the number of visible indicators; used to centre the row and to map touches
     * back to pages.
     */
    private var totalWidth = 0
    private var maxHeight = 0
    private var position = 0
    /**
     * Fraction of the way from position towards the next page, as reported by onPageScrolled.
     */
    private var positionOffset = 0f
    private var pagerId = 0

    private var adapter: RecyclerView.Adapter<*>? = null
    private var viewPager: ViewPager2? = null

    /**
     * Width of one indicator slot; the XML default of 0 makes onMeasure derive it from the widest
     * icon or the selector.
     */
    private var indicatorFullWidth = 0
    private var selectorId: Int? = null
    private var selectorBitmap: Bitmap? = null

    /**
     * Int.MAX_VALUE means the row never slides.
     */
    private var maxIndicators = Int.MAX_VALUE
    private var defaultColor = BLACK
    private var showNumbers = false

    private var numberColor = Color.WHITE
    private var numberSize = 8f

    /**
     * Fixed at construction, so a later locale change does not flip the layout of an existing
     * view.
     */
    private val ltrDirection = LocaleUtils.isRtL().not()

    init {
        init(context, attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val paddingWidth = paddingLeft + paddingRight
        val paddingHeight = paddingTop + paddingBottom

        // Uses the cached sizes; the pager lookup and bitmap building run again only after
        // syncIndicators empties icons.
        if (icons.size > 0) {
            // the icons are already cached
            setMeasuredDimension(
                measureDimension(totalWidth + paddingWidth, widthMeasureSpec),
                measureDimension(maxHeight + paddingHeight, heightMeasureSpec)
            )
            return
        }

        // obtain reference to the ViewPager2
        val vpl = parent as ViewGroup
        val vp = vpl.findViewById<ViewPager2>(pagerId)
        if (vp == null) {
            Aoc2Log.e(
                TAG,
                "ViewPager2 NOT found - check you've provided a valid reference using 'app:p2i_pager'"
            )
            // Leaves icons empty so that the next measure pass tries the lookup again.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        if (vp.adapter == null) {
            Aoc2Log.w(TAG, "View pager's adapter not set yet")
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        adapter = vp.adapter
        // Removes the callback from any previously found pager, so position is driven only by the
        // current one.
        viewPager?.unregisterOnPageChangeCallback(listener)
        vp.registerOnPageChangeCallback(listener)
        viewPager = vp

        val count = adapter!!.itemCount
        var maxWidth = 0

        // define the selector
        val selectorId: Int = if (this.selectorId != null) {
            this.selectorId!!
        } else {
            // no selector provided in the xml, use default asset
            getDefaultSelector()
        }

        val selector = getBitmap(context, selectorId)
        if (selector != null) {
            selectorBitmap = selector
            // maxHeight starts at the selector's height and then grows to the tallest icon.
            maxHeight = selector.height
        }

        val indicatorListener = if (adapter is PagerIndicatorListener) {
            adapter as PagerIndicatorListener
        } else null

        // the bitmaps are built once here and reused in onDraw(canvas)
        for (i in 0 until count) {
            val icon = indicatorListener?.getIndicatorForPage(i) ?: getDefaultIndicator()
            val bitmap: Bitmap? = getBitmap(context, icon)
            // With numbering on, the page's bitmap must exist, otherwise the !! throws; pages
            // whose bitmap is null are skipped only when numbering is off.
            if (showNumbers) {
                val bmp = buildNumberedBitmap(bitmap!!, i)

                icons.add(bmp)
                maxHeight = max(bmp.height, maxHeight)
            } else if (bitmap != null) {
                icons.add(bitmap)
                maxHeight = max(bitmap.height, maxHeight)
            }
            maxWidth = max(maxWidth, bitmap?.width ?: 0)
        }

        // A size set in XML wins. Example: 24px icons and a 32px selector give 32px slots.
        if (indicatorFullWidth == 0)
            indicatorFullWidth = max(maxWidth, selector?.width ?: 0)

        // Example: 10 pages, maxIndicators 5 and 32px slots give totalWidth 160.
        totalWidth = indicatorFullWidth * Math.min(count, maxIndicators)
        setMeasuredDimension(
            measureDimension(totalWidth + paddingWidth, widthMeasureSpec),
            measureDimension(maxHeight + paddingHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawIndicators(canvas, position, positionOffset)
        drawSelector(canvas, position, positionOffset)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        if (event.action == MotionEvent.ACTION_UP) {
            // index of the touched indicator
            var index = if (ltrDirection) ((x - paddingLeft - (width - totalWidth) / 2) / indicatorFullWidth).toInt()
            else ((width - (x - paddingLeft)) / indicatorFullWidth).toInt()
            // While the row is slid, the pages scrolled out of view are added back. Example:
            // maxIndicators 5 at position 6 adds 2.
            if (position >= maxIndicators - 1) {
                index += position - maxIndicators + 1
            }
            viewPager?.setCurrentItem(index, true)
        }
        // Consumes every touch event, but only ACTION_UP changes the page.
        return true
    }

    private fun init(context: Context, attrs: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.Pager2Indicator, 0, 0)
        try {
            indicatorFullWidth = a.getDimensionPixelSize(R.styleable.Pager2Indicator_p2i_indicator_size, 0)
            selectorId = a.getResourceId(R.styleable.Pager2Indicator_p2i_selector, 0)
            pagerId = a.getResourceId(R.styleable.Pager2Indicator_p2i_pager, 0)
            maxIndicators = a.getInt(R.styleable.Pager2Indicator_p2i_max_indicators, Int.MAX_VALUE)
            defaultColor = a.getInt(R.styleable.Pager2Indicator_p2i_default_color, BLACK)
            showNumbers = a.getBoolean(R.styleable.Pager2Indicator_p2i_show_numbers, false)
            numberColor = a.getColor(R.styleable.Pager2Indicator_p2i_number_color, Color.WHITE)
            numberSize = a.getDimension(R.styleable.Pager2Indicator_p2i_number_size, 8f)
        } finally {
            a.recycle()
        }

        // 0 is what getResourceId returns when the attribute is absent; turning it into null makes
        // onMeasure use the default selector.
        if (selectorId != null && selectorId == 0) selectorId = null
    }

    private fun drawIndicators(canvas: Canvas, page: Int, positionOffset: Float) {
        // The starting value is the centre of the first slot. In LTR mode that is the centring
        // margin plus half a slot plus paddingStart; in RTL mode it is half a slot in from the
        // right edge.
        var left = if (ltrDirection) (width - totalWidth) / 2 + (indicatorFullWidth) / 2 + paddingStart
        else width - (indicatorFullWidth) / 2 - paddingEnd

        val cy = (height - paddingBottom - paddingTop) / 2 + paddingTop

        // Example in LTR mode with 32px slots, maxIndicators 5, page 6 and offset 0.5: the slide
        // is 32 × 2 + 16 = 80px.
        if (page >= maxIndicators - 1) {
            // The indicators should only slide when at the very left or the very right of the page
            // and not at the very beginning or end.

            if (ltrDirection) {
                val slide = indicatorFullWidth * (page - maxIndicators + 1) +
                        (indicatorFullWidth * positionOffset).toInt()
                left -= slide
            } else {
                val slide = indicatorFullWidth * (page - maxIndicators + 1) +
                        (indicatorFullWidth * positionOffset).toInt()
                left += slide
            }
        }

        val direction = if (ltrDirection) indicatorFullWidth else -indicatorFullWidth

        for (b in icons) {
            if (b == null) continue
            canvas.drawBitmap(b, (left - b.width / 2).toFloat(), cy - b.height / 2.toFloat(), null)
            left += direction
        }
    }

    /**
     * In LTR mode the selector advances by page × slot + offset × slot, and then the same slide
     * that drawIndicators applies is subtracted. Once sliding, it therefore stays at slot
     * maxIndicators - 1. Example: base + 6 × 32 + 16 - 80 = base + 4 × 32.
     */
    private fun drawSelector(canvas: Canvas, page: Int, positionOffset: Float) {
        val cy = (height - paddingBottom - paddingTop) / 2 + paddingTop

        // compute x translation
        var cx = if (ltrDirection) {
            (width - totalWidth) / 2 + indicatorFullWidth / 2 +
                    page * indicatorFullWidth + indicatorFullWidth * positionOffset + paddingStart
        } else {
            totalWidth - ((width - totalWidth) / 2 + indicatorFullWidth / 2 +
                    page * indicatorFullWidth + indicatorFullWidth * positionOffset + paddingStart)
        }

        if (page >= maxIndicators - 1) {
            // The selector should only slide when at the very left or the very right of the page
            // and not at the very beginning or end.

            if (ltrDirection) {
                cx -= indicatorFullWidth * (page - maxIndicators + 1) +
                        (indicatorFullWidth * positionOffset).toInt()
            } else {
                cx += indicatorFullWidth * (page - maxIndicators + 1) +
                        (indicatorFullWidth * positionOffset).toInt()
            }
        }

        // draw the selector centered at x,y
        if (selectorBitmap != null)
            canvas.drawBitmap(
                selectorBitmap!!, (cx - (selectorBitmap!!.width / 2)).toFloat(), cy - selectorBitmap!!.height / 2.toFloat(), null
            )
    }

    /**
     * Returns null for resource id 0. Above Lollipop any drawable is rasterised into an ARGB_8888
     * bitmap at its intrinsic size; otherwise the resource is decoded directly.
     */
    private fun getBitmap(context: Context, vectorDrawableId: Int): Bitmap? {
        if (vectorDrawableId == 0) return null

        val bitmap: Bitmap?

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            val vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableId)!!
            bitmap = Bitmap.createBitmap(
                vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.draw(canvas)
        } else
            bitmap = BitmapFactory.decodeResource(context.resources, vectorDrawableId)

        return bitmap
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the desired size at the limit, and UNSPECIFIED
     * takes the desired size. A log entry is written when the result is smaller than the content.
     */
    private fun measureDimension(desiredSize: Int, measureSpec: Int): Int {
        val result: Int
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        when (specMode) {
            MeasureSpec.EXACTLY -> result = specSize
            MeasureSpec.AT_MOST -> result = min(desiredSize, specSize)
            else                -> result = desiredSize
        }

        if (result < desiredSize) {
            Aoc2Log.e("ChartView", "The view is too small, the content might get cut")
        }

        return result
    }

    /**
     * Only the BLACK value selects the black assets; any other p2i_default_color value selects the
     * white ones.
     */
    private fun getDefaultIndicator(): Int {
        return if (defaultColor == BLACK)
            R.drawable.ic_pager_indicator_black
        else
            R.drawable.ic_pager_indicator_white
    }

    private fun getDefaultSelector(): Int {
        return if (defaultColor == BLACK)
            R.drawable.ic_pager_selector_outer_circle_black
        else
            R.drawable.ic_pager_selector_outer_circle_white
    }

    /**
     * Draws on a mutable copy so the source bitmap is left unchanged. The label is the 0-based
     * index, so the first page shows "0". The baseline sits half the text-bounds height below the
     * centre, which roughly centres the digits vertically.
     */
    private fun buildNumberedBitmap(b: Bitmap, i: Int): Bitmap {
        val text = i.toString()

        val bmp = b.copy(b.config!!, true)
        val canvas = Canvas(bmp)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = numberColor
        paint.textSize = numberSize
        paint.textAlign = Paint.Align.CENTER

        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)

        canvas.drawText(text, (b.width / 2).toFloat(), (b.height / 2 + bounds.height() / 2).toFloat(), paint)
        return bmp
    }

    /**
     * Call this after the page count or the icons change: it empties the cache, so the requested
     * layout runs the full pager lookup and rebuilds the bitmaps.
     */
    fun syncIndicators() {
        icons.clear()
        requestLayout()
    }

    /**
     * Only scroll progress is used, and it is the only source of the position and offset that
     * onDraw reads.
     */
    private val listener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            this@Pager2Indicator.position = position
            this@Pager2Indicator.positionOffset = positionOffset

            this@Pager2Indicator.invalidate()
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageSelected(position: Int) {
        }
    }

    companion object {
        var TAG = Pager2Indicator::class.simpleName
        /**
         * Compared against the p2i_default_color attribute to choose the default indicator and
         * selector assets.
         */
        var BLACK = 0
        var WHITE = 1
    }
}
