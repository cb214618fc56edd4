/*
 * Tests the product list's view model against StandIn's product search. openedList binds the view
 * model from Koin and passes a ProductParentInfo to onViewReady, as ProductsListActivity does
 * after reading the params the shop pushes, then settles. productIds reads only the product rows
 * of productsListElements, whose first row is the total count. Filters go through the shared
 * FiltersSingleton, yet each list keeps its own. The wishlist test and the paging test change
 * shared state and undo it in a finally block.
 */
package fr.valnodor.aoc2.ui.productslist

import com.google.gson.Gson
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.data.productslist.local.ProductListInfo
import fr.valnodor.aoc2.data.productslist.remote.ProductParentInfo
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.productslist.filter.FiltersSingleton
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl
import fr.valnodor.aoc2.ui.wishlist.ScreenViewModels
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import valnodor.standin.StandInServer

/**
 * The product list at its view model as Koin gives it (its layout is data-bound), opened with
 * the params the shop pushes, against the backend stand-in's product search.
 */
@RunWith(RobolectricTestRunner::class)
class ProductsListScreenTest {

    @Before
    fun standIn() {
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        StandIn.rxOnTestThread()
    }

    @After
    fun stop() = StandIn.rxReset()

    private fun openedList(productParentInfo: ProductParentInfo?): ProductsListActivityViewModelImpl {
        val list = ScreenViewModels.bound(get<ProductsListActivityViewModelImpl>(ProductsListActivityViewModelImpl::class.java))
        list.onViewReady(null, productParentInfo)
        StandIn.settle()
        return list
    }

    /**
     * filterIsInstance drops the leading total, an Int, and any other row that is not a product.
     */
    private fun ProductsListActivityViewModelImpl.productIds() =
        productsListElements.value!!.list.filterIsInstance<LocalProductMainDetails>().map { it.productId }

    @Test
    fun aSearchFromTheShopListsTheProductsItFinds() {
        // The shop's free search pushes the product list and does not start it, so its params are
        // read from activityParams.
        get<ShopCoordinatorImpl>(ShopCoordinatorImpl::class.java).onProductFreeSearch("lipstick")
        StandIn.settle()
        val pushed = BaseCoordinatorImpl.activityParams.value!!
        assertEquals(ProductsListActivity::class.java, pushed.activity)

        // The params as ProductsListActivity reads them.
        val list = openedList(Gson().fromJson(pushed.params, ProductListInfo::class.java).productParentInfo)

        assertEquals("lipstick", list.productsTitle.value)
        // The total comes first, then the products.
        assertEquals(2, list.productsListElements.value!!.list[0])
        assertEquals(listOf("P1000-01", "P6000"), list.productIds())
        // True because the search found products; the no-result test below checks the false case.
        assertTrue(list.enableSortFilterButtons.value!!)
    }

    @Test
    fun aSortedCategoryKeepsItsSortWhenAFilterIsApplied() {
        val list = openedList(ProductParentInfo("makeup", "Makeup", null, null))
        // Picks the option from those the list offers, so the sort sent is one the screen itself
        // shows.
        val byPrice = list.sortingOptionMutableLiveData.value!!.first { it.sortOption == "price-low-to-high" }

        list.onSortOptionClicked(byPrice)
        StandIn.settle()
        // The products in ascending price order.
        assertEquals(listOf("P4000", "P1000-01", "P6000", "P7000"), list.productIds())

        val filters = get<FiltersSingleton>(FiltersSingleton::class.java)
        filters.setSelected("c_brand", "rose-atelier", true)
        // apply acts on the list open most recently, here the makeup list.
        filters.apply()
        StandIn.settle()
        // Only the Rose Atelier products are left, still in price order, so the chosen sort was
        // kept in the new request.
        assertEquals(listOf("P6000", "P7000"), list.productIds())
        assertTrue(list.hasSortOptionSelected.value!!)
    }

    @Test
    fun aListUnderAnotherKeepsItsOwnFilters() {
        // The makeup list is opened with a Valnodor brand filter and the lipstick search after it,
        // so the filter applied below reaches the search, the list opened last.
        val makeup = openedList(ProductParentInfo("makeup", "Makeup", null, null, mapOf("c_brand" to "valnodor")))
        val lipsticks = openedList(ProductParentInfo(null, null, null, "lipstick", null, null, null, null))
        val filters = get<FiltersSingleton>(FiltersSingleton::class.java)
        filters.setSelected("c_brand", "rose-atelier", true)
        filters.apply()
        StandIn.settle()
        assertEquals(listOf("P6000"), lipsticks.productIds())
        // The makeup list still shows its Valnodor products: applying to the search did not touch
        // it.
        assertEquals(listOf("P1000-01", "P4000"), makeup.productIds())

        // Back on the makeup list, its filters are its own again.
        makeup.onFilterButtonClicked()
        assertEquals(mapOf("refine_3" to "cgid=makeup", "refine_4" to "c_brand=valnodor"), filters.requestRefinements())
    }

