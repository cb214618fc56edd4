package fr.valnodor.aoc2.ui.custom.countdown

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/** The time left before a countdown card reveals itself, as days:hours:minutes:seconds. */
class CountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setDaysHoursMinutesSeconds(days: Int, hours: Int, minutes: Int, seconds: Int) {
        text = String.format(Locale.US, "%02d:%02d:%02d:%02d", days, hours, minutes, seconds)
    }
}
