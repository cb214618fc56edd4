package fr.valnodor.aoc2.ui.custom.basket

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productsdetails.local.SingleEngrave
import fr.valnodor.aoc2.ui.basket.main.filled.BasketEngravingListener
import fr.valnodor.aoc2.ui.custom.horizontalslidingview.HorizontalSlidingView

/**
 * One engraving row under its basket line, tagged with the line's product id; its delete button
 * tells the listener which engraving of which product to remove.
 */
class SlidingBasketEngravingView(context: Context, private val listener: BasketEngravingListener) :
    HorizontalSlidingView(context) {

    private val row = LinearLayout(context)

    init {
        // A sliding row of the basket's product list, as the basket's rows are.
        addView(row)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        setViews(row)
    }

    lateinit var singleEngraveData: SingleEngrave
        private set

    fun setData(context: Context, productId: String, singleEngrave: SingleEngrave) {
        tag = productId
        singleEngraveData = singleEngrave
        row.removeAllViews()
        row.addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_close)
            setOnClickListener { listener.onDeleteClicked(productId, singleEngrave) }
        })
    }
}
