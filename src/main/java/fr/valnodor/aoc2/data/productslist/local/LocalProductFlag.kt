package fr.valnodor.aoc2.data.productslist.local

/** A product flag ready to show: text, colours and priority. */
data class LocalProductFlag(
    val text: String?,
    val backgroundColor: String?,
    val textColor: String?,
    val priority: Double?
) {
    /** The colours under the names of the API's flag, as the tiles read them. */
    val backgroundAoc: String? get() = backgroundColor
    val textColorAoc: String? get() = textColor
}
