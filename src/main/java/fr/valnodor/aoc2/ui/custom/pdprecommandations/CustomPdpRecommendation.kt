package fr.valnodor.aoc2.ui.custom.pdprecommandations

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** One carousel of recommended products on the product page, under its title. */
class CustomPdpRecommendation(context: Context) : LinearLayout(context) {

    private val title = TextView(context)
    private val pager = ViewPager2(context)

    init {
        orientation = VERTICAL
        addView(title)
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, (PAGE_HEIGHT_DP * resources.displayMetrics.density).toInt()))
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        pager.adapter = adapter
    }

    fun setBlocTitle(titleId: Int) {
        title.setText(titleId)
    }

    private companion object {
        /** A page (two product tiles) is this high. */
        const val PAGE_HEIGHT_DP = 320
    }
}
