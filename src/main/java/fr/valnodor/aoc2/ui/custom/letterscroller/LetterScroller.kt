package fr.valnodor.aoc2.ui.custom.letterscroller

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The alphabet down the side of a list: touching a letter scrolls the list to its first row
 * whose letter (as the list's adapter maps it) is that one.
 */
class LetterScroller @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs) {

    /** The letter of each row of a list. */
    interface LetterScrollerMapper {
        fun getStringForPosition(position: Int): String
    }

    private var recyclerView: RecyclerView? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        ('A'..'Z').forEach { letter ->
            addView(TextView(context).apply { text = letter.toString(); gravity = Gravity.CENTER },
                    LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f))
        }
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            val index = (event.y / height * childCount).toInt().coerceIn(0, childCount - 1)
            scrollTo((getChildAt(index) as TextView).text.toString())
        }
        return true
    }

    /** Scrolls the list to the first row of the letter; nothing when no row has it. */
    fun scrollTo(letter: String) {
        val list = recyclerView ?: return
        val mapper = list.adapter as? LetterScrollerMapper ?: return
        val position = (0 until list.adapter!!.itemCount).firstOrNull { mapper.getStringForPosition(it).equals(letter, true) } ?: return
        (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0) ?: list.scrollToPosition(position)
    }
}
