package fr.valnodor.aoc2.data.network

import android.util.Base64
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.purchaseHistory.PurchaseHistoryRepository
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.TokenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** The app's token refresh and re-authentication against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshStandInTest {

    /**
     * Fetched when the test instance is built; the tests read and write the stored token and
     * customer id through it.
     */
    private val preferences = KoinJavaComponent.get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @Before
    fun guestWithoutTokenAndRemoteConfig() {
        // Clears any stored user, so the first call starts with no token.
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
    }

    @Test
    fun aGuestTokenIsStoredWithItsCustomerId() {
        // With nothing stored, this call must end with a guest token saved.
        KoinJavaComponent.get<SiteConfigurationRepository>(SiteConfigurationRepository::class.java).loadSiteConfig().blockingFirst()

        val token = preferences.accessToken
        assertTrue(TokenUtils.isGuestToken(token))
        assertTrue(preferences.customerId.startsWith("guest-"))
        assertEquals(TokenUtils.retrieveCustomerIdFromToken(token), preferences.customerId)
    }

    @Test
    fun aRefusedTokenIsRefreshedAsAGuestTokenAndTheCallRetried() {
        // Encodes base64url without padding or line breaks, the encoding of each JWT segment.
        val part = { json: String -> Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
        // Escaped, so the sub claim holds the customer info as a JSON string inside the payload.
        val subject = "{\\\"customer_info\\\":{\\\"customer_id\\\":\\\"guest-old\\\",\\\"guest\\\":true}}"
        val forged = part("{\"alg\":\"HS256\"}") + "." + part("{\"sub\":\"$subject\",\"exp\":${System.currentTimeMillis() / 1000 + 600}}") + ".bm90LXNpZ25lZA"
        preferences.accessToken = forged
        preferences.setJwtToken(forged)
        preferences.customerId = "guest-old"

        // The refused call is retried after the refresh, so the site config still arrives.
        val siteConfig = KoinJavaComponent.get<SiteConfigurationRepository>(SiteConfigurationRepository::class.java).loadSiteConfig().blockingFirst()

        assertEquals("21.3", siteConfig["_v"])
        // The forged token and its customer id must both be replaced by a new guest's, and the two
        // must agree.
        assertNotEquals(forged, preferences.accessToken)
        assertNotEquals("guest-old", preferences.customerId)
        assertEquals(TokenUtils.retrieveCustomerIdFromToken(preferences.accessToken), preferences.customerId)
    }

    @Test
    fun aLoggedInUserRefreshesWithCredentialsAndGetsTheirOrders() {
        // Logs in, so the following call runs with a customer's token.
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
        var orders: String? = null
        val callBack = object : PurchaseHistoryRepository.OnlineOrdersCallBack {
            // All three callbacks write a string, so the await below ends on whichever of them
            // arrives.
            override fun onAnyOnlineOrders() { orders = "none" }
            override fun onReceivedOnlineOrders(ordersAsString: String?) { orders = ordersAsString }
            override fun onErrorOnlineOrders(throwable: Throwable?) { orders = "error $throwable" }
        }

        KoinJavaComponent.get<PurchaseHistoryRepository>(PurchaseHistoryRepository::class.java).loadOnlineOrders(callBack, "c0001", 0)

        val answer = StandIn.await { orders }
        // The orders JSON must hold a 2.0 total and order SA000117; the whole answer is the
        // failure message.
        assertTrue(answer, answer.contains("\"total\":2.0") && answer.contains("SA000117"))
        // The logged-in customer must still be stored afterwards, with a non-guest token.
        assertEquals("c0001", preferences.customerId)
        assertFalse(TokenUtils.isGuestToken(preferences.accessToken))
    }
}
