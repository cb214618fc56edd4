package fr.valnodor.aoc2.ui.shop.main.search

/**
 * A section title of the suggestions panel: its string (a plural resource when pluralCount is not
 * 0), whether it is shown in capitals, and whether it carries the "remove history" link.
 */
class SuggestionSearchTitle(
    @JvmField val title: Int,
    @JvmField val isUpperCase: Boolean,
    @JvmField val showRemoveLink: Boolean,
    @JvmField val pluralCount: Int = 0
)
