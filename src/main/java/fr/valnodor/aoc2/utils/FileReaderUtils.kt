package fr.valnodor.aoc2.utils

import android.content.Context

object FileReaderUtils {

    /** The text of the raw resource with this name, e.g. "rn_wordings" for res/raw/rn_wordings.json. */
    @JvmStatic
    fun getJsonStringFromRaw(context: Context, fileName: String): String {
        val id = context.resources.getIdentifier(fileName, "raw", context.packageName)
        return context.resources.openRawResource(id).bufferedReader().use { it.readText() }
    }
}
