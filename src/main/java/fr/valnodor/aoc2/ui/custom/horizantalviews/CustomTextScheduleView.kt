/*
 * Shows one day and its hours side by side. It inflates custom_text_schedule_view into itself
 * once, at construction, and setData writes the two texts into that layout's views.
 */
package fr.valnodor.aoc2.ui.custom.horizantalviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.databinding.CustomTextScheduleViewBinding

/**
 * One line of opening hours: a day and its hours side by side.
 */
class CustomTextScheduleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true adds the layout as this view's child, so both text views
     * exist before setData is first called.
     */
    private val binding: CustomTextScheduleViewBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_text_schedule_view, this, true)

    /**
     * Each call overwrites both texts; nothing else is kept.
     */
    fun setData(day: String, hours: String) {
        binding.tvDay.text = day
        binding.tvHours.text = hours
    }
}
