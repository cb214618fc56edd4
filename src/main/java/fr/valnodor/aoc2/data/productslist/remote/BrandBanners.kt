package fr.valnodor.aoc2.data.productslist.remote

/** The brand's logo and image shown above a brand's product list. */
class BrandBanners {
    var brandLogo: String? = null
    var brandImage: String? = null
}
