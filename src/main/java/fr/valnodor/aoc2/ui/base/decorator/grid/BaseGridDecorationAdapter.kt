package fr.valnodor.aoc2.ui.base.decorator.grid

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter of a grid where some rows span the whole width; a grid decoration asks it how many
 * such rows come before a position to find the column of a cell.
 */
abstract class BaseGridDecorationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract fun getNbFullSpansBeforePosition(position: Int): Int
}
