package fr.valnodor.aoc2.utils

import android.content.Context

object RestringUtils {

    /**
     * The text of a StringData: its literal string, or its string resource (as Restring replaced
     * it) with each replacement key, such as "{{count}}", put in.
     */
    @JvmStatic
    fun getStringFromRestringData(context: Context, stringData: StringData): String {
        if (!stringData.isRestringData()) {
            return stringData.string ?: ""
        }
        var text = context.getString(stringData.stringRes)
        stringData.replaceValues?.forEach { (key, value) -> text = text.replace(key, value) }
        return text
    }
}
