/*
 * Loads marketing banners through BannersServiceCall and serves them to product list and product
 * detail screens. preloadPlpBanners turns an index into content asset IDs, fetches each banner on
 * an IO thread and appends the converted LocalMarketingBanner to an in-memory list on the main
 * thread. getPlpBannersList and getFirstPromoBannerIfExists then search that list synchronously,
 * so they find nothing until preloading has delivered banners. getPdpBanner fetches a single
 * banner and hands it to a callback without storing it.
 */
package fr.valnodor.aoc2.data.banners

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.banners.local.LocalMarketingBanner
import fr.valnodor.aoc2.data.banners.remote.MarketingBannerResponse
import fr.valnodor.aoc2.data.banners.remote.PlpBannersResponse
import fr.valnodor.aoc2.data.network.banners.BannersServiceCall
import fr.valnodor.aoc2.utils.Aoc2Log

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BannersRepositoryImpl(
    serviceCall: BannersServiceCall
) :
    BaseSimpleRepository<BannersServiceCall, Any>(serviceCall), BannersRepository {

    private val TAG = "BannersRepositoryImpl"

    interface MarketingBannerCallback {
        fun onGetPdpBannerSuccess(localMarketingBanner: LocalMarketingBanner?)
        fun onGetPdpBannerError(e: Throwable?)
    }

    /**
     * Written only by preloadPlpBanners and never cleared, so a second preload appends to what is
     * already here; lookups return the first match in arrival order.
     */
    private val plpBanners: MutableList<LocalMarketingBanner> = arrayListOf()

    override fun preloadPlpBanners(plpBannerIndex: String) {
        serviceCall.getPlpBannersIDs(plpBannerIndex)
            .subscribeOn(Schedulers.io())
            .map(PlpBannersResponse::cContentAssetIDs)
            .flatMapIterable { ids -> ids }
            .flatMap { id: String ->
                serviceCall.getMarketingBanner(id)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MarketingBannerResponse> {
                override fun onSubscribe(d: Disposable) {
                    Aoc2Log.d(TAG, d.toString())
                }

                override fun onNext(remoteBanner: MarketingBannerResponse) {
                    Aoc2Log.d(TAG, "onNext : $remoteBanner")
                    val banner = LocalMarketingBanner(remoteBanner)
                    plpBanners.add(banner)
                }

                // A failure of the ID request or of any single banner request ends the whole
                // stream; banners already added stay in the list.
                override fun onError(e: Throwable) {
                    Aoc2Log.e(TAG, e.message)
                }

                override fun onComplete() {
                    Aoc2Log.d(TAG, "onComplete")
                }
            })
    }

    override fun getPdpBanner(callback: MarketingBannerCallback, pdpBannerId: String) {
        // Holds the last banner emitted; if the call completes without emitting, success is
        // reported with null.
        var localMarketingBanner: LocalMarketingBanner? = null
        serviceCall.getMarketingBanner(
            pdpBannerId
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : Observer<MarketingBannerResponse> {
            override fun onSubscribe(d: Disposable) {
                Aoc2Log.d(TAG, "onSubscribe getPdpBanner")
            }

            override fun onNext(remoteBanner: MarketingBannerResponse) {
                Aoc2Log.d(TAG, "onNext getPdpBanner")
                localMarketingBanner = LocalMarketingBanner(remoteBanner)
            }

            override fun onError(e: Throwable) {
                Aoc2Log.e(TAG, "onError getPdpBanner")
                callback.onGetPdpBannerError(e)
            }

            override fun onComplete() {
                Aoc2Log.d(TAG, "onComplete getPdpBanner")
                callback.onGetPdpBannerSuccess(localMarketingBanner)
            }
        })
    }

    override fun getPlpBannersList(
        brandId: String?,
        parentId: String?,
        queryTerm: String?
    ): LocalMarketingBanner? {
        // Brand takes precedence over parent category, which takes precedence over the query; e.g.
        // brandId "b" with queryTerm "shoes" checks only brand placement. If all three are null,
        // the result is null.
        return when {
            brandId != null -> {
                plpBanners.firstOrNull { it.displayInBrandPlp(brandId) && it.isMarketingBannerValid() }
            }
            parentId != null -> {
                plpBanners.firstOrNull { it.displayInCategoryPlp(parentId) && it.isMarketingBannerValid() }
            }
            else -> {
                queryTerm?.let {
                    plpBanners.firstOrNull { it.displayInSearch(queryTerm) && it.isMarketingBannerValid() }
                }
            }
        }

    }

    /**
     * Unlike getPlpBannersList, this does not check isMarketingBannerValid, so a banner is
     * returned even if that check would fail.
     */
    override fun getFirstPromoBannerIfExists(queryTerm: String): LocalMarketingBanner? {
        for (banner in plpBanners) {
            if(banner.isFirstPromoBanner() && banner.displayInSearch(queryTerm)){
                return banner
            }
        }
        return null
    }
}
