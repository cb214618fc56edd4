/*
 * Holds either a literal string or a string resource id with optional replacement values and
 * plural settings, and turns it into text only when a Context is passed to toString. The secondary
 * constructors fill the fields they do not take with 0, null and -1.
 */
package fr.valnodor.aoc2.utils

import android.content.Context

class StringData(
    var string: String?,
    var stringRes: Int = 0,
    var replaceValues: Map<String, String>? = null,
    var pluralKey: PluralEnum? = null,
    var pluralCount: Int = -1
) {

    constructor(string: String?) : this(string, 0, null, null, -1)

    constructor(stringRes: Int) : this(null, stringRes, null, null, -1)

    constructor(stringRes: Int,
                replaceValues: Map<String, String>?) : this(null, stringRes, replaceValues, null, -1)

    constructor(stringRes: Int,
                replaceValues: Map<String, String>?,
                pluralKey: PluralEnum?) : this(null, stringRes, replaceValues, pluralKey, -1)

    constructor(stringRes: Int,
                replaceValues: Map<String, String>?,
                pluralCount: Int) : this(null, stringRes, replaceValues, null, pluralCount)

    fun toString(context: Context): String {
        return RestringUtils.getStringFromRestringData(context, this)
    }

    /**
     * True only for the resource form, a non-zero id with no literal string, so StringData("x")
     * gives false.
     */
    fun isRestringData(): Boolean {
        return stringRes != 0 && string == null
    }
}
