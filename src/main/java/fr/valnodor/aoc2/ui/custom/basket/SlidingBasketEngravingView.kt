package fr.valnodor.aoc2.ui.custom.basket

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productsdetails.local.SingleEngrave
import fr.valnodor.aoc2.ui.basket.main.filled.BasketEngravingListener

/**
 * One engraving row under its basket line, tagged with the line's product id; its delete button
 * tells the listener which engraving of which product to remove.
 */
class SlidingBasketEngravingView(context: Context, private val listener: BasketEngravingListener) :
    LinearLayout(context) {

    lateinit var singleEngraveData: SingleEngrave
        private set

    fun setData(context: Context, productId: String, singleEngrave: SingleEngrave) {
        tag = productId
        singleEngraveData = singleEngrave
        removeAllViews()
        addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_close)
            setOnClickListener { listener.onDeleteClicked(productId, singleEngrave) }
        })
    }
}