    @Test
    fun aListOpenedWithFiltersShowsTheFilteredProducts() {
        // As a deep link's "filter_c_brand=rose-atelier" gives it (DeepLinkCoordinatorImpl.goToPLP).
        val list = openedList(ProductParentInfo("makeup", "Makeup", null, null, mapOf("c_brand" to "rose-atelier")))

        assertEquals(listOf("P6000", "P7000"), list.productIds())
        // Opening with filters marks the sort and filter buttons as active, even though no sort
        // was chosen.
        assertTrue(list.hasSortOptionSelected.value!!)
    }

    @Test
    fun aProductsHeartPutsItInTheCustomersWishList() {
        val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
        // The customer id is set by hand after logging in, so the wishlist calls go to customer
        // c0001.
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
        preferences.customerId = "c0001"
        val wishList = get<WishListViewModelImpl>(WishListViewModelImpl::class.java)
        // The wishlist ids are loaded first, so isInWishList reflects the server before the heart
        // is clicked.
        wishList.loadWishlistIds()
        StandIn.settle()
        val list = openedList(ProductParentInfo("makeup", "Makeup", null, null))
        val mascara = list.productsListElements.value!!.list.filterIsInstance<LocalProductMainDetails>().first { it.productId == "P4000" }
        assertFalse(wishList.isInWishList("P4000"))

        // As the product tile's heart tells it (ProductsAdapter).
        list.onWishlistClicked(WishListItemToUpdate(mascara.name, mascara.brand, mascara.category, mascara.productId))
        StandIn.settle()
        // The finally block takes the product back out and forgets the user even when the
        // assertion fails, so other tests find the wishlist and the login as they were.
        try {
            assertTrue(wishList.isInWishList("P4000"))
        } finally {
            wishList.toggle(WishListItemToUpdate(mascara.name, mascara.brand, mascara.category, mascara.productId))
            StandIn.settle()
            StandIn.forgetUser(preferences)
        }
    }

    @Test
    fun aSearchThatFindsNothingSaysSoAndShowsTheBestRated() {
        val list = openedList(ProductParentInfo(null, null, null, "shampoo"))

        // A search with no result shows a single row that carries the search term, and the sort
        // and filter buttons are turned off.
        assertEquals("shampoo", (list.productsListElements.value!!.list.single() as NoMatchTextQuery).queryTerm)
        assertFalse(list.enableSortFilterButtons.value!!)
        // Waits for the recommendations to arrive, then checks that the first list holds products.
        assertTrue(StandIn.await { list.recommendations().value }.first().isNotEmpty())
    }

    @Test
    fun aLongListComesAPageAtATimeWithALoaderRowWhileTheNextPageLoads() {
        // 25 nail lacquers, for a page of 20 and one of 5.
        val shopProducts = StandInServer.start().data().getAsJsonObject("shop").getAsJsonObject("products")
        // The ids run N001 to N025, padded to three digits.
        val ids = (1..25).map { "N%03d".format(it) }
        ids.forEach { id ->
            shopProducts.add(id, com.google.gson.JsonParser.parseString(
                "{\"name\": \"Nail Lacquer $id\", \"brand\": {\"id\": \"valnodor\", \"name\": \"Valnodor\"}, \"price\": 20.0, \"stock\": 5}"))
        }
        try {
            val list = openedList(ProductParentInfo(null, null, null, "lacquer", null, null, null, null))
            assertEquals(20, list.productIds().size)
            // Only the first 20 of 25 are shown, so hasMore is true.
            assertTrue(list.hasMore.value!!)
            val loaderShown = mutableListOf<Boolean>()
            // observeForever records every value emitted, so both showing and hiding the loader
            // are seen.
            list.showLoadMoreIndicator.observeForever { loaderShown.add(it) }

            list.loadMoreProducts()
            StandIn.settle()

            assertEquals(ids, list.productIds())
            // The total row counts all 25 products, not only those loaded.
            assertEquals(25, list.productsListElements.value!!.list[0])
            // The loader row came once, and went once.
            assertEquals(listOf(true, false), loaderShown)
            assertFalse(list.hasMore.value!!)
        } finally {
            // Removed even if the test fails, so the other tests see the catalogue they expect.
            ids.forEach { shopProducts.remove(it) }
        }
    }
}
