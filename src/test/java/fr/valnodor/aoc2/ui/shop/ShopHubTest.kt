/*
 * Drives the shop hub's view models, taken from Koin, through navigation, categories, brands,
 * search, barcode scanning and promotion banners. Outcomes are read from LiveData values and from
 * the last request in BaseCoordinatorImpl.activityParams. Each test starts as a guest with remote
 * config fetched. Navigation tests feed the pushed params to the target view model's onViewReady,
 * as the opened screen would. Asynchronous results are polled with StandIn.await, while pushed()
 * calls StandIn.settle before it reads.
 */
package fr.valnodor.aoc2.ui.shop

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.brands.local.LocalBrand
import fr.valnodor.aoc2.data.categories.local.LocalBanner
import fr.valnodor.aoc2.data.productsdetails.local.LocalPromotionBanner
import fr.valnodor.aoc2.data.suggestionsearch.SearchHistorySingleton
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.inspiration.main.InspirationActivity
import fr.valnodor.aoc2.ui.inspiration.main.InspirationActivityViewModelImpl
import fr.valnodor.aoc2.ui.promobannerdetail.PromoBannerDetailsActivity
import fr.valnodor.aoc2.ui.promobannerdetail.PromoBannerDetailsActivityViewModelImpl
import fr.valnodor.aoc2.ui.shop.main.ShopActivity
import fr.valnodor.aoc2.ui.shop.main.ShopActivityViewModelImpl
import fr.valnodor.aoc2.ui.shop.main.bybrands.ShopByBrandsFragment
import fr.valnodor.aoc2.ui.shop.main.bybrands.ShopByBrandsFragmentViewModelImpl
import fr.valnodor.aoc2.ui.shop.main.bycategories.ShopByCategoriesFragmentViewModelImpl
import fr.valnodor.aoc2.ui.shop.main.bysubcategories.SubCategoriesActivity
import fr.valnodor.aoc2.ui.shop.main.bysubcategories.SubCategoriesViewModelImpl
import fr.valnodor.aoc2.ui.shop.main.scanner.BarCodeScannerActivityViewModelImpl
import fr.valnodor.aoc2.ui.shop.main.search.SuggestionsSearchListItem.Type
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.compat.ViewModelCompat
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The shop hub at its view models as Koin gives them, against the backend stand-in; pushes are read where the coordinators post
 * them.
 */
@RunWith(RobolectricTestRunner::class)
class ShopHubTest {

    /**
     * Taken from Koin at construction, so the same instance is reset before each test.
     */
    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @Before
    fun guestAndRemoteConfig() {
        StandIn.forgetUser(preferences)
        // The start must report "fetched", or the test stops here before any view model is taken.
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
    }

    /**
     * Returns the screen class and JSON params of the latest activity request. The !! fails when
     * nothing was posted.
     */
    private fun pushed(): Pair<Class<*>, String?> {
        // Settled first, so a push made by asynchronous work is in before the read.
        StandIn.settle()
        val params = BaseCoordinatorImpl.activityParams.value!!
        return params.activity to params.params
    }

    @Test
    fun theBottomBarsShopEntryOpensTheShopOnTheCategoriesTab() {
        // Called with null for its argument; the tab is chosen by the pushed params, not by that
        // argument.
        get<InspirationActivityViewModelImpl>(InspirationActivityViewModelImpl::class.java).onShopBottomMenuItemClicked(null)

        // Pair equality compares both the class and the exact params string, spacing included.
        assertEquals(ShopActivity::class.java to "{\"shopType\": \"by_categories\"}", pushed())
    }

    @Test
    fun theShopsInspirationEntryOpensInspiration() {
        // Called with null for its argument, as in the shop entry test.
        get<ShopActivityViewModelImpl>(ShopActivityViewModelImpl::class.java).onInspirationBottomMenuItemClicked(null)

        // Only the screen is checked here; its params are not.
        assertEquals(InspirationActivity::class.java, pushed().first)
    }

