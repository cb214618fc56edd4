package fr.valnodor.aoc2.ui.custom.filters

import android.content.Context
import android.util.AttributeSet
import fr.valnodor.aoc2.ui.custom.horizontalslidingview.HorizontalSlidingView

/**
 * A filter's row that slides sideways, as the basket's rows do (the root of sliding_filter_item,
 * which SlidingFilterItemBinding binds).
 */
class SlidingFilterItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalSlidingView(context, attrs)
