package fr.valnodor.aoc2.ui.shop.main.bycategories

import androidx.lifecycle.MutableLiveData
import fr.valnodor.aoc2.data.categories.local.LocalBanner
import fr.valnodor.aoc2.data.categories.local.LocalCategory

/** What the categories tab shows: the main and inspiration categories and the banner. */
interface ShopByCategoriesFragmentViewModel {
    val mainCategories: MutableLiveData<List<LocalCategory>>
    val inspirationCategories: MutableLiveData<List<LocalCategory>>
    val categoriesBannerUrl: MutableLiveData<LocalBanner>
}