    @Test
    fun aCategoryWithSubCategoriesOpensThemAsATree() {
        val categories = get<ShopByCategoriesFragmentViewModelImpl>(ShopByCategoriesFragmentViewModelImpl::class.java)
        // Waits until the categories are loaded; first throws NoSuchElementException if none is
        // named Makeup.
        val makeup = StandIn.await { categories.mainCategories.value }.first { it.name == "Makeup" }

        // The click is what posts the push that pushed() reads next.
        categories.onCategoryClicked(makeup)
        val (screen, params) = pushed()
        val subCategories = get<SubCategoriesViewModelImpl>(SubCategoriesViewModelImpl::class.java)
        // The pushed params are fed in as the opened screen would pass its data.
        subCategories.onViewReady(params)

        assertEquals(SubCategoriesActivity::class.java, screen)
        assertEquals("Makeup", subCategories.categoryName.value)
        // Makeup comes last in its own sub-category list, after Lips, Eyes and Face.
        assertEquals(listOf("Lips", "Eyes", "Face", "Makeup"), StandIn.await { subCategories.subCategories.value }.map { it.name })
    }

    @Test
    fun theBrandsTabListsTheBannerThenTheBrandsUnderTheirLetter() {
        // The view model comes straight from Koin, not from a hosted fragment.
        val brands = get<ShopByBrandsFragmentViewModelImpl>(ShopByBrandsFragmentViewModelImpl::class.java)

        // Starts the load; the rows are polled below.
        brands.getAllBrands()

        // Rows become brand names, "banner" for the banner, and toString for the rest, which shows
        // the letter headers as their letters.
        val rows = StandIn.await { brands.list.value }.map {
            when (val data = it.data) {
                is LocalBrand -> data.name
                is LocalBanner -> "banner"
                else -> data.toString()
            }
        }
        // The same shape the letter rules test builds by hand: banner first, then each letter
        // followed by its brands.
        assertEquals(listOf("banner", "M", "Maison Azur", "R", "Rose Atelier", "V", "Valnodor"), rows)
    }

    @Test
    fun theBrandsLinkOpensTheShopOnTheBrandsTabWithItsBrands() {
        // The shop as the brands link opens it (AppCoordinatorImpl.gotoShop).
        val shop = Robolectric.buildActivity(ShopActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ShopActivity::class.java)
                .putExtra(BaseActivity.DATA_KEY, "{\"shopType\": \"by_brands\"}")).setup().get()

