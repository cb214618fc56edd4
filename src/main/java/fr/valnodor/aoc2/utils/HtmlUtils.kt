package fr.valnodor.aoc2.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import androidx.core.text.HtmlCompat

object HtmlUtils {
    /** A basket promotion's text, written in HTML, as styled text (empty for none). */
    @JvmStatic
    fun formatBasketPromotion(html: String?): Spanned =
        HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** The strings as a bulleted list, one a line, the text gapWidth pixels from its bullet. */
    @JvmStatic
    fun makeBulletListFromStringResources(gapWidth: Int, context: Context, vararg stringResIds: Int): CharSequence {
        val list = SpannableStringBuilder()
        stringResIds.forEachIndexed { index, stringResId ->
            val start = list.length
            list.append(context.getString(stringResId))
            if (index < stringResIds.size - 1) list.append("\n")
            list.setSpan(BulletSpan(gapWidth), start, list.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return list
    }

    /** A basket field that the site configures in HTML (the customer service's line) as styled text. */
    @JvmStatic
    fun formatCustomBasketFields(context: Context?, html: String): Spanned =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
}
