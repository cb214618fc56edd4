package fr.valnodor.aoc2.ui.base.decorator.linear

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R

/** A separator line under each row of a vertical list but the last. */
class LinearDecorator(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.separator_color) }
    private val thickness = context.resources.getDimension(R.dimen.separator_thickness)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            canvas.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + thickness, paint)
        }
    }
}