        // The list is looked up in the activity's own views, so the count is what the adapter
        // actually shows.
        val brands = shop.findViewById<RecyclerView>(R.id.rv_by_brands)!!
        // Seven rows: one banner, three letters and three brands.
        assertEquals(7, StandIn.await { brands.adapter?.itemCount })
        // Loaded again, as a focus before the first answer asks: the list keeps one divider.
        val tab = shop.supportFragmentManager.fragments.filterIsInstance<ShopByBrandsFragment>().single()
        // ViewModelCompat gives the fragment's own view model, so this second load goes to the
        // instance the shown list is bound to.
        ViewModelCompat.getViewModel(tab, ShopByBrandsFragmentViewModelImpl::class.java).getAllBrands()
        StandIn.settle()
        // A second load must not add another divider to the list.
        assertEquals(1, brands.itemDecorationCount)
    }

    @Test
    fun aSearchedTermShowsItsSuggestionsBySection() {
        val shop = get<ShopActivityViewModelImpl>(ShopActivityViewModelImpl::class.java)

        // The term reaches the view model through the timeout path, as if typing had paused.
        shop.onTextTimeout(null, "Lip", true)

        // takeIf waits past any list of one row, so the check sees the full result sections.
        val types = StandIn.await { shop.suggestionsSearchListItemList.value?.takeIf { it.size > 1 } }.map { it.type }
        // Scan entry, then a products section with two items and a more button, a categories
        // section with one item, and a relevant research section with one item.
        assertEquals(listOf(Type.SCAN_SEARCH, Type.TITLE, Type.PRODUCT_ITEM, Type.PRODUCT_ITEM, Type.PRODUCT_MORE_BTN_ITEM,
                Type.TITLE, Type.CATEGORY_ITEM, Type.TITLE, Type.RELEVANT_RESEARCH_ITEM), types)
        // The search text is stored lower-cased: "Lip" becomes "lip".
        assertEquals("lip", shop.searchText.value)
    }

    @Test
    fun anEmptySearchShowsTheScanTheHistoryAndThePopularSearches() {
        // History is cleared first, so "oud" is the only history entry afterwards.
        get<SearchHistorySingleton>(SearchHistorySingleton::class.java).removeHistory()
        val shop = get<ShopActivityViewModelImpl>(ShopActivityViewModelImpl::class.java)
        // onViewReady runs before the search, as when the screen opens.
        shop.onViewReady()
        // The IME search is what records "oud" in the history, as checked below.
        shop.onImeSearchButtonClicked(null, "oud", true)

        // The popular searches come once the stand-in has answered.
        val rows = StandIn.await {
            // Clearing the text is repeated on each poll, so the list is rebuilt once the popular
            // searches have arrived.
            shop.onTextChanged(null, "", false)
            shop.suggestionsSearchListItemList.value?.takeIf { rows -> rows.any { it.type == Type.POPULAR_SEARCH_ITEM } }
        }

        // The scan entry heads the empty-search list.
        assertEquals(Type.SCAN_SEARCH, rows.first().type)
        assertEquals(listOf("oud"), rows.filter { it.type == Type.HISTORY_ITEM }.map { it.searchHistoryModel.text })
        // Popular searches keep the order they arrive in, and "oud" may appear both here and in
        // the history.
        assertEquals(listOf("lipstick", "oud", "mascara"), rows.filter { it.type == Type.POPULAR_SEARCH_ITEM }.map { it.popularSearchModel.name })
        // With empty text the scan icon is hidden.
        assertEquals(true, shop.hideScanIcon.value)
    }

    /**
     * Builds a zxing Result with only the text and CODE_39 format, with no raw bytes or result
     * points, and no source image in the BarcodeResult.
     */
    private fun scan(scanner: BarCodeScannerActivityViewModelImpl, code: String) =
            scanner.barcodeResult(BarcodeResult(Result(code, null, null, BarcodeFormat.CODE_39), null))

    @Test
    fun aScannedProductCodeIsFound() {
        val scanner = get<BarCodeScannerActivityViewModelImpl>(BarCodeScannerActivityViewModelImpl::class.java)

        // A code the backend knows, so the lookup below succeeds.
        scan(scanner, "P4000")

        // Waits until the lookup has produced any result, then expects true.
        assertEquals(true, StandIn.await { scanner.scanSearchResult.value })
    }

    @Test
    fun anUnknownCodeShowsItsMessageAndScansAgainAfterTheTimer() {
        val scanner = get<BarCodeScannerActivityViewModelImpl>(BarCodeScannerActivityViewModelImpl::class.java)

        // An unknown code, so the result below is false.
        scan(scanner, "NO-SUCH-CODE")

        assertEquals(false, StandIn.await { scanner.scanSearchResult.value })
        // The not-found message is the string resource's id, not its text.
        assertEquals(R.string.search_scan_product_not_found, scanner.scannerStatusMessage.value)
        // The timer is set to the view model's not-found duration.
        assertEquals(BarCodeScannerActivityViewModelImpl.NOT_FOUND_MESSAGE_DURATION, scanner.timer.value)
        // Ends the timer by hand, so the next scan is handled.
        scanner.timerFinished()
        scan(scanner, "P4000")
        // takeIf { it } waits past the earlier false until the new lookup answers true.
        assertEquals(true, StandIn.await { scanner.scanSearchResult.value?.takeIf { it } })
    }

    @Test
    fun aPromotionBannerOpensItsDetails() {
        // The banner is parsed by Gson from JSON holding only its title, description, legals and
        // visual.
        val banner = Gson().fromJson("{\"promotionTitle\": \"Velvet week\", \"promotionDescription\": \"Two for one\"," +
                " \"promotionLegals\": \"Until Sunday\", \"promotionVisual\": \"https://www.store-sa.example/p.jpg\"}",
                LocalPromotionBanner::class.java)
        // The coordinator comes straight from Koin, and its push is read through pushed().
        get<ShopCoordinatorImpl>(ShopCoordinatorImpl::class.java).onPromoBannerClicked(banner)
        val (screen, params) = pushed()
        val details = get<PromoBannerDetailsActivityViewModelImpl>(PromoBannerDetailsActivityViewModelImpl::class.java)

        // The details view model reads the banner back from the pushed params.
        details.onViewReady(params)

        assertEquals(PromoBannerDetailsActivity::class.java, screen)
        // All four fields survive the trip through the params, in title, description, legals,
        // image order.
        assertEquals(listOf("Velvet week", "Two for one", "Until Sunday", "https://www.store-sa.example/p.jpg"),
                listOf(details.title.value, details.description.value, details.legals.value, details.image.value))
    }
}
