/*
 * Displays one card in a stacked swipe deck and places it visually by its depth in the stack. Only
 * the SwipeCard constructor runs init, which inflates the subclass layout and reads the
 * between-card offset, so setDepth gives a real offset only after it. adjustTransientDisplay then
 * moves the card from those depth values toward the next position up as the front card is dragged.
 * For the enter animation, call positionEnterAnimation before doEnterAnimation, because the first
 * records the resting y that the second animates back to. Clicks go to swipeCardViewController
 * only while the card is at depth 0.
 */
package fr.valnodor.aoc2.ui.custom.cards

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.cards.remote.CardBackgroundSource
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails

abstract class BaseSwipeCardView : ConstraintLayout, ValueAnimator.AnimatorUpdateListener, View.OnClickListener {

    /***************
     * DATA
     */
    var swipeCard: SwipeCard? = null
        private set

    var swipeCardViewController: SwipeCardViewController? = null

    /**
     * 0 means the front card; it controls click handling and whether the dim overlay shows.
     */
    private var depth: Int = 0

    private var enterAnimationListener: EnterAnimationListener? = null

    private var bottomOffset: Float = 0f
    /**
     * The nominal fields hold the at-rest values for the current depth, and adjustTransientDisplay
     * works from them.
     */
    private var nominalScale: Float = 0f
    private var nominalAlpha: Float = 1f
    private var nominalBottomOffset: Float = 0f

    /**
     * Set by positionEnterAnimation and used as the target y of doEnterAnimation.
     */
    private var stablePositionY: Float = 0f

    protected var view: View? = null
    protected var cardMainImage: ImageView? = null
    protected var cardCallToAction: TextView? = null
    protected var cardCallToActionSpinner: ProgressBar? = null
    /**
     * Holds the call-to-action text while the spinner replaces it.
     */
    private var cardCallToActionLastText: String? = null

    private var opacityLayer: View? = null

    fun getCardId(): String? = swipeCard?.id

    fun getProductMainDetails(): LocalProductMainDetails? = swipeCard?.localProductMainDetails

    abstract fun getLayoutId(): Int

    interface EnterAnimationListener {
        fun startNextEnterAnimation()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    constructor(
        context: Context,
        swipeCard: SwipeCard
    ) :
            super(context) {
        init(context, swipeCard)
    }

    private fun init(
        context: Context,
        data: SwipeCard
    ) {
        swipeCard = data
        bottomOffset = resources.getDimension(R.dimen.between_cards_bottom_shift)
        val layoutInflater = LayoutInflater.from(context)
        // Because attachToRoot is true, inflate returns this layout itself, not the inflated
        // child.
        view = layoutInflater.inflate(getLayoutId(), this, true)

        view?.let {
            opacityLayer = it.findViewById(R.id.v_opacity_overlay)
            // Every layout from getLayoutId must contain card_background_blocker, or the !!
            // throws. Its clicks reach onClick but match no branch, so they are absorbed.
            it.findViewById<View>(R.id.card_background_blocker)!!.setOnClickListener(this)
        }
    }

    /**
     * Subclasses must assign cardMainImage and cardCallToAction before calling this; a null view
     * is skipped.
     */
    open fun setClickListeners() {
        cardMainImage?.setOnClickListener(this)
        cardCallToAction?.setOnClickListener(this)
    }

    /**
     * At depth 2 the scale is 1 - 0.05*2 = 0.9 and the offset is 2*bottomOffset. nominalAlpha is 1
     * - 0.9*2 = -0.8. At depth 1 the scale is 0.95 and nominalAlpha is 0.1.
     */
    open fun setDepth(depth: Int) {
        val s = depth.toFloat()
        nominalScale = 1.0f - SCALE_STEP * s
        val scale = nominalScale
        nominalBottomOffset = bottomOffset * s
        val translationY = nominalBottomOffset
        nominalAlpha = 1.0f - ALPHA_STEP * s
        scaleX = scale
        scaleY = scale
        setTranslationY(translationY)

        opacityLayer?.let {
            it.visibility = if (depth == 0) View.GONE else View.VISIBLE
        }

        this.depth = depth
    }

