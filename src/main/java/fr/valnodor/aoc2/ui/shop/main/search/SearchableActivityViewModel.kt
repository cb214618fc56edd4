package fr.valnodor.aoc2.ui.shop.main.search

import android.app.Activity

/** View model of a screen with the shop's search bar and its suggestions panel. */
interface SearchableActivityViewModel {
    /** The screen's back button: it closes the search panel first, as the system back does. */
    fun onBackButtonClicked(activity: Activity?)
}
