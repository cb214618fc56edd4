package fr.valnodor.aoc2.ui.productdetails

/** The product page's React Native data once the beauty board's looks are loaded. */
class BeautyBoardData(val beautyBoard: Any?)
