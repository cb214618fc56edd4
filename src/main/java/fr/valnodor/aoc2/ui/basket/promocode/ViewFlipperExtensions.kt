/*
 * Maps a nullable ViewFlipper's displayed child to a StateChild by ordinal, reading the first
 * state when null.
 */
package fr.valnodor.aoc2.ui.basket.promocode

import android.widget.ViewFlipper

var ViewFlipper?.state: StateChild
    get() = StateChild.values()[this?.displayedChild ?: 0]
    set(state) {
        if (this != null && this.displayedChild != state.ordinal) {
            this.displayedChild = state.ordinal
        }
    }
