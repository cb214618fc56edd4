/*
 * Turns the categories that the repository loads into three LiveData streams for the
 * shop-by-categories screen, and routes taps on categories and banners. Construction shows the
 * wait indicator and starts loadAll with this object as its callback. Each result callback pushes
 * its data into the matching LiveData, and onAny hides the wait indicator again. A tapped category
 * goes either to a shop coordinator screen or out as a deep-link broadcast, chosen from the
 * category's own fields.
 */
package fr.valnodor.aoc2.ui.shop.main.bycategories

import androidx.lifecycle.MutableLiveData

import fr.valnodor.aoc2.data.categories.CategoriesRepository
import fr.valnodor.aoc2.data.categories.local.LocalBanner
import fr.valnodor.aoc2.data.categories.local.LocalCategory
import fr.valnodor.aoc2.ui.base.fragment.BaseFragmentViewModelImpl
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.StringUtils

/**
 * ViewModel  for the Shop By Categories Fragment
 */

class ShopByCategoriesFragmentViewModelImpl(categoryRepository : CategoriesRepository, private val shopCoordinator: ShopCoordinatorImpl)
    : BaseFragmentViewModelImpl(), ShopByCategoriesFragmentViewModel,CategoriesRepository.CallBack, OnCategoryClickListener {

    companion object {
        private val TAG = ShopByCategoriesFragmentViewModelImpl::class.java.simpleName
    }

    override fun onErrorCategories(throwable: Throwable) {

    }

    override val mainCategories: MutableLiveData<List<LocalCategory>> = MutableLiveData()
    override val inspirationCategories: MutableLiveData<List<LocalCategory>> = MutableLiveData()
    override val categoriesBannerUrl: MutableLiveData<LocalBanner> = MutableLiveData()

    /**
     * showWait(true) runs before loadAll so that onAny's showWait(false) always comes after it,
     * even if the repository answers at once.
     */
    init {
        showWait(true)
        categoryRepository.loadAll(this)
    }

    override fun onAny()  = showWait(false)

    override fun onMainCategories(mainCategories: List<LocalCategory>) {
        Aoc2Log.d(TAG, "Received ${mainCategories.size} main categories")
        // Assigning value (setValue) means these callbacks must arrive on the main thread.
        this.mainCategories.value = mainCategories
    }

    override fun onCategoriesBannerUrl(categoriesBannerUrl: LocalBanner) {
        Aoc2Log.d(TAG, "Received $categoriesBannerUrl categories banner url")
        this.categoriesBannerUrl.value = categoriesBannerUrl
    }

    override fun onInspirationCategories(inspirationCategories: List<LocalCategory>) {
        Aoc2Log.d(TAG, "Received ${inspirationCategories.size} inspiration categories")
        this.inspirationCategories.value = inspirationCategories
    }

    override fun onCategoryClicked(category: LocalCategory) {
        if (category.subCategoriesCount > 0) {
            shopCoordinator.onCategoryWithSubCategoriesSelected(category)
        }
        else if (category.isCategoryShowInAocLP() && StringUtils.isValidURL(category.categoryWebViewLink)){
            shopCoordinator.onCategoryForLandingPageSelected(category)
        }
        else if (category.isCategoryShowInAocLP() && StringUtils.isFilled(category.categoryWebViewLink) && category.categoryWebViewLink!!.startsWith("aoc://")) { //Deep Link
            // The link is broadcast as is, scheme included.
            broadCastDeepLink(category.categoryWebViewLink)
        }
        else {
            shopCoordinator.onCategorySelected(category)
        }
    }

    /**
     * Banner taps skip the coordinator and broadcast the banner's deep link directly.
     */
    override fun onBannerClicked(bannerDeepLink: String) {
        broadCastDeepLink(bannerDeepLink)
    }
}
