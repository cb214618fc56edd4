package fr.valnodor.aoc2.ui.custom.storepopin

/** Where a collection point's view is shown: a row of the list, or the map's info window. */
enum class CollectionPointViewType {
    LIST, MAP
}
