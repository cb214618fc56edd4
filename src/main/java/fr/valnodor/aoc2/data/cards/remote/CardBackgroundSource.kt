package fr.valnodor.aoc2.data.cards.remote

/** A card's background: an image URL and a colour, either of which may be absent. */
data class CardBackgroundSource(val source: String?, val color: String?)
