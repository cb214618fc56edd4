package fr.valnodor.aoc2.ui.clickandcollect;

/**
 * Where a click and collect store row is shown: in the list or in the map's pop-in.
 */
public enum StoreViewType {
    LIST,
    MAP
}
