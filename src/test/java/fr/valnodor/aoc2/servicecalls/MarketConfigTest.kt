/*
 * Checks MarketConfig. Its market queries are static, while its environment and realm flag are
 * read from the preferences. setData stores the environment, market and date, a new instance reads
 * the saved environment back, and isRealm3 follows whatever app config is stored at the time it is
 * read. Every instance here is built on the same Koin-provided preferences.
 */
package fr.valnodor.aoc2.servicecalls

import fr.valnodor.aoc2.data.configuration.local.AppConfigResponse
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarketConfigTest {

    private val preferences = KoinJavaComponent.get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    /**
     * Remote config data in the form setData takes; only the market and the date vary between
     * tests.
     */
    private fun data(market: String, date: String = "2026-12-17") = mapOf<String, Any>(
            "environment" to "staging", "market" to market, "date" to date, "hour" to "10:30")

    @Test
    fun aSubMarketIsCheckedOnTheActiveMarketAndTheBaseMarketOnTheBase() {
        preferences.applicationCountry = "QA"
        val config = MarketConfig(preferences)
        config.setData(data("AE"))

        // With the application country QA and the data's market AE, the active market is QA,
        // isAEMarket and isQAMarket both hold, and the preferences keep AE as the market.
        assertEquals("QA", MarketConfig.getActiveMarket())
        assertTrue(MarketConfig.isAEMarket())
        assertTrue(MarketConfig.isQAMarket())
        assertTrue(MarketConfig.isMiddleEastMarket())
        assertFalse(MarketConfig.isKSAMarket())
        assertTrue(MarketConfig.isRelayPointsEnable())
        assertEquals("staging", preferences.networkConfigName)
        assertEquals("AE", preferences.market)
    }

    @Test
    fun aSavedEnvironmentIsKeptOnTheNextStartAndABadDateLeavesTheSavedDate() {
        val config = MarketConfig(preferences)
        config.setData(data("FR"))
        val savedDate = preferences.configDate
        // An unparseable date must not replace the date saved by the first call, yet the DE market
        // is still taken.
        config.setData(data("DE", date = "not a date"))

        // A fresh instance must find the environment that the earlier setData saved.
        val restarted = MarketConfig(preferences)
        assertEquals("staging", restarted.environment)
        assertTrue(MarketConfig.isDEMarket())
        assertFalse(restarted.isProdEnvironment)
        assertEquals(savedDate, preferences.configDate)
    }

    @Test
    fun realm3IsReadFromTheStoredAppConfig() {
        val config = MarketConfig(preferences)
        assertFalse(config.isRealm3)
        preferences.appConfig = AppConfigResponse().apply { keys = mutableMapOf("IS_REALM03" to "true") }
        // isRealm3 is read anew on each access, so the same instance reflects the config stored
        // after it was built.
        assertTrue(config.isRealm3)
        // Only the string true turns the flag on; yes reads as false.
        preferences.appConfig = AppConfigResponse().apply { keys = mutableMapOf("IS_REALM03" to "yes") }
        assertFalse(config.isRealm3)
    }
}
