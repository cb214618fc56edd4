package fr.valnodor.aoc2.data.tracking

import fr.valnodor.aoc2.ShopTestServer
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserDataTrackingRepositoryTest {

    private val server = ShopTestServer()
    private val preferences = KoinJavaComponent.get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @After
    fun stop() = server.close()

    @Test
    fun theOnlineOrdersAreCountedAndTheLastOneDated() {
        server.connect(preferences, "c1", loggedIn = true)
        server.orderDates["c1"] = listOf("2026-03-04", "2025-12-01")

        KoinJavaComponent.get<UserDataTrackingRepository>(UserDataTrackingRepository::class.java).getAndSaveOnlineOrders("c1", 0)

        assertEquals(2, preferences.userOnlineOrdersNumber)
        assertEquals("2026-03-04", preferences.userLastOrderDate)
    }
}
