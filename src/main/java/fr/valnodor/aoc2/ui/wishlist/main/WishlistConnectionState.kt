package fr.valnodor.aoc2.ui.wishlist.main

/** Whether the wish list screen shows its log-in prompt (a guest) or the list. */
enum class WishlistConnectionState {
    Show, Hide
}
