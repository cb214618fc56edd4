/*
 * Opens the screens pushed from the product page and the reviews. A pushed screen is rebuilt from
 * the static activityParams event, while one started with startActivity is taken from the
 * application's next started intent. React Native screens are then driven through performAction,
 * whose Callback answer is awaited and parsed by Gson as a JSON object. @After puts the user back
 * to a guest so the next test starts logged out.
 */
package fr.valnodor.aoc2.ui.productdetails

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import com.facebook.react.bridge.Callback
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.basket.BasketRepository
import fr.valnodor.aoc2.data.checkout.CheckoutCustomer
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.productsdetails.ProductDetailsRepository
import fr.valnodor.aoc2.data.productsdetails.local.LocalFullProductDetails
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.productdetails.engraving.RNProductEngravingOptionsActivity
import fr.valnodor.aoc2.ui.productdetails.productreviews.RNProductReviewsActivity
import fr.valnodor.aoc2.ui.productdetails.writereview.RNProductWriteReviewActivity
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The screens that the product page and the reviews push, opened
 * as the app opens them and driven as their JS would.
 */
@RunWith(RobolectricTestRunner::class)
class ProductPushedScreensTest {

    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    /**
     * Rx is reset before the user is forgotten, and customerId is cleared because a test here sets
     * it directly.
     */
    @After
    fun guestAgain() {
        StandIn.rxReset()
        preferences.customerId = null
        StandIn.forgetUser(preferences)
    }

