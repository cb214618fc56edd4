package fr.valnodor.aoc2.ui.custom.horizantalviews

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.google.gson.Gson
import fr.valnodor.aoc2.data.productsdetails.local.RatingSection
import fr.valnodor.aoc2.utils.StringData
import fr.valnodor.aoc2.utils.SystemUtils

/**
 * The product page's rating row: its section's title is the rating as JSON (RatingSection), shown
 * as its wording filled with the number of reviews, and the average as stars.
 */
class CustomTextRatingView(context: Context) : LinearLayout(context) {

    private val title = TextView(context)
    private val stars = RatingBar(context, null, android.R.attr.ratingBarStyleSmall).apply {
        numStars = 5
        setIsIndicator(true)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(stars)
    }

    fun setTitle(ratingSectionJson: String?) {
        val rating = Gson().fromJson(ratingSectionJson, RatingSection::class.java) ?: return
        val count = rating.reviewsCount ?: 0
        val replacement = mapOf("{{count}}" to count.toString())
        title.text = rating.titleKey?.let {
            StringData(SystemUtils.getStringResByName(context, it), replacement, count).toString(context)
        } ?: ""
        stars.rating = rating.averageRating ?: 0f
    }
}
