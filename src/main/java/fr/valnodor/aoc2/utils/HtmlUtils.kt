package fr.valnodor.aoc2.utils

import android.content.Context
import android.text.Spanned
import androidx.core.text.HtmlCompat

object HtmlUtils {
    /** A basket promotion's text, written in HTML, as styled text (empty for none). */
    @JvmStatic
    fun formatBasketPromotion(html: String?): Spanned =
        HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** A basket field that the site configures in HTML (the customer service's line) as styled text. */
    @JvmStatic
    fun formatCustomBasketFields(context: Context?, html: String): Spanned =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
}
