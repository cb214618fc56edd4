/*
 * Extends SwipeCardViewA for cards that have a reveal date. Until that date passes, the title and
 * subtitle are hidden and a countdown view shows the days, hours, minutes and seconds left. Once
 * the date passes, revealedLayout shows them again and hides the countdown container. A
 * main-looper Handler posts this view as a Runnable one second ahead; run refreshes the counter
 * and posts again until the reveal. setDepth starts the timer for depths 0 and 1 and stops it for
 * any other depth, and onPause stops it too.
 */
package fr.valnodor.aoc2.ui.custom.cards

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener
import fr.valnodor.aoc2.ui.custom.countdown.CountDownView
import fr.valnodor.aoc2.utils.Aoc2Log

import java.util.Date

open class SwipeCardViewACountDown : SwipeCardViewA, Runnable {

    private var countDownTitle: TextView? = null
    private var countDownSubTitle: TextView? = null
    private var countDownTextDescription: TextView? = null
    /**
     * Posting to the main looper makes run execute on the UI thread, where the views can be
     * updated.
     */
    private val looper = Handler(Looper.getMainLooper())
    private var countDownValue: CountDownView? = null
    private var countDownContainer: ConstraintLayout? = null

    companion object {
        private const val TAG = "SwipeCardViewACountDown"
        /**
         * Seconds per unit, for example 24 × 3600 = 86400 for a day.
         */
        private const val DAY_IN_S = 86400
        private const val HOUR_IN_S = 3600
        private const val MIN_IN_S = 60

        /**
         * Indexes into the array returned by workoutDaysHoursMinutesSeconds.
         */
        private const val SECONDS = 0
        private const val MINUTES = 1
        private const val HOURS = 2
        private const val DAYS = 3
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Depth 0 or 1: a revealed card switches layout once, otherwise the counter is refreshed and
     * the one-second tick is scheduled. Any other depth cancels the pending tick.
     */
    override fun setDepth(depth: Int) {
        super.setDepth(depth)
        when (depth) {
            0, 1 -> {
                data?.let {
                    if (isRevealed(it)) {
                        revealedLayout()
                    } else {
                        updateCounter()
                        startTimer()
                    }
                }
            }
            else -> {
                stopTimer()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    constructor(
            context: Context,
            data: SwipeCard,
            wishListViewModel: WishListViewModel?,
            wishlistIconClickedListener: WishlistIconClickedListener?
    ) : super(context, data, wishListViewModel, wishlistIconClickedListener) {
        // Looked up only after the superclass constructor has already bound and populated the
        // views.
        countDownContainer = view?.findViewById(R.id.cl_container_count_down)

        if (isRevealed(data)) {
            revealedLayout()
        } else {
            // The counter is drawn once here, but it only starts ticking when setDepth receives 0
            // or 1.
            cardTitle?.visibility = View.GONE
            cardSubTitle?.visibility = View.GONE
            updateCounter()
        }
    }

    constructor(
            context: Context,
            data: SwipeCard
    ) : this(context, data, null, null)

    override fun getLayoutId(): Int {
        return R.layout.swipe_card_view_a_count_down
    }

    override fun bindViews() {
        super.bindViews()
        countDownTitle = view?.findViewById(R.id.tv_store_title_in_count_down_container)
        countDownSubTitle = view?.findViewById(R.id.tv_subtitle_in_count_down_container)
        countDownTextDescription = view?.findViewById(R.id.tv_text_description_in_count_down_container)
        countDownValue = view?.findViewById(R.id.cdv_count_down_value)
    }

    /**
     * Each of the three text overrides fills the superclass view, then puts a fixed string
     * resource into the copy inside the countdown container.
     */
    override fun setCardTitle() {
        super.setCardTitle()
        countDownTitle?.setText(R.string.cards_countdown_title)
    }

    override fun setCardSubTitle() {
        super.setCardSubTitle()
        countDownSubTitle?.setText(R.string.cards_countdown_subtitle)
    }

    override fun setCardTextDescription() {
        super.setCardTextDescription()
        countDownTextDescription?.setText(R.string.count_down_card_description)
    }

    /**
     * A card with no reveal date counts as never revealed. For such a card updateCounter does
     * nothing, yet run keeps posting itself every second.
     */
    private fun isRevealed(data: SwipeCard): Boolean {
        // The card is revealed once the current date is past the reveal date
        return data.revealCountDown?.let { Date().after(it) } ?: false
    }

    /**
     * Milliseconds are truncated to whole seconds, then each unit is taken by integer division.
     * Example: 93,784 s gives 1 day, leaving 7,384; then 2 hours, leaving 184; then 3 minutes,
     * leaving 4 seconds.
     */
    private fun workoutDaysHoursMinutesSeconds(revealDate: Date): IntArray {
        // Reading the dates in milli-seconds and getting the difference in seconds.
        var rest = (revealDate.time - Date().time) / 1000

        val days = rest / DAY_IN_S

        rest -= days * DAY_IN_S

        val hours = rest / HOUR_IN_S

        rest -= hours * HOUR_IN_S

        val minutes = rest / MIN_IN_S

        rest -= minutes * MIN_IN_S

        return IntArray(4).apply {
            this[SECONDS] = rest.toInt()
            this[MINUTES] = minutes.toInt()
            this[HOURS] = hours.toInt()
            this[DAYS] = days.toInt()
        }
    }

    /**
     * Removing callbacks first keeps at most one tick pending, even when both setDepth and run
     * start the timer.
     */
    private fun startTimer() {
        looper.removeCallbacks(this)
        looper.postDelayed(this, 1000)
    }

    private fun stopTimer() {
        looper.removeCallbacks(this)
    }

    /**
     * A tick posts the next one only while the card is unrevealed, so the loop ends by itself at
     * the first tick after the reveal date.
     */
    override fun run() {
        Aoc2Log.d(TAG, "tick received")
        data?.let {
            if (isRevealed(it)) {
                revealedLayout()
            } else {
                updateCounter()
                startTimer()
            }
        }
    }

    /**
     * Does not cancel the timer; the loop ends because run stops posting once the card is
     * revealed.
     */
    private fun revealedLayout() {
        cardTitle?.visibility = View.VISIBLE
        cardSubTitle?.visibility = View.VISIBLE
        countDownContainer?.visibility = View.GONE
    }

    /**
     * With no reveal date or no card data, the countdown view is left unchanged.
     */
    private fun updateCounter() {
        data?.let { swipeCardData ->
            swipeCardData.revealCountDown?.let {
                val countDown = workoutDaysHoursMinutesSeconds(it)
                countDownValue?.setDaysHoursMinutesSeconds(countDown[DAYS], countDown[HOURS], countDown[MINUTES], countDown[SECONDS])
            }
        }
    }
}
