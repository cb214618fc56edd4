/*
 * Tests the filter screens of a product list through their view models. Every screen reads and
 * writes the shared FiltersSingleton, which the setup starts on the makeup list. Each view model
 * comes from Koin, is bound, gets its JSON params through onViewReady, and StandIn.settle runs
 * before the test reads its LiveData. Moves between screens are read from
 * BaseCoordinatorImpl.activityParams, and the pushed params are handed to the next screen's
 * onViewReady the way its activity would hand them over.
 */
package fr.valnodor.aoc2.ui.productslist

import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.productslist.filter.FilterActivity
import fr.valnodor.aoc2.ui.productslist.filter.FilterActivityViewModelImpl
import fr.valnodor.aoc2.ui.productslist.filter.FiltersSingleton
import fr.valnodor.aoc2.ui.productslist.filter.filterbrandcriteria.FilterBrandCriteriaActivity
import fr.valnodor.aoc2.ui.productslist.filter.filterbrandcriteria.FilterBrandCriteriaActivityViewModelImpl
import fr.valnodor.aoc2.ui.productslist.filter.filtercategorycriteria.FilterCategoryCriteriaActivityViewModelImpl
import fr.valnodor.aoc2.ui.productslist.filter.filterpricecriteria.FilterPriceCriteriaActivityViewModelImpl
import fr.valnodor.aoc2.ui.wishlist.ScreenViewModels
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/**
 * The filter screens of a product list, at their view models as Koin gives them (their
 * layouts are data-bound), against the backend stand-in's product search.
 */
@RunWith(RobolectricTestRunner::class)
class FilterScreensTest {

    /**
     * One instance for the whole test, the same one every filter screen works on, so a choice made
     * on one screen shows on the others.
     */
    private val filters = get<FiltersSingleton>(FiltersSingleton::class.java)

    @Before
    fun standIn() {
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        StandIn.rxOnTestThread()
        // The makeup list: lipsticks by Valnodor (89.00) and Rose Atelier (96.00 on sale), a
        // Valnodor mascara (35.00) and a Rose Atelier foundation (160.00).
        filters.startList("makeup", null, null, null)
    }

    @After
    fun stop() = StandIn.rxReset()

    /**
     * A null params string opens the filter screen with no category of its own, as the last test
     * checks.
     */
    private fun filterScreen(params: String?): FilterActivityViewModelImpl {
        val screen = ScreenViewModels.bound(get<FilterActivityViewModelImpl>(FilterActivityViewModelImpl::class.java))
        screen.onViewReady(params)
        // Settling before returning means the criteria and the product count are loaded when the
        // caller reads them.
        StandIn.settle()
        return screen
    }

    @Test
    fun aBrandChosenOnItsScreenReachesTheListsRequest() {
        val filter = filterScreen("{\"categoryId\": \"makeup\"}")
        // All four products of the makeup list match before any filter is chosen.
        assertEquals(listOf("Category", "Brand", "Price"), filter.criteria.value!!.map { it.label })
        assertEquals(4, filter.productsCount.value)

        // Index 1 is Brand, following the order of labels asserted just above.
        filter.onCriteriaClicked(filter.criteria.value!![1])
        StandIn.settle()
        // The coordinator publishes the screen to open instead of starting it, so the test reads
        // the target class and its params from here.
        val pushed = BaseCoordinatorImpl.activityParams.value!!
        assertEquals(FilterBrandCriteriaActivity::class.java, pushed.activity)
        val brands = ScreenViewModels.bound(get<FilterBrandCriteriaActivityViewModelImpl>(FilterBrandCriteriaActivityViewModelImpl::class.java))
        brands.onViewReady(pushed.params)
        StandIn.settle()
        // The brands list flips the brand's check, then tells.
        val roseAtelier = brands.values.value!!.first { it.value == "rose-atelier" }
        // The test sets the check first, because the view model is only told once the row has
        // flipped.
        roseAtelier.isSelected = true
        brands.onBrandClicked(roseAtelier)
        StandIn.settle()
        // Two products are left: the Rose Atelier lipstick and its foundation.
        assertEquals(2, brands.productsCount.value)
        // The other brand stays on offer, to be chosen as well.
        assertEquals(listOf("Valnodor (2)", "Rose Atelier (2)"), brands.values.value!!.map { it.label + " (" + it.hitCount + ")" })

        // onResume makes the main filter screen read the shared filters again, as it does when the
        // brand screen closes.
        filter.onResume()
        StandIn.settle()
        filter.onApplyClicked()
        // The category refinement stays in refine_3 and the chosen brand is added as refine_4.
        assertEquals(mapOf("refine_3" to "cgid=makeup", "refine_4" to "c_brand=rose-atelier"), filters.applied.value)
    }

    @Test
    fun aPriceRangeTypedInKeepsTheProductsBetweenItsBounds() {
        val prices = ScreenViewModels.bound(get<FilterPriceCriteriaActivityViewModelImpl>(FilterPriceCriteriaActivityViewModelImpl::class.java))
        prices.onViewReady("{\"criteriaTitle\": \"Price\"}")
        StandIn.settle()

        // An empty maximum becomes the upper bound 999999, as the refinement below shows; a
        // minimum of 50 drops the 35.00 mascara and keeps 89.00, 96.00 and 160.00, so 3.
        prices.onPriceRangeEntered("50", "")
        StandIn.settle()
        assertEquals(3, prices.productsCount.value)
        // requestRefinements shows the refinements the next request would send, with nothing
        // applied.
        assertEquals(mapOf("refine_3" to "cgid=makeup", "refine_4" to "price=(50..999999)"), filters.requestRefinements())
    }

    @Test
    fun aSubCategoryChosenOpensTheFilterScreenOnItAndChosenAgainLeavesIt() {
        val categories = ScreenViewModels.bound(get<FilterCategoryCriteriaActivityViewModelImpl>(FilterCategoryCriteriaActivityViewModelImpl::class.java))
        categories.onViewReady("{\"criteriaTitle\": \"Category\", \"criteriaId\": \"cgid\"}")
        StandIn.settle()
        // Choosing a subcategory pushes a new filter screen with params that name it; that screen
        // counts the 2 lipsticks.
        categories.onValueClicked(categories.values.value!!.first { it.value == "lips" })
        StandIn.settle()
        val pushed = BaseCoordinatorImpl.activityParams.value!!
        assertEquals(FilterActivity::class.java, pushed.activity)

        val lips = filterScreen(pushed.params)
        assertEquals(2, lips.productsCount.value)

        // Choosing lips again leaves the subcategory, so the screen is pushed with null params and
        // counts all 4 makeup products again.
        categories.onViewReady("{\"criteriaTitle\": \"Category\", \"criteriaId\": \"cgid\"}")
        StandIn.settle()
        categories.onValueClicked(categories.values.value!!.first { it.value == "lips" })
        StandIn.settle()
        assertEquals(null, BaseCoordinatorImpl.activityParams.value!!.params)
        assertEquals(4, filterScreen(null).productsCount.value)
    }
}
