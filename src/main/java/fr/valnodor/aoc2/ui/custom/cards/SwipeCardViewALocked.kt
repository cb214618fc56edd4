/*
 * Adds a lock overlay to the A card, and the overlay's look follows the card data's lock state.
 * The data constructor reads that state once and does one of three things: it hides the overlay,
 * it switches the overlay to its unlock text and icon with a visible call-to-action, or it leaves
 * the layout defaults. bindViews looks up the overlay views, and setClickListeners sends clicks on
 * the call-to-action and on the overlay to onClick. onClick starts a fade-out, but only for a
 * revealable card. When the fade ends, the overlay is hidden and the card id is stored in shared
 * preferences.
 */
package fr.valnodor.aoc2.ui.custom.cards

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

import org.koin.java.KoinJavaComponent

/**
 * Card A specialization that includes a locked section.
 */
open class SwipeCardViewALocked : SwipeCardViewA, View.OnClickListener {

    private var lockedIcon: ImageView? = null
    private var lockedDescription: TextView? = null
    private var lockedCallToActionButton: TextView? = null
    private var containerLocked: ConstraintLayout? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, data: SwipeCard) : this(context, data, null, null)

    constructor(
        context: Context,
        data: SwipeCard,
        wishListViewModel: WishListViewModel?,
        wishlistIconClickedListener: WishlistIconClickedListener?
    ) : super(context, data, wishListViewModel, wishlistIconClickedListener) {
        // A null lock state, or any state other than the two below, falls to the empty branch, so
        // the overlay keeps whatever the layout defines.
        when (getLockState(data)) {
            SwipeCard.LockState.STATE_REVEALED -> {
                containerLocked?.setVisibility(View.GONE)
            }
            SwipeCard.LockState.STATE_REVEALABLE -> {
                lockedDescription?.setText(R.string.unlock_card_description)
                lockedIcon?.setImageResource(R.drawable.ic_locked_card_unlocked)
                lockedCallToActionButton?.setVisibility(View.VISIBLE)
            }
            else -> {
            }
        }
    }

    @Override
    override fun bindViews() {
        // Each lookup runs against view, so while view is null every overlay field stays null and
        // all later null-safe calls on them do nothing.
        super.bindViews()

        // lock view binding
        lockedIcon = view?.findViewById(R.id.iv_locked_unlocked)
        lockedCallToActionButton = view?.findViewById(R.id.tv_call_to_action_locked)
        lockedDescription = view?.findViewById(R.id.tv_text_description_in_locked_container)
        containerLocked = view?.findViewById(R.id.cl_container_locked)
    }


    @Override
    override fun setClickListeners() {
        super.setClickListeners()
        // Both views report to this card's onClick, which handles only the call-to-action id. A
        // tap on the overlay container therefore passes on to super.onClick.
        lockedCallToActionButton?.setOnClickListener(this)
        containerLocked?.setOnClickListener(this)
    }


    /**
     * call to action
     */
    @Override
    override fun onClick(view: View) {
        if (view.getId() == R.id.tv_call_to_action_locked) {
            data?.let { data ->
                val lockState = getLockState(data)
                // Only STATE_REVEALABLE starts the fade, so a tap on a locked or already revealed
                // card changes nothing.
                if (lockState == SwipeCard.LockState.STATE_REVEALABLE) {
                    doRevealCardAnimation()
                }
            }
        } else {
            super.onClick(view)
        }
    }

    private fun doRevealCardAnimation() {
        val animator = ValueAnimator.ofFloat(1f, 0f)
        // Alpha runs from 1 to 0 over the duration held in the reveal_animation_duration integer
        // resource.
        animator.setDuration(getResources().getInteger(R.integer.reveal_animation_duration).toLong())
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            containerLocked?.setAlpha(value)
            // Hiding and storing run only on the frame whose animated value is exactly 0f, which
            // ends the fade. data?.id is passed even when it is null.
            if (value == 0f) {
                containerLocked?.setVisibility(View.GONE)
                KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).value
                    .addRevealedLockedCardId(data?.id)
            }
        }
        animator.start()
    }

    /**
     * The result is nullable, and a null state takes the constructor's else branch.
     */
    private fun getLockState(data: SwipeCard): SwipeCard.LockState? = data.locked

    @Override
    override fun getLayoutId(): Int {
        return R.layout.swipe_card_view_a_locked
    }

}
