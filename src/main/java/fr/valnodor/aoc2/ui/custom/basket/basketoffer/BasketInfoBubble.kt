/*
 * Inflates a layout into this ConstraintLayout and exposes a text, an end icon and a click
 * callback for it. Each constructor runs init, which inflates basket_info_bubble_item, caches the
 * text, image and card views, then registers this view as the card's click listener. onClick
 * forwards to the optional OnBasketInfoBubbleListener. setBubbleInfo and setEndIcon write to the
 * cached views, so they rely on init having found them.
 */
package fr.valnodor.aoc2.ui.custom.basket.basketoffer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.utils.ImageViewUtils

/**
 * Custom View : clickable basket offer information bubble with a text and an end icon.
 */

class BasketInfoBubble : ConstraintLayout, View.OnClickListener {
    /**
     * Null until setOnBasketInfoBubbleListener is called; a click with no listener set does
     * nothing.
     */
    private var onBasketInfoBubbleListener: OnBasketInfoBubbleListener? = null
    private var tvBasketInfoBubble: TextView? = null
    private var ivBasketInfoBubble: ImageView? = null

    /**
     * The card is the only child that receives the click listener.
     */
    private var cvBasketInfoBubble: CardView? = null

    constructor (context: Context) : super(context) {
        init(context, null)
    }

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    fun setOnBasketInfoBubbleListener(onBasketInfoBubbleListener: OnBasketInfoBubbleListener?) {
        this.onBasketInfoBubbleListener = onBasketInfoBubbleListener
    }

    /**
     * set bubbleInfo text
     * @param bubbleInfo is offer string
     */
    fun setBubbleInfo(bubbleInfo: String?) {
        // The !! throws if tv_basket_info_bubble was not found in the inflated layout.
        tvBasketInfoBubble!!.text = bubbleInfo
    }

    /**
     * set end icon
     * @param drawableId is the drawable resource of the icon
     */
    fun setEndIcon(@DrawableRes drawableId: Int) {
        // Unlike setBubbleInfo, a missing icon view is skipped without error.
        ivBasketInfoBubble?.let {
            ImageViewUtils.setImageDrawableResource(it, context, drawableId)
        }
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        // attachToRoot is true, so the layout's views become children of this bubble and the
        // lookups below search them.
        val basketInfoBubbleView = LayoutInflater.from(context).inflate(R.layout.basket_info_bubble_item, this, true)
        tvBasketInfoBubble = basketInfoBubbleView.findViewById(R.id.tv_basket_info_bubble)
        ivBasketInfoBubble = basketInfoBubbleView.findViewById(R.id.iv_basket_info_bubble)
        cvBasketInfoBubble = basketInfoBubbleView.findViewById(R.id.cv_basket_info_bubble)
        setListeners()
    }

    interface OnBasketInfoBubbleListener {
        fun onInfoBubbleClicked()
    }

    /**
     * sets the click listener on the bubble card
     */
    private fun setListeners() {
        // Only the card is clickable through this listener, so taps on the bubble outside the card
        // do not reach onClick.
        cvBasketInfoBubble!!.setOnClickListener(this)
    }

    /**
     * The clicked view is ignored because only the card is registered.
     */
    override fun onClick(view: View) {
        onBasketInfoBubbleListener?.onInfoBubbleClicked()
    }

}
