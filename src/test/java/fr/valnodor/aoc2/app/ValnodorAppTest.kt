/*
 * Checks that starting the app under Robolectric makes Koin provide a MarketConfig for the SA
 * market on "production-web1".
 */
package fr.valnodor.aoc2.app

import org.robolectric.RuntimeEnvironment
import fr.valnodor.aoc2.servicecalls.MarketConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValnodorAppTest {

    @Test
    fun startPublishesTheSaudiMarketOnProduction() {
        val app = RuntimeEnvironment.getApplication()
        val marketConfig = KoinJavaComponent.get<MarketConfig>(MarketConfig::class.java)
        assertEquals("SA", MarketConfig.getMarket())
        assertEquals("production-web1", marketConfig.environment)
        // The static valnodorApp must be the same application that Robolectric created.
        assertEquals(app, ValnodorApp.valnodorApp)
    }
}
