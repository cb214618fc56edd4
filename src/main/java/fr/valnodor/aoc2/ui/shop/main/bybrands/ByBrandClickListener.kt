package fr.valnodor.aoc2.ui.shop.main.bybrands

import fr.valnodor.aoc2.data.brands.local.LocalBrand

/** Clicks on a brands list: a brand, or the banner with its deep link. */
interface ByBrandClickListener {
    fun onBrandClicked(brand: LocalBrand)

    fun onBrandBannerClicked(bannerDeepLink: String?)
}
