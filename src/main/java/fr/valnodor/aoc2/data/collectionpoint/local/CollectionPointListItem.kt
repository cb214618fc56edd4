/*
 * Pairs an optional collection point with a list-row type whose integer codes run from 0 to 4.
 */
package fr.valnodor.aoc2.data.collectionpoint.local

class CollectionPointListItem (
    val collectionPoint: LocalCollectionPoint?, val type: Type
) {
    enum class Type(var value: Int){
        TITLE(0),
        PACKSTATION_POINT(1),
        RELAY_POINT(2),
        DHL_POINT(3),
        SAME_DAY_POINT(4)
    }
}
