package fr.valnodor.aoc2.ui.custom.horizantalviews

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import fr.valnodor.aoc2.R

/** A row of the product page's sections: its title, and an arrow telling it opens something. */
class CustomTextArrowView(context: Context) : LinearLayout(context) {

    private val title = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(ImageView(context).apply { setImageResource(R.drawable.ic_right_arrow_angle) })
    }

    fun setTitle(title: String?) {
        this.title.text = title
    }
}