    /**
     * Called by the tests that need the configs instead of running before each; the engraving test
     * runs without it.
     */
    private fun guestWithTheAppConfig() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        assertTrue(get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst())
    }

    /**
     * The screen class is read from the intent's component, so the intent must name one.
     */
    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** The screen that the last push asked for. */
    private fun pushed(): Activity {
        StandIn.settle()
        // Only the last push is kept, and value!! fails if nothing was pushed.
        val params = BaseCoordinatorImpl.activityParams.value!!
        return start(Intent(RuntimeEnvironment.getApplication(), params.activity).putExtra(BaseActivity.DATA_KEY, params.params))
    }

    private class Answer : Callback {
        var value: String? = null
        /**
         * Keeps the first argument, which must be a String.
         */
        override fun invoke(vararg args: Any?) { value = args[0] as String }
    }

    private fun RNBaseActivity<*>.perform(action: String, params: String): JsonObject {
        val answer = Answer()
        activityViewModel!!.performAction(action, params, answer)
        // Waits for the answer, then fails unless it parses to a JSON object.
        return JsonParser.parseString(StandIn.await { answer.value }).asJsonObject
    }

    @Test
    fun aPictureOpensOnTheWholeScreenAndClosesBackToTheProduct() {
        guestWithTheAppConfig()
        get<ShopCoordinatorImpl>(ShopCoordinatorImpl::class.java).onProductDetailsImageClicked("https://www.store-sa.example/products/P1000-1.jpg")
        val picture = pushed()
        // The image click pushes the full-screen picture screen.
        assertTrue(picture is ProductDetailsImageFullScreenActivity)

        picture.findViewById<ImageView>(R.id.iv_full_screen_close)!!.performClick()
        StandIn.settle()
        // The close icon has finished the picture screen once its posted work has run.
        assertTrue(picture.isFinishing)
    }

    @Test
    fun aLoggedInCustomerWritesAReviewWithAPhotoFromTheReviews() {
        guestWithTheAppConfig()
        // Both the logged-in flag and a customer id are set; the id is what the submitted review
        // reports as its author.
        preferences.setUserLoggedIn(true)
        preferences.customerId = "c0001"
        val reviews = start(Intent(RuntimeEnvironment.getApplication(), RNProductReviewsActivity::class.java)
                .putExtra(BaseActivity.DATA_KEY, "{\"productMasterId\": \"P1000\"}")) as RNBaseActivity<*>
        reviews.activityViewModel!!.push("reviews.form", "{}", Answer())
        // The form is taken from the application's next started intent and built from it.
        val form = start(StandIn.await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }) as RNBaseActivity<*>
        assertTrue(form is RNProductWriteReviewActivity)

        val fields = form.perform("REVIEWS_LOAD_FORM", "{}").getAsJsonObject("Data").getAsJsonObject("Fields")
        assertTrue(fields.getAsJsonObject("rating").get("Required").asBoolean)
        val photo = File.createTempFile("review", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 0, 16)) }
        // The upload's answer gives the photo's URL under Photo.Sizes.normal.Url, which the review
        // then cites.
        val photoUrl = form.perform("REVIEWS_UPLOAD_PHOTO", "{\"uri\": \"${photo.toURI()}\"}")
                .getAsJsonObject("Photo").getAsJsonObject("Sizes").getAsJsonObject("normal").get("Url").asString
        // Left open after reviewtext so each submit below closes the JSON with its own text and
        // brace.
        val review = """{"rating": "4", "title": "Lasts all day", "usernickname": "layla", "photourl_1": "$photoUrl", "reviewtext": """

        // A one-word text is refused with ERROR_FORM_TOO_SHORT on the reviewtext field.
        val tooShort = form.perform("REVIEWS_SUBMIT", "$review \"Nice.\"}")
        assertEquals("ERROR_FORM_TOO_SHORT", tooShort.getAsJsonObject("FormErrors").getAsJsonObject("FieldErrors")
                .getAsJsonObject("reviewtext").get("Code").asString)
        val submitted = form.perform("REVIEWS_SUBMIT", "$review \"A soft colour that stays on until the evening.\"}")
        assertEquals(false, submitted.get("HasErrors").asBoolean)
        // The accepted review names the logged-in customer as author and the uploaded photo first.
        assertEquals(listOf("c0001", photoUrl), submitted.getAsJsonObject("Review").let {
            listOf(it.get("AuthorId").asString, it.getAsJsonArray("Photos")[0].asString) })
    }

    @Test
    fun engravingsAddAnEngravedUnitEachToTheProductsBasketLine() {
        // Its basket is read after both adds.
        val customer = CheckoutCustomer()
        var product: LocalFullProductDetails? = null
        // The master product P1000 is loaded through the repository's callback; only the success
        // callback sets product.
        get<ProductDetailsRepository>(ProductDetailsRepository::class.java).loadProduct(object : ProductDetailsRepository.FullProductCallback {
            override fun onReceivedFullProductDetails(localFullProductDetails: LocalFullProductDetails) { product = localFullProductDetails }
            override fun onErrorFullProductDetails(throwable: Throwable) {}
            override fun onAnyFullProductDetails() {}
        }, "P1000", false)
        // Opening the engraving options pushes their screen with the loaded product.
        get<ShopCoordinatorImpl>(ShopCoordinatorImpl::class.java).onProductEngravingOptionsClicked(StandIn.await { product })
        val engraving = pushed() as RNBaseActivity<*>
        assertTrue(engraving is RNProductEngravingOptionsActivity)

        // The lipstick's line (one unit) gets an engraved unit; the cream, not in the basket, a line.
        assertEquals("success", engraving.perform("ADD_TO_BASKET", "{\"productId\": \"P1000\", \"engraves\": [{\"text\": \"LAYLA\"}]}").get("result").asString)
        assertEquals("success", engraving.perform("ADD_TO_BASKET", "{\"productId\": \"P5000\", \"engraves\": [{\"text\": \"A\"}, {\"text\": \"B\"}]}").get("result").asString)

        val basket = customer.basket()
        val lipstick = basket.getBasketItemByVariantId("P1000")!!
        // The line had one unit, and the engraved one makes two; its engraveDetails JSON holds the
        // first engraving's text.
        assertEquals(2, lipstick.quantity)
        assertEquals("LAYLA", JsonParser.parseString(lipstick.engraveDetails).asJsonObject.getAsJsonArray("engraves")[0].asJsonObject.get("text").asString)
        // Two engravings for the cream give its new line two units.
        assertEquals(2, basket.getBasketItemByVariantId("P5000")!!.quantity)
        assertEquals(3, get<BasketRepository>(BasketRepository::class.java).remoteBasket.productItems!!.size)
    }
}
