// Stand-in for the view accessors that the Kotlin Android Extensions plug-in (no longer served)
// generated from the layout basket_loyalty_offer_item: each view of the layout, looked up by its id
// under the view it is read on.
package kotlinx.android.synthetic.main.basket_loyalty_offer_item.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import fr.valnodor.aoc2.R

val View.pg_loyalty_point: ProgressBar get() = findViewById(R.id.pg_loyalty_point)!!
val View.iv_loyalty_icon: ImageView get() = findViewById(R.id.iv_loyalty_icon)!!
val View.tv_gift_badge: TextView get() = findViewById(R.id.tv_gift_badge)!!
val View.tv_basket_loyalty_info_nextlevel: TextView get() = findViewById(R.id.tv_basket_loyalty_info_nextlevel)!!
val View.tv_basket_loyalty_info_point_earn: TextView get() = findViewById(R.id.tv_basket_loyalty_info_point_earn)!!
val View.ll_gauge: LinearLayout get() = findViewById(R.id.ll_gauge)!!
val View.gauge_offer_separator: View get() = findViewById(R.id.gauge_offer_separator)!!
