/*
 * Holds locally built swipe cards and reports their count, zero when no list is set.
 */
package fr.valnodor.aoc2.data.cards.local

import fr.valnodor.aoc2.ui.custom.cards.SwipeCard

data class LocalHomeCards(

    var cards: List<SwipeCard>? = null
) {

    fun getNb(): Int {
        return cards?.size ?: 0
    }
}
