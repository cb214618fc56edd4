/*
 * Checks that fetching a logged-in customer's online orders writes their count and the latest
 * order's date into the shared preferences. Before the call the test clears any user left by
 * earlier tests, fetches the remote config from the StandInServer backend, logs a customer in and
 * moves Rx work onto the test thread, so the preferences hold the result when the call returns.
 * The @After hook then restores the Rx schedulers.
 */
package fr.valnodor.aoc2.data.tracking

import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserDataTrackingRepositoryTest {

    private val preferences = KoinJavaComponent.get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @After
    fun stop() = StandIn.rxReset()

    @Test
    fun theOnlineOrdersAreCountedAndTheLastOneDated() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
        StandIn.rxOnTestThread()

        KoinJavaComponent.get<UserDataTrackingRepository>(UserDataTrackingRepository::class.java).getAndSaveOnlineOrders("c0001", 0)

        assertEquals(2, preferences.userOnlineOrdersNumber)
        assertEquals("2026-11-21T17:40:00Z", preferences.userLastOrderDate)
    }
}
