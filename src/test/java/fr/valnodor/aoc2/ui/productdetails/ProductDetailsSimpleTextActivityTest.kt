/*
 * Opens the product text-section screen with a Gson-encoded OtherInformationSection under
 * DATA_KEY. It checks the title and text shown, then checks that the up button closes the screen.
 */
package fr.valnodor.aoc2.ui.productdetails

import android.content.Intent
import android.widget.TextView
import com.google.gson.Gson
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productsdetails.local.OtherInformationSection
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.custom.horizantalviews.InformationSectionType
import fr.valnodor.aoc2.ui.custom.horizantalviews.SectionContentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A product page's text section, opened with the section as ShopCoordinatorImpl.goToSimpleTextActivity sends it. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsSimpleTextActivityTest {

    @Test
    fun theIngredientsSectionShowsItsTitleAndItsLinesAndClosesOnBack() {
        // The title is a translation key, and the content mixes a newline with a bold tag.
        val section = OtherInformationSection(InformationSectionType.TEXT_ARROW, "products_pdp_moreInfo_ingredients",
                "Aqua\nGlycerin, <b>Parfum</b>", SectionContentType.TEXT)
        val screen = Robolectric.buildActivity(ProductDetailsSimpleTextActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), ProductDetailsSimpleTextActivity::class.java)
                        .putExtra(BaseActivity.DATA_KEY, Gson().toJson(section))).setup().get()

        // The key's label is shown in capitals.
        assertEquals("INGREDIENTS", screen.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        // The bold markup is gone from the shown text while the line break stays.
        assertEquals("Aqua\nGlycerin, Parfum", screen.findViewById<TextView>(R.id.tv_content_text)!!.text.toString())

        screen.findViewById<android.view.View>(R.id.toolbar_up_button)!!.performClick()
        // The main looper is idled so anything the click posted has run before isFinishing is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
