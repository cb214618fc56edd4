package fr.valnodor.aoc2.utils

import android.content.Context
import dev.b3nedikt.restring.Restring

object RestringUtils {

    /**
     * The literal string, or the resource's text (its downloaded wording when there is one) with
     * every replacement key swapped for its value, e.g. "{{count}} shades" with {{count}}=3 gives
     * "3 shades".
     */
    @JvmStatic
    fun getStringFromRestringData(context: Context, stringData: StringData): String {
        stringData.string?.let { return it }
        if (stringData.stringRes == 0) {
            return ""
        }
        val name = context.resources.getResourceEntryName(stringData.stringRes)
        var text = (Restring.getString(name) ?: context.getString(stringData.stringRes)).toString()
        stringData.replaceValues?.forEach { (key, value) -> text = text.replace(key, value) }
        return text
    }
}
