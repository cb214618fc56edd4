package fr.valnodor.aoc2.ui.shop.main.bycategories

import fr.valnodor.aoc2.data.categories.local.LocalCategory

/** Clicks on the categories tab: a category tile, or the banner with its deep link. */
interface OnCategoryClickListener {
    fun onCategoryClicked(category: LocalCategory)

    fun onBannerClicked(bannerDeepLink: String)
}
