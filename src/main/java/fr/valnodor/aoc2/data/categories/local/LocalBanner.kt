package fr.valnodor.aoc2.data.categories.local

/** A banner above a shop list: its image and the deep link it opens. */
data class LocalBanner(val bannerUrl: String?, val bannerDeepLink: String?)
