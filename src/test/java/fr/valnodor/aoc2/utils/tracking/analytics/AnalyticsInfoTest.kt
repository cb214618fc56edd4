/*
 * Checks three analytics builders. AnalyticsUserInfoUtils.fillUserInfo fills a map from the
 * preferences' authenticated user. AnalyticsOrderInfoUtils.getFbaEventsMap fills one from an order
 * and a basket parsed with Gson. CategoryScreenData names a category page after its level. Values
 * are compared as lists so one assertion shows every field, and Int against String matters, since
 * assertEquals compares values of different types as unequal.
 */
package fr.valnodor.aoc2.utils.tracking.analytics

import com.google.gson.Gson
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.order.remote.Order
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.tracking.treestructure.CategoryEnvTemplate
import fr.valnodor.aoc2.utils.tracking.treestructure.CategoryScreenData
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsInfoTest {

    private val preferences = KoinJavaComponent.get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @Test
    fun userFieldsAreMinusOneWithoutAUserAndFollowTheUsersOrdersOtherwise() {
        // With no user, user_logged is the number 0, the id and type are the string "-1",
        // user_store is the number -1 and the wish list type is "N/N/N".
        preferences.clearAuthenticatedUser()
        val anonymous = AnalyticsUserInfoUtils.fillUserInfo(HashMap(), preferences)
        assertEquals(listOf(0, "-1", "-1", -1, "N/N/N"),
                listOf(anonymous["user_logged"], anonymous["valnodor_user_id"], anonymous["user_type"], anonymous["user_store"], anonymous["user_wishlist_type"]))

        // Gender 1 reports "male", the card "Pre_Achat" reports "unactive_buyer", and having a
        // favourite store makes user_store 1.
        preferences.authenticatedUser = User().apply { gender = 1; valnodorCard = "Pre_Achat"; favoriteStoreId = "s1" }
        // Two in-store orders give a purchase frequency of 2, and the user type reads "new to
        // estore".
        preferences.setUserInStoreOrdersNumber(2)
        val customer = AnalyticsUserInfoUtils.fillUserInfo(HashMap(), preferences)
        assertEquals(listOf(1, "male", "unactive_buyer", "new to estore", 2, 1),
                listOf(customer["user_logged"], customer["user_gender"], customer["user_loyalty_category"], customer["user_type"],
                        customer["user_purchase_frequency"], customer["user_store"]))
    }

    @Test
    fun anOrderReportsItsCouponsPaymentsAndPromotion() {
        // The empty coupon code is dropped, and the others are lowercased and joined with "/".
        // credit_card and GIFT_CERTIFICATE are renamed, while "X" is left out of the payment
        // method. The order number is lowercased.
        val order = Gson().fromJson("""{"order_no":"ORD1","coupon_items":[{"code":"A"},{"code":""},{"code":"B"}],
            "payment_instruments":[{"payment_method_id":"credit_card"},{"payment_method_id":"GIFT_CERTIFICATE"},{"payment_method_id":"X"}]}""",
                Order::class.java)
        // A basket item with a sales price, together with the coupons, makes the promotion read
        // "coupon code and crossed out price".
        val basket = Gson().fromJson("""{"basket_id":"b1","product_items":[{"c_salesPrice":9.5}]}""", RemoteBasket::class.java)

        val event = AnalyticsOrderInfoUtils.getFbaEventsMap(order, basket)

        assertEquals(listOf("ord1", "a/b", "credit card/gift card", "coupon code and crossed out price"),
                listOf(event["transaction_id"], event["coupon"], event["order_payment_method"], event["order_promotion"]))
    }

    @Test
    fun aCategoryScreenIsNamedAfterItsLevel() {
        val top = CategoryScreenData(TreeStructure.Category, "Makeup", null, null, CategoryEnvTemplate.TopCategory, null)
        val product = CategoryScreenData(TreeStructure.Category, "Makeup", "Lips", null, CategoryEnvTemplate.ProductPage, "Lip Balm")

        // Names are lowercased. The missing subcategory gives an empty string, and a top
        // category's page is named "home " plus the category.
        assertEquals(listOf("makeup", "", "top category", "home makeup"),
                listOf(top.getPageTopCat(), top.getPageSubCategory(), top.getEnvTemplate(), top.getPageName()))
        // A product page is named after its product, not its category.
        assertEquals("lip balm", product.getPageName())
    }
}
