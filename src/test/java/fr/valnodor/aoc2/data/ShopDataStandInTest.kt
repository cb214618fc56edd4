package fr.valnodor.aoc2.data

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.banners.BannersRepositoryImpl
import fr.valnodor.aoc2.data.brands.BrandsRepository
import fr.valnodor.aoc2.data.brands.local.LocalBrand
import fr.valnodor.aoc2.data.categories.CategoriesRepository
import fr.valnodor.aoc2.data.categories.local.LocalBanner
import fr.valnodor.aoc2.data.categories.local.LocalCategory
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.productslist.ProductsListRepository
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.data.productslist.local.LocalRefinement
import fr.valnodor.aoc2.data.productslist.remote.BrandBanners
import fr.valnodor.aoc2.data.productslist.remote.SortingOption
import fr.valnodor.aoc2.data.subcategories.SubCategoriesRepository
import fr.valnodor.aoc2.data.subcategories.local.LocalSubCategory
import fr.valnodor.aoc2.data.suggestionsearch.SearchHistorySingleton
import fr.valnodor.aoc2.data.suggestionsearch.SuggestionSearchRepository
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalSuggestionSearchResult
import fr.valnodor.aoc2.data.suggestionsearch.local.PopularSearchResult
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** The shop's data (H jobs) as the stand-in computes it from its catalogue, through the app's repositories. */
@RunWith(RobolectricTestRunner::class)
class ShopDataStandInTest {

    /**
     * Taken from Koin; the guest reset before each test and the search-history test both read and
     * write it.
     */
    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
    /**
     * Set by the callbacks' error methods. awaitResult checks it each time StandIn.await evaluates
     * the lambda, so a repository error ends the wait instead of waiting for a value that never
     * comes. JUnit makes a new instance for each test, so one test's failure never reaches the
     * next.
     */
    private var failure: Throwable? = null

    /** The value once there; a repository's error fails the test. */
    private fun <T> awaitResult(value: () -> T?): T = StandIn.await { failure?.let { throw AssertionError(it) }; value() }

