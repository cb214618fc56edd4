/*
 * Exercises two list rules on data built in the test, without the backend. The first is
 * LetterScroller's mapping from a letter to an adapter position over a hand-made ByBrandAdapter.
 * The second is how SubCategoriesViewModelImpl opens and closes a sub-category's children in its
 * flat list. Because the rows are given here, the expected positions and orders follow directly
 * from them.
 */
package fr.valnodor.aoc2.ui.shop

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import fr.valnodor.aoc2.data.brands.local.LocalBrand
import fr.valnodor.aoc2.data.categories.local.LocalBanner
import fr.valnodor.aoc2.data.model.subcategories.SubCategory
import fr.valnodor.aoc2.data.subcategories.local.LocalSubCategory
import fr.valnodor.aoc2.ui.custom.letterscroller.LetterScroller
import fr.valnodor.aoc2.ui.shop.main.bybrands.ByBrandAdapter
import fr.valnodor.aoc2.ui.shop.main.bybrands.ByBrandClickListener
import fr.valnodor.aoc2.ui.shop.main.bybrands.ByBrandItem
import fr.valnodor.aoc2.ui.shop.main.bysubcategories.SubCategoriesViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules under the shop hub: the brands' letter column and the sub-categories tree. */
@RunWith(RobolectricTestRunner::class)
class ShopHubRulesTest {

    /**
     * One application context serves both the list views and the adapter.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aLetterJumpsToItsSectionOrTheNextOneThatHasBrands() {
        // Each brand is parsed by Gson from JSON that carries only id and name, both set to the
        // given name.
        fun brand(name: String) = ByBrandItem(4, Gson().fromJson("{\"id\": \"$name\", \"name\": \"$name\"}", LocalBrand::class.java))
        // Positions as built: banner 0, "M" 1, Maison Azur 2, "R" 3, Rose Atelier 4, "V" 5,
        // Valnodor 6. So "N" falls forward to "R" at 3, "Z" lands on the last row at 6, and "A"
        // lands on the banner at 0.
        val rows = listOf(ByBrandItem(0, LocalBanner("banner.jpg", null)), ByBrandItem(3, "M"), brand("Maison Azur"),
                ByBrandItem(3, "R"), brand("Rose Atelier"), ByBrandItem(3, "V"), brand("Valnodor"))
        val list = RecyclerView(context)
        // The click listener does nothing; only positions are read.
        list.adapter = ByBrandAdapter(rows, object : ByBrandClickListener {
            override fun onBrandClicked(brand: LocalBrand) {}
            override fun onBrandBannerClicked(bannerDeepLink: String?) {}
        }, context)
        // The scroller is given the list after its adapter is set, so the adapter holds the rows
        // above when positions are asked for.
        val scroller = LetterScroller(context).apply { setRecyclerView(list) }

        // The banner heads the list under "A"; nothing comes after "V".
        assertEquals(listOf(0, 3, 3, 6), listOf('A', 'N', 'R', 'Z').map { scroller.positionForLetter(it) })
    }

    @Test
    fun aSubCategoryWithChildrenOpensAndClosesThem() {
        // A node made without children keeps subCategories null.
        fun node(name: String, children: List<SubCategory>? = null) = SubCategory().apply { id = name; this.name = name; subCategories = children }
        val lipstick = node("Lipstick")
        // Lipstick appears twice: as a child in the Lips model node, and as a LocalSubCategory
        // added to the Lips row's own list.
        val lips = LocalSubCategory(node("Lips", listOf(lipstick)), 0).apply { subCategories.add(LocalSubCategory(lipstick, 1)) }
        val eyes = LocalSubCategory(node("Eyes"), 0)
        val viewModel = get<SubCategoriesViewModelImpl>(SubCategoriesViewModelImpl::class.java)
        // The starting flat list is Lips then Eyes.
        viewModel.onReceivedSubCategories(listOf(lips, eyes))

        // The first click on Lips inserts Lipstick right after it; the names are copied out before
        // the second click replaces the value.
        viewModel.onSubCategoryClicked(lips)
        val opened = viewModel.subCategories.value!!.map { it.name }
        // A second click on the same row removes the child again, giving back the starting list.
        viewModel.onSubCategoryClicked(lips)

        assertEquals(listOf("Lips", "Lipstick", "Eyes"), opened)
        assertEquals(listOf("Lips", "Eyes"), viewModel.subCategories.value!!.map { it.name })
    }
}
