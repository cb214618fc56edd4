package fr.valnodor.aoc2.data.cards.local

import android.graphics.Color

/** The text colours a home card may name for its texts; an unknown name keeps the default. */
enum class CardTextColorEnum(val colorName: String, val hexColor: Int) {
    DEFAULT("default", Color.BLACK),
    BLACK("black", Color.BLACK),
    WHITE("white", Color.WHITE);

    companion object {
        @JvmStatic
        fun getFromColorName(colorName: String?): CardTextColorEnum? =
            values().firstOrNull { it.colorName.equals(colorName, ignoreCase = true) }
    }
}
