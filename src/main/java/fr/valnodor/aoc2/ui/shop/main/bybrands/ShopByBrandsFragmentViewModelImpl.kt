/*
 * getAllBrands shows the wait indicator and asks the repository for every brand. The repository
 * answers through onAllBrands or onErrorAllBrands, and onAny hides the indicator. onAllBrands
 * flattens the brands into typed rows in list for the tab to show. Clicks on those rows come back
 * through the ByBrandClickListener methods.
 */
package fr.valnodor.aoc2.ui.shop.main.bybrands

import androidx.lifecycle.MutableLiveData
import fr.valnodor.aoc2.data.brands.BrandsRepository
import fr.valnodor.aoc2.data.brands.local.LocalBrand
import fr.valnodor.aoc2.data.categories.local.LocalBanner
import fr.valnodor.aoc2.ui.base.fragment.BaseFragmentViewModelImpl
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl
import fr.valnodor.aoc2.utils.StringUtils

/**
 * View model of the brands tab: the banner, then the brands (already sorted by name) under the
 * letter of their initial.
 */
class ShopByBrandsFragmentViewModelImpl(
    private val brandsRepository: BrandsRepository,
    private val shopCoordinator: ShopCoordinatorImpl
) : BaseFragmentViewModelImpl(), BrandsRepository.BrandRepositoryCallBack, ByBrandClickListener {

    @JvmField
    val list: MutableLiveData<List<ByBrandItem<*>>> = MutableLiveData()

    fun getAllBrands() {
        showWait(true)
        brandsRepository.loadAll(this)
    }

    override fun onAllBrands(localBrandList: List<LocalBrand>, bannerUrl: LocalBanner?) {
        val items = ArrayList<ByBrandItem<*>>()
        // The banner row (type 0) is added only when its URL is filled.
        if (bannerUrl != null && StringUtils.isFilled(bannerUrl.bannerUrl)) {
            items.add(ByBrandItem(0, bannerUrl))
        }
        var letter: Char? = null
        for (brand in localBrandList) {
            // A letter row (type 3) starts each run of brands that share an initial, which depends
            // on the sorted input. For example, Alpha, Atlas, Beta gives the rows A, Alpha, Atlas,
            // B, Beta.
            if (brand.initial != letter) {
                letter = brand.initial
                items.add(ByBrandItem(3, letter.toString()))
            }
            items.add(ByBrandItem(4, brand))
        }
        // setValue must run on the main thread.
        list.value = items
    }

    override fun onErrorAllBrands(throwable: Throwable) {
    }

    override fun onAny() = showWait(false)

    override fun onBrandClicked(brand: LocalBrand) {
        shopCoordinator.onBrandSelected(brand)
    }

    override fun onBrandBannerClicked(bannerDeepLink: String?) {
        // A null deep link does nothing.
        bannerDeepLink?.let { broadCastDeepLink(it) }
    }
}
