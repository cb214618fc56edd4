/*
 * Turns one product's JSON into a list tile through Gson and LocalProductMainDetails, which also
 * reads the preferences. It then checks the tile's displayed name, discount tag, flag and price,
 * including how the brand no-discount list removes the tag.
 */
package fr.valnodor.aoc2.utils

import com.google.gson.Gson
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.data.productslist.remote.RemoteProductListDetails
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductTileTest {

    private val preferences = KoinJavaComponent.get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    /**
     * Only the brand id varies between tiles, so the tag can be checked against the no-discount
     * brand list. The product has two flags: a dynamic one with priority 1 and a promotion with
     * priority 5.
     */
    private fun tile(brand: String) = LocalProductMainDetails(Gson().fromJson("""{"product_id":"p1","product_name":"Rouge - Matte",
        "currency":"SAR","c_price":12.5,"c_actualDiscount":23.7,"c_brand":{"id":"$brand","name":"Brand"},
        "c_productFlags":[{"type":"dynamic","priority":1,"textAoc":"Flash"},{"type":"promotion","priority":5,"text1":"Promo"}]}""",
            RemoteProductListDetails::class.java), preferences)

    @Test
    fun aListTileFloorsItsDiscountAndPrefersAStaticFlag() {
        // A brand on this list gets no discount tag.
        preferences.setBrandsNoDiscountList("quiet")

        val product = tile("LOUD")
        // The discount of 23.7 shows as -20%, rounded down rather than to the nearest integer. The
        // promotion flag's "Promo" wins over the dynamic flag despite its larger priority number.
        // The price 12.5 gets two decimals and the currency after it.
        assertEquals(listOf("Rouge\nMatte", "-20%", "Promo", "12.50 SAR"),
                listOf(product.name, product.tag, product.flag.text, product.formattedPrice))
        // The brand id "Quiet" matches the list entry "quiet", so the brand check ignores case.
        assertNull(tile("Quiet").tag)
    }
}
