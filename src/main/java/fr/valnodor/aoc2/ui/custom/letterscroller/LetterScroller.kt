package fr.valnodor.aoc2.ui.custom.letterscroller

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The A to Z column beside a list sorted by letter. Touching or sliding over a letter scrolls the
 * list to the first row of that letter's section, or of the next letter that has rows. The list's
 * adapter tells the letter of each row (LetterScrollerMapper).
 */
class LetterScroller @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The list's adapter: the letter a row is listed under. */
    interface LetterScrollerMapper {
        fun getStringForPosition(position: Int): String
    }

    private var recyclerView: RecyclerView? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        for (letter in LETTERS) {
            addView(TextView(context).apply {
                text = letter.toString()
                gravity = Gravity.CENTER
            }, LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f))
        }
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * The first row listed under the letter or a later one; the last row when every row comes
     * before it; -1 without a list.
     */
    fun positionForLetter(letter: Char): Int {
        val adapter = recyclerView?.adapter ?: return -1
        val mapper = adapter as? LetterScrollerMapper ?: return -1
        for (position in 0 until adapter.itemCount) {
            if (mapper.getStringForPosition(position).uppercase() >= letter.toString()) return position
        }
        return adapter.itemCount - 1
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            if (height > 0) {
                val index = (event.y * LETTERS.length / height).toInt().coerceIn(0, LETTERS.length - 1)
                val position = positionForLetter(LETTERS[index])
                if (position >= 0) {
                    (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
                }
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    companion object {
        private const val LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    }
}
