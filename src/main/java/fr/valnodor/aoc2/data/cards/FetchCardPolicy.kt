package fr.valnodor.aoc2.data.cards

/** Whether a kind of card is fetched when the cards are loaded. */
enum class FetchCardPolicy {
    FETCH,
    IGNORE
}
