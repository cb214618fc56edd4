/*
 * Drives the product's React Native screens as their JS would. Notify-me is opened through the app
 * coordinator's push. The reviews, their filter groups and refinements are opened through
 * startActivity. Each test starts as a guest with the remote and English configs loaded. A
 * screen's next one is taken from the application's started intents and built with Robolectric.
 * Actions go through performAction, and their answers are captured by Answer, awaited and parsed
 * as JSON.
 */
package fr.valnodor.aoc2.ui.productdetails

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.facebook.react.bridge.Callback
import com.google.gson.JsonParser
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.productsdetails.local.RNNotifyMeData
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.productdetails.notifyme.RNProductNotifyMeActivity
import fr.valnodor.aoc2.ui.productdetails.productreviews.RNProductReviewsActivity
import fr.valnodor.aoc2.ui.productdetails.productreviews.RNProductReviewsGroupsActivity
import fr.valnodor.aoc2.ui.productdetails.productreviews.RNProductReviewsRefinementsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The product's React Native screens, opened as the app opens them and driven as their JS would. */
@RunWith(RobolectricTestRunner::class)
class ProductRNScreensTest {

    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    /**
     * Runs before each test so every screen opens for a guest with the English settings in place.
     */
    @Before
    fun guestWithTheAppConfig() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        assertTrue(get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst())
    }

    /** Starts a screen with the intent that BaseActivity.bindCoordinator builds for a push. */
    private fun start(intent: Intent): RNBaseActivity<*> {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        // The cast fails for any screen that is not an RNBaseActivity.
        return Robolectric.buildActivity(screen, intent).setup().get() as RNBaseActivity<*>
    }

    private fun intentOf(params: ActivityParams) = Intent(RuntimeEnvironment.getApplication(), params.activity)
            .putExtra(BaseActivity.DATA_KEY, params.params)

    /** The screen that the front screen starts next. */
    private fun next(): RNBaseActivity<*> = start(StandIn.await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity })

    /** Calls the JS callback's way in and keeps what it is answered. */
    private class Answer : Callback {
        var value: String? = null
        // Keeps the first answer argument as a String; a later answer overwrites it.
        override fun invoke(vararg args: Any?) { value = args[0] as String }
    }

    @Test
    fun aCustomerAsksToBeToldWhenAShadeIsBackAndTheScreenClosesOnPop() {
        // Only the variant id is given; the push lands on the static activityParams event.
        get<AppCoordinatorImpl>(AppCoordinatorImpl::class.java).onNotifyMeButtonClicked(RNNotifyMeData(null, "P1000-02", null))
        StandIn.settle()
        val notifyMe = start(intentOf(BaseCoordinatorImpl.activityParams.value!!))
        assertTrue(notifyMe is RNProductNotifyMeActivity)

        val answer = Answer()
        notifyMe.activityViewModel!!.performAction("NOTIFY", "{\"mail\": \"omar@example.com\"}", answer)
        // A first request for the mail answers success in its result field.
        assertEquals("success", JsonParser.parseString(StandIn.await { answer.value }).asJsonObject.get("result").asString)

        val again = Answer()
        notifyMe.activityViewModel!!.performAction("NOTIFY", "{\"mail\": \"omar@example.com\"}", again)
        // The same mail again answers code 409 and shows the server's message as a toast.
        assertEquals(409, JsonParser.parseString(StandIn.await { again.value }).asJsonObject.get("code").asInt)
        assertEquals("Client already registered for this product", ShadowToast.getTextOfLatestToast())

        notifyMe.activityViewModel!!.pop()
        StandIn.settle()
        // Popping has finished the notify-me screen once the looper has run.
        assertTrue(notifyMe.isFinishing)
    }

    @Test
    fun reviewsAreReadThenFilteredByAGroupsRefinement() {
        val reviews = start(Intent(RuntimeEnvironment.getApplication(), RNProductReviewsActivity::class.java)
                .putExtra(BaseActivity.DATA_KEY, "{\"productMasterId\": \"P1000\"}"))
        val all = Answer()
        // Offset 0 with Rating:desc returns P1000's three reviews from the highest rating down.
        reviews.activityViewModel!!.performAction("REVIEWS_LOAD_DATA", "{\"offset\": 0, \"orderBy\": \"Rating:desc\"}", all)
        assertEquals(listOf(5, 4, 2), JsonParser.parseString(StandIn.await { all.value }).asJsonObject
                .getAsJsonArray("Results").map { it.asJsonObject.get("Rating").asInt })

        // The reviews' JS opens the filter groups, which open a group's refinements.
        reviews.activityViewModel!!.push("shop.reviews.filter.groups", "{}", Answer())
        val groups = next()
        assertTrue(groups is RNProductReviewsGroupsActivity)
        // The groups screen receives the product under productId, taken from the reviews'
        // productMasterId.
        assertEquals("{\"productId\":\"P1000\"}", groups.activityViewModel!!.bundle.value!!.getString("data"))
        groups.activityViewModel!!.push("shop.reviews.filter.refinements", "{\"groupId\": \"rating\", \"groupName\": \"Rating\"}", Answer())
        val refinements = next()
        assertTrue(refinements is RNProductReviewsRefinementsActivity)
        // The refinements title is the group name in capitals.
        assertEquals("RATING", refinements.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())

        val endText = refinements.findViewById<TextView>(R.id.toolbar_end_text)!!
        // The end text stays hidden until the clear action has been sent and settled.
        assertEquals(View.GONE, endText.visibility)
        refinements.activityViewModel!!.performAction("REVIEWS_PUT_CLEAR", "{}", Answer())
        StandIn.settle()
        assertEquals(View.VISIBLE, endText.visibility)
        val filtered = Answer()
        // The rating:gte:4 filter drops the 2-star review.
        refinements.activityViewModel!!.performAction("REVIEWS_LOAD_DATA", "{\"offset\": 0, \"orderBy\": \"Rating:desc\", \"filters\": [\"rating:gte:4\"]}", filtered)
        assertEquals(listOf(5, 4), JsonParser.parseString(StandIn.await { filtered.value }).asJsonObject
                .getAsJsonArray("Results").map { it.asJsonObject.get("Rating").asInt })

        refinements.activityViewModel!!.pop()
        StandIn.settle()
        assertTrue(refinements.isFinishing)
    }
}