    @Before
    fun guestAndRemoteConfig() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
    }

    @Test
    fun theShopListsTheTopCategoriesWithProductsAndTheInspirationOnes() {
        // The categories callback never sets failure, so each outcome lands in this map under its
        // own key. The test waits on the "any" key set by onAny and then reads the others. An
        // error therefore shows up only as a failed cast or assertion below.
        val loaded = mutableMapOf<String, Any>()
        get<CategoriesRepository>(CategoriesRepository::class.java).loadAll(object : CategoriesRepository.CallBack {
            override fun onMainCategories(mainCategories: List<LocalCategory>) { loaded["main"] = mainCategories }
            override fun onInspirationCategories(inspirationCategories: List<LocalCategory>) { loaded["inspiration"] = inspirationCategories }
            override fun onCategoriesBannerUrl(categoriesBannerUrl: LocalBanner) { loaded["banner"] = categoriesBannerUrl }
            override fun onErrorCategories(throwable: Throwable) { loaded["error"] = throwable }
            override fun onAny() { loaded["any"] = true }
        })
        awaitResult { loaded["any"] }

        // Hair holds no product: it is left out.
        assertEquals(listOf("Makeup", "Fragrance", "Skincare"), (loaded["main"] as List<*>).map { (it as LocalCategory).name })
        // single() fails unless exactly one inspiration category came back.
        val giftIdeas = (loaded["inspiration"] as List<*>).single() as LocalCategory
        assertEquals("https://www.store-sa.example/en/gift-ideas", giftIdeas.categoryWebViewLink)
        assertEquals(LocalBanner("https://www.store-sa.example/banners/shop.jpg", "aoc://shop/offers"), loaded["banner"])
    }

    @Test
    fun theBrandsWithProductsAreListedByName() {
        // Stays null until onAllBrands runs, and awaitResult waits on it; the banner argument is
        // ignored.
        var brands: List<LocalBrand>? = null
        get<BrandsRepository>(BrandsRepository::class.java).loadAll(object : BrandsRepository.BrandRepositoryCallBack {
            override fun onAllBrands(localBrandList: List<LocalBrand>, bannerUrl: LocalBanner?) { brands = localBrandList }
            override fun onErrorAllBrands(throwable: Throwable) { failure = throwable }
            override fun onAny() {}
        })

        // Lumiere has no product.
        assertEquals(listOf("Maison Azur", "Rose Atelier", "Valnodor"), awaitResult { brands }.map { it.name })
    }

    @Test
    fun aCategoryOpensItsSubCategoriesThenSeeAll() {
        var subCategories: List<LocalSubCategory>? = null
        // Passes the category's name and its id. The answer ends with an extra entry built from
        // the category itself.
        get<SubCategoriesRepository>(SubCategoriesRepository::class.java).loadSubCategories("Makeup", "makeup", object : SubCategoriesRepository.CallBack {
            override fun onReceivedSubCategories(localSubCategories: List<LocalSubCategory>) { subCategories = localSubCategories }
            override fun onErrorSubCategories(e: Throwable) { failure = e }
            override fun onAny() {}
        })

        val received = awaitResult { subCategories }
        // Three sub-categories followed by the trailing entry named after the parent category,
        // which carries the see-all string resource and the parent's id.
        assertEquals(listOf("Lips", "Eyes", "Face", "Makeup"), received.map { it.name })
        assertEquals(R.string.categories_see_all, received.last().extraElement)
        assertEquals("makeup", received.last().id)
    }

    @Test
    fun searchSuggestsProductsCategoriesAndPopularSearchesThatFindSomething() {
        val repository = get<SuggestionSearchRepository>(SuggestionSearchRepository::class.java)
        var suggestions: LocalSuggestionSearchResult? = null
        var popular: PopularSearchResult? = null
        repository.searchSuggestionsForTerm(object : SuggestionSearchRepository.SuggestionSearchCallBack {
            override fun onSuggestionSearchResponseSuccess(localSuggestionSearchResult: LocalSuggestionSearchResult) { suggestions = localSuggestionSearchResult }
            override fun onSuggestionSearchResponseError(e: Throwable) { failure = e }
            override fun onSuggestionSearchResponseAny() {}
        }, "lip")
        repository.getPopularSearch(object : SuggestionSearchRepository.PopularSearchCallback {
            override fun onPopularSearchResponseSuccess(localPopularSearchResult: PopularSearchResult) { popular = localPopularSearchResult }
            override fun onPopularSearchResponseError(e: Throwable) { failure = e }
            override fun onPopularSearchResponseAny() {}
        })

        // Both requests were started before any wait, so either answer may arrive first; each is
        // awaited on its own.
        val result = awaitResult { suggestions }
        assertEquals(listOf("Rouge Velours Lipstick", "Velvet Matte Lipstick"), result.productSuggestions.map { it.name })
        // Index 1 is the second product in the expected order, and its sale price is compared as a
        // Double.
        assertEquals(96.0, result.productSuggestions[1].salePrice)
        assertEquals(listOf("Lips"), result.categoriesSuggestionList.map { it.name })
        assertEquals(listOf("lips"), result.relevantResearch.map { it.value })
        // "shampoo" finds nothing.
        assertEquals(listOf("lipstick", "oud", "mascara"), awaitResult { popular }.popularsSearch.map { it.name })
    }

    @Test
    fun aCategoryListIsSortedByPriceThenRefinedByBrand() {
        val repository = get<ProductsListRepository>(ProductsListRepository::class.java)
        val callback = ListCallback()
        // Sorts the makeup category from low to high price. As the comment below says, a product
        // on sale sorts by its sale price.
        repository.loadAll(callback, "makeup", null, SortingOption("price-low-to-high", null, false), null)

        // Velvet Matte is at its sales price (96.00 of 120.00).
        assertEquals(listOf("P4000", "P1000-01", "P6000", "P7000"), awaitResult { callback.products }.map { it.productId })
        // Refinements come as category, brand, then price, so index 1 below is the brand
        // refinement.
        assertEquals(listOf("cgid", "c_brand", "price"), callback.refinements!!.map { it.attributeId })
        // Each brand value paired with its hit count, in the order the repository returns them.
        assertEquals(listOf("valnodor" to 2, "rose-atelier" to 2), callback.refinements!![1].values.map { it.value to it.hitCount })

        // Cleared so that the await below waits for the refined answer instead of returning the
        // first list at once.
        callback.products = null
        // Refines the same category to one brand, using the refine_N keys, and sorts from high to
        // low price.
        repository.getProductsListAfterRefinement(callback, "makeup", "price-high-to-low", null, mapOf("refine_3" to "cgid=makeup", "refine_4" to "c_brand=rose-atelier"))
        assertEquals(listOf("Silk Foundation", "Velvet Matte Lipstick"), awaitResult { callback.products }.map { it.name })
        // 2 is the size of the refined list, so the total follows the refinement and not the whole
        // category.
        assertEquals(2, callback.total)
    }

    @Test
    fun aSearchForABrandNameShowsTheBrandsBanners() {
        // Loads all brands and waits until the repository's allBrands is non-null, so the brand
        // list is filled before the name search below runs.
        get<BrandsRepository>(BrandsRepository::class.java).loadAllBrandsFromRemote(object : BrandsRepository.BrandRepositoryCallBack {
            override fun onAllBrands(localBrandList: List<LocalBrand>, bannerUrl: LocalBanner?) {}
            override fun onErrorAllBrands(throwable: Throwable) { failure = throwable }
            override fun onAny() {}
        })
        awaitResult { get<BrandsRepository>(BrandsRepository::class.java).allBrands }
        val callback = ListCallback()

        // Searches by the term "valnodor" with no category. The answer carries the brand's banner
        // images alongside the products.
        get<ProductsListRepository>(ProductsListRepository::class.java).loadAll(callback, null, null, "valnodor")

        assertEquals(listOf("P1000-01", "P4000", "SET1"), awaitResult { callback.products }.map { it.productId })
        assertEquals("https://www.store-sa.example/brands/valnodor.jpg", callback.brandBanners!!.brandImage)
        assertEquals("https://www.store-sa.example/brands/valnodor-logo.png", callback.brandBanners!!.brandLogo)
    }

    @Test
    fun aListShowsTheRunningBannerMadeForItsCategoryBrandOrSearch() {
        // The configs are loaded first; the banner lookups below run only after this load has
        // emitted true.
        assertTrue(get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst())
        val banners = get<BannersRepositoryImpl>(BannersRepositoryImpl::class.java)

        // Only the first lookup is awaited. After it returns non-null, the brand and search-term
        // lookups are read directly, and each gives the same running banner.
        assertEquals("The red edit", awaitResult { banners.getPlpBannersList(null, "lips", null) }.title)
        assertEquals("The red edit", banners.getPlpBannersList("rose-atelier", null, null)?.title)
        assertEquals("The red edit", banners.getFirstPromoBannerIfExists("lipstick")?.title)
        // The winter banner, shown everywhere, has ended.
        assertNull(banners.getPlpBannersList(null, "fragrance", null))
    }

    @Test
    fun theSearchHistoryKeepsTheLatestSearchesOnce() {
        // Built on the shared preferences and emptied first, so entries from earlier runs don't
        // change the expected list.
        val history = SearchHistorySingleton(preferences)
        history.removeHistory()
        // Seven free searches, one a repeat that differs only in case, then a product added below.
        // Only the five newest remain, newest first: the product, gloss, blush, serum and mascara.
        // "OUD", "lipstick" and "oud" drop off.
        listOf("oud", "lipstick", "OUD", "mascara", "serum", "blush", "gloss").forEach { history.addFreeSearchToHistory(it) }
        history.addProductToHistory("P1000", "Rouge Velours Lipstick", false)

        assertEquals(listOf("Rouge Velours Lipstick", "gloss", "blush", "serum", "mascara"), history.loadPreviousSearchHistory()!!.map { it.text })
    }

    /**
     * Product-list callback shared by the list tests. It is inner so that onErrorProducts can
     * store into the test's failure field, which awaitResult checks.
     */
    private inner class ListCallback : ProductsListRepository.LoadProductsCallBack {
        /**
         * Null until a list arrives; a test sets it back to null to wait for a fresh answer.
         */
        var products: List<LocalProductMainDetails>? = null
        var refinements: List<LocalRefinement>? = null
        var brandBanners: BrandBanners? = null
        var total = 0

        override fun onReceivedProducts(localProductMainDetailsList: List<LocalProductMainDetails>, sortingOptionsList: List<SortingOption>?,
                                        refinements: List<LocalRefinement>?, brandBanners: BrandBanners?, totalProductsValue: Int) {
            // Copied into a new ArrayList, so the asserted list is independent of the one the
            // repository passed.
            products = ArrayList(localProductMainDetailsList)
            this.refinements = refinements
            this.brandBanners = brandBanners
            total = totalProductsValue
        }

        /**
         * Left empty: none of these tests loads more pages or waits on the any-callback.
         */
        override fun onMoreLoadingFinished() {}
        override fun onReceivedProductsAny() {}
        override fun onErrorProducts(throwable: Throwable) { failure = throwable }
    }
}