    /**
     * percentVisible moves the card one step toward the front. At depth 1 with p=1, the scale
     * becomes 0.95+0.05 = 1.0 and the translation 0. The scale is clamped to within one SCALE_STEP
     * of nominal.
     */
    fun adjustTransientDisplay(percentVisible: Float) {
        var resultantScale =
            nominalScale + SCALE_STEP * percentVisible
        val clampingScale =
            nominalScale + SCALE_STEP
        if (resultantScale > clampingScale) {
            resultantScale = clampingScale
        } else {
            val clampingMinScale = nominalScale - SCALE_STEP
            if (resultantScale < clampingMinScale) {
                resultantScale = clampingMinScale
            }
        }
        // With a NaN percentVisible the scale is left alone, but the translation below is still
        // applied.
        if (!resultantScale.isNaN()) {
            scaleX = resultantScale
            scaleY = resultantScale
        }
        val translationY = nominalBottomOffset - bottomOffset * percentVisible
        setTranslationY(translationY)

        // Change dimmed overlay alpha
        var resultantAlpha: Float

        // At depth 1 the overlay alpha is 1-(0.1+0.9p): 0.9 at p=0 and 0 at p=1. Only the upper
        // bound is clamped.
        resultantAlpha = 1.0f - (nominalAlpha + ALPHA_STEP * percentVisible)
        if (resultantAlpha > 1.0f) {
            resultantAlpha = 1.0f
        }
        opacityLayer?.let {
            it.alpha = resultantAlpha
        }
    }

    class BackgroundDescription(
        val alpha: Float,
        val cardBackgroundSource: CardBackgroundSource?,
    )

    fun getBackgroundDescription(percentVisible: Float): BackgroundDescription {
        val background = BackgroundDescription(
            cardBackgroundSource = swipeCard?.backgroundSource,
            alpha = percentVisible
        )
        return background
    }

    open fun onPause() {
        // default - do nothing
    }

    open fun refresh() {
        // default - do nothing
    }

    fun showCallToActionSpinner(shouldShowSpinner: Boolean) {
        // Nothing happens if the subclass set no spinner.
        cardCallToActionSpinner?.let { progressBar ->
            if (shouldShowSpinner) {
                progressBar.visibility = View.VISIBLE
                cardCallToActionLastText = cardCallToAction?.text.toString()
                cardCallToAction?.text = null
            } else {
                progressBar.visibility = View.GONE
                cardCallToAction?.text = cardCallToActionLastText
            }
        }
    }

    fun positionEnterAnimation(cardIndex: Int, layoutHeight: Int) {
        // Example: card_height 400px and scale 0.95 give 380. With y=100 and layoutHeight=1000 the
        // shift is 1000-480 = 520, and card 0 gets another 126.7, which starts it below the bottom
        // edge.
        val sizeScaled = resources.getDimensionPixelSize(R.dimen.card_height) * nominalScale
        // y already includes the depth offset from setDepth, so animating back to it restores that
        // offset.
        stablePositionY = y
        val currentPosition: Float = stablePositionY + sizeScaled
        var toMoveYT = layoutHeight - currentPosition
        if (cardIndex == 0) {
            toMoveYT += sizeScaled / 3
        }
        setTranslationY(toMoveYT)
        visibility = View.VISIBLE
    }

    fun doEnterAnimation(enterAnimationListener: EnterAnimationListener) {
        this.enterAnimationListener = enterAnimationListener
        // Animating y drives translationY back over 500ms, with this as the update listener.
        animate()
            .y(stablePositionY)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())
            .setUpdateListener(this)
            .start()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Past the halfway point, the next card starts its own enter animation
        if (animation.animatedFraction > 0.5) {
            enterAnimationListener?.let { listener ->
                listener.startNextEnterAnimation()
                // Cleared after the first call, so each enter animation starts the next card only
                // once.
                enterAnimationListener = null
            }
        }
    }

    companion object {
        private const val ALPHA_STEP = 0.9f // quite dimmed for the back card
        private const val SCALE_STEP = 0.05f // scaled a bit smaller for the back card
    }

    override fun onClick(view: View) {
        // Cards behind the front one ignore clicks.
        if (depth == 0) {
            when (view.id) {
                R.id.iv_card_image -> {
                    swipeCardViewController?.onMainClicked(this)
                }
                R.id.ptv_product_title_view ->  {
                    swipeCardViewController?.onSkuClicked(this)
                }
                R.id.tv_call_to_action -> {
                    swipeCardViewController?.onCtaClicked(this)
                }
            }
        }
    }
}
