package fr.valnodor.aoc2.ui.custom.bottomnav

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import fr.valnodor.aoc2.R

/**
 * An entry of the bottom navigation bar: its icon and label (bniv_icon, bniv_text), and a badge
 * with a count. The highlighted entry is the one of the screen shown.
 */
class BottomNavItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val label = TextView(context)
    private val badge = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        val frame = FrameLayout(context)
        frame.addView(icon)
        badge.gravity = Gravity.CENTER
        badge.isVisible = false
        frame.addView(badge, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        addView(frame)
        label.gravity = Gravity.CENTER
        addView(label)
        context.obtainStyledAttributes(attrs, R.styleable.BottomNavItemView).apply {
            icon.setImageDrawable(getDrawable(R.styleable.BottomNavItemView_bniv_icon))
            label.text = getText(R.styleable.BottomNavItemView_bniv_text)
            recycle()
        }
        isSelected = false
    }

    /** Highlights this entry: the others of the bar are left as they are. */
    fun setSelected() {
        isSelected = true
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        alpha = if (selected) 1f else UNSELECTED_ALPHA
    }

    /** Shows the count on the badge; none when the count is 0. */
    fun enableBadge(count: Int) {
        badge.text = count.toString()
        badge.isVisible = count > 0
    }

    companion object {
        private const val UNSELECTED_ALPHA = 0.5f
    }
}
