package fr.valnodor.aoc2.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

object HtmlUtils {
    /** A basket promotion's text, written in HTML, as styled text (empty for none). */
    @JvmStatic
    fun formatBasketPromotion(html: String?): Spanned =
        HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
}
