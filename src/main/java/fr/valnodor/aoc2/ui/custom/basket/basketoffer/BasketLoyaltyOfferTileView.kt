/*
 * Fills a loyalty tile from a LocalLoyaltyInfo and the basket's points. setData stores the info in
 * a field first, because every text helper and getColor read that field instead of taking it as a
 * parameter. With null info, only the gauge block is hidden and nothing else is updated. With
 * info, setData writes the gained-points text, sizes and tints the progress bar, picks the icon,
 * and writes the remaining-points text and the gift badge. The text helpers fill {{count}}-style
 * placeholders in string resources, may parse the result as HTML, and pass it through
 * spannableText to bold and color the points number.
 */
package fr.valnodor.aoc2.ui.custom.basket.basketoffer

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.text.HtmlCompat

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.basket.local.LocalLoyaltyInfo
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.basket_loyalty_offer_item.view.*

import org.koin.java.KoinJavaComponent

/**
 * Custom View : basket loyalty tile showing the potentially gained points, a gauge towards the
 * next level, the remaining points text and the gifts badge.
 */
class BasketLoyaltyOfferTileView : LinearLayout {

    private var localLoyaltyInfo: LocalLoyaltyInfo? = null

    /**
     * Resolved through Koin when the view is constructed; only offersCount is read, for the gift
     * badge.
     */
    var aoc2SharedPreferences: Aoc2SharedPreferences =
        KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).value

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * set texts, gauge, icon and gifts badge, or hide the gauge block when there is no loyalty info
     * @param localLoyaltyInfo is the loyalty info
     * @param basketPoint is basket order point
     */
    fun setData(localLoyaltyInfo: LocalLoyaltyInfo?, basketPoint: Double) {
        // Must be assigned before the helpers below run, since they read this field.
        this.localLoyaltyInfo = localLoyaltyInfo

        if (localLoyaltyInfo != null) {
            ll_gauge.visibility = View.VISIBLE
            gauge_offer_separator.visibility = View.VISIBLE
            // The helper uses !! on cRewardUnlock, so it must be non-null whenever info is given.
            setTextPointPotentiallyGained(basketPoint)
            // Max is rounded remaining points plus rounded basket points, so progress shows the
            // basket's share: 300.4 remaining and 199.6 basket give max 300 + 200 = 500 and
            // progress 200.
            pg_loyalty_point.max =
                    localLoyaltyInfo.cNextLevelRemainingPoints!!.roundToInt() + basketPoint.roundToInt()
            // The tint follows getColor, which gives red for "red" and gold for any other value.
            pg_loyalty_point.progressTintList = ColorStateList.valueOf((getColor(localLoyaltyInfo.cTextColor!!)))
            pg_loyalty_point.progress = basketPoint.roundToInt()
            // "red" always shows the gift icon. Otherwise progress stays below max only while the
            // rounded remaining points are above 0, so the star is full once they reach 0.
            when (localLoyaltyInfo.cTextColor!!) {
                "red" -> iv_loyalty_icon.setImageResource(R.drawable.ic_gift)
                else -> if (pg_loyalty_point.progress < pg_loyalty_point.max) {
                    iv_loyalty_icon.setImageResource(R.drawable.star_empty)
                } else {
                    iv_loyalty_icon.setImageResource(R.drawable.star_full)
                }
            }
            setTextloyaltyRemainingPointsBeforeNextLevel()

            // set number of gifts, "1" when no offers count is stored
            tv_gift_badge.text =
                    if (aoc2SharedPreferences.offersCount==0) "1" else aoc2SharedPreferences.offersCount.toString()
        } else {
            // The texts, icon and badge keep whatever they showed before.
            hideGaugeBloc()
        }
    }

    // remaining points before next level text
    private fun setTextNextLevel() {
        val str = resources.getText(R.string.loyalty_points_number).toString()
        // Puts the rounded remaining points into the points label, then puts that label into the
        // outer text and highlights it.
        val numberPoint = str.replace("{{count}}",localLoyaltyInfo?.cNextLevelRemainingPoints!!.roundToInt().toString())
        val str2 = resources.getText(R.string.remind_point_label_no_fid_text).toString()
        tv_basket_loyalty_info_nextlevel.text = (spannableText(SpannableString(str2.replace("{{count}}",numberPoint)),numberPoint))
    }
    //remaining points before next level or before becoming a star (html text)
    private fun setTextloyaltyRemainingPointsBeforeNextLevel() {
        val str = resources.getText(R.string.loyalty_points_number).toString()
        // With ?. a null remaining count becomes the string "null" here instead of throwing.
        val numberPoint = str.replace("{{count}}",localLoyaltyInfo?.cNextLevelRemainingPoints?.roundToInt().toString())
        // True selects the star text and false the next-level text. A null value throws at the !!.
        val str2 = when (localLoyaltyInfo!!.cCloseToStar!!) {
            true  -> resources.getText(R.string.remaining_points_before_to_be_star).toString()
            else  -> resources.getText(R.string.remaining_points_before_next_level).toString()
        }
        // API 24 and later use the platform overload, and older versions use HtmlCompat in the
        // same legacy mode. Highlighting runs on the parsed text, so numberPoint is searched for
        // after the tags are removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_basket_loyalty_info_nextlevel.text =
                spannableText(SpannableString(  Html.fromHtml(str2.replace("{{count}}",numberPoint ),Html.FROM_HTML_MODE_LEGACY)),numberPoint)
        } else {
            tv_basket_loyalty_info_nextlevel.text =
                spannableText(SpannableString(  HtmlCompat.fromHtml(str2.replace("{{count}}",numberPoint ),HtmlCompat.FROM_HTML_MODE_LEGACY)),numberPoint)
            }
        }

    /**
     * set the potentially gained points text from localLoyaltyInfo and current basket points:
     * above 1000 points the html "to be a star" text with the reward unlock count,
     * otherwise the potentially gained points followed by the free gifts text
     */
    private fun setTextPointPotentiallyGained(pointPotentiallyGained: Double) {
        // Rounded once, so the same string is both inserted and later searched for when
        // highlighting.
        val pRoundPotentiallyGained = pointPotentiallyGained.roundToInt().toString()
        val numberPoint = resources.getText(R.string.loyalty_points_number).toString()
            .replace("{{count}}", pRoundPotentiallyGained)
        when {
            // The test uses the raw value: 1000.4 takes the else branch even though it rounds to
            // 1000.
            pointPotentiallyGained > 1000 -> {
                var strBeCard =
                    resources.getText(R.string.loyalty_point_unlimited_account_to_be_a_star)
                        .toString().replace(
                        "{{PotentiallyGainedPoints}}",
                        pRoundPotentiallyGained
                    )

                // {{rewardUnlockCount}} is replaced only when cRewardUnlock is above 0; otherwise
                // the text is left as it is.
                localLoyaltyInfo?.let {
                    if (it.cRewardUnlock!! > 0) strBeCard = strBeCard.replace(
                        "{{rewardUnlockCount}}",
                        it.cRewardUnlock!!.roundToInt().toString()
                    )
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tv_basket_loyalty_info_point_earn.text =
                        spannableText(SpannableString(Html.fromHtml(strBeCard, Html.FROM_HTML_MODE_LEGACY)),pRoundPotentiallyGained,)
                } else {
                    tv_basket_loyalty_info_point_earn.text =
                        spannableText(SpannableString(HtmlCompat.fromHtml(strBeCard, HtmlCompat.FROM_HTML_MODE_LEGACY)),pRoundPotentiallyGained)
                }
            }
            else                         ->
            {
                // A cRewardUnlock of 0 or less gives an empty gift text. toInt truncates, so 2.7
                // gives 2, unlike roundToInt in the other branch.
                val strFreeDelivery = if (  localLoyaltyInfo?.cRewardUnlock!! > 0) {
                    resources.getText(R.string.cart_steps_free_strike_n_gifts).toString()
                        .replace(
                            "{{count}}",
                            localLoyaltyInfo?.cRewardUnlock!!.toInt().toString()
                        )
                } else ""
                val rewardUnlockText=  spannableText(SpannableString(strFreeDelivery),localLoyaltyInfo?.cRewardUnlock!!.toInt().toString())
                val potentiallyGainedLabel=resources.getText(R.string.loyalty_point_potentially_gained_AOC2)
                // The label, points text and gift text are joined with single spaces, and the
                // first occurrence of numberPoint is bolded and colored.
                tv_basket_loyalty_info_point_earn.text= spannableText(  SpannableString ("$potentiallyGainedLabel $numberPoint $rewardUnlockText"),numberPoint)
            }
        }
    }

    /**
     * colors and bolds the first occurrence of coloredText with the loyalty text color.
     * @return Spannable
     */
    private fun spannableText(text: Spannable,coloredText:String): Spannable {
        // Only the first occurrence is styled. If coloredText is absent, indexOf returns -1 and
        // the text comes back unchanged.
        val start = text.toString().indexOf(coloredText)
        // End is exclusive: in "Earn 120 pts" with "120", start is 5 and end is 8.
        val end = start + (coloredText.length)
        return if (start >= 0) {
            // The color comes from cTextColor, so localLoyaltyInfo must be set before any styling.
            text.setSpan(
                ForegroundColorSpan(getColor(localLoyaltyInfo?.cTextColor!!)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
             text
        } else text
    }
    /**
     * return red color for "red", gold color otherwise;
     * @return Int
     */
    private fun getColor(c:String)
             =  if (c == "red")  resources.getColor(R.color.colorRed) else resources.getColor(R.color.gold_color)

    private fun init(context: Context, attributeSet: AttributeSet?) {
        // attachToRoot is true, so the synthetic properties used above, such as ll_gauge, resolve
        // to these inflated children.
        LayoutInflater.from(context).inflate(R.layout.basket_loyalty_offer_item, this, true)
    }

    interface BasketLoyaltyOfferListener {
        fun onLoyaltyOfferClicked()
    }

    /**
     * GONE removes the gauge and its separator from the layout, so they take no space.
     */
    private fun hideGaugeBloc() {
        ll_gauge.visibility = View.GONE
        gauge_offer_separator.visibility = View.GONE
    }
}
