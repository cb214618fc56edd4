package fr.valnodor.aoc2.ui.productslist

import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails

/** What a product list's rows tell when tapped: a product tile, or a marketing banner's link. */
interface OnProductClickListener {
    fun onProductClicked(localProductMainDetails: LocalProductMainDetails)

    fun onMarketingBannerClicked(bannerLink: String?)
}
