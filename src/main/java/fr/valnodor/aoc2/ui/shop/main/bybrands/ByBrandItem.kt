package fr.valnodor.aoc2.ui.shop.main.bybrands

/**
 * A row of a brands list: its type code (see ByBrandAdapter: 0 banner, 1 bold title, 2 top-brands
 * strip, 3 section letter, 4 brand name, 5 title, 6 refinement with check, 7 selected-filters
 * summary, 8 single-choice brand) and the data that row shows.
 */
class ByBrandItem<T>(val type: Int, val data: T)
