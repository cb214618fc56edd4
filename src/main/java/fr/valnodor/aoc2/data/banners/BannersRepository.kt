/*
 * Declares the banner lookups: preloading PLP banners by index, fetching a PDP banner through a
 * callback, and PLP or promo queries that return a banner or null.
 */
package fr.valnodor.aoc2.data.banners

import fr.valnodor.aoc2.data.banners.local.LocalMarketingBanner

interface BannersRepository {
    fun preloadPlpBanners(plpBannerIndex: String)
    fun getPdpBanner(callback: BannersRepositoryImpl.MarketingBannerCallback, pdpBannerId: String)
    fun getPlpBannersList(brandId: String?, parentId: String?, queryTerm: String?): LocalMarketingBanner?
    fun getFirstPromoBannerIfExists(queryTerm: String): LocalMarketingBanner?
}
