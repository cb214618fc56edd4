/*
 * Checks EnvironmentsConfiguration.get. A known name returns the same instance on each call, and
 * its gateway URL is BaseEnvironmentConf.gatewayHost followed by the name and a slash. DEFAULT_ENV
 * maps to production-web1, and an unknown or null name throws IllegalArgumentException.
 */
package fr.valnodor.aoc2.servicecalls

import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class EnvironmentsConfigurationTest {

    @Test
    fun aKnownNameGivesOneSharedEnvironmentUnderTheGatewayHost() {
        val staging = EnvironmentsConfiguration.get("staging")
        assertSame(staging, EnvironmentsConfiguration.get("staging"))
        assertEquals(BaseEnvironmentConf.gatewayHost + "staging/", staging.API_GTW_HOST)
        assertEquals(BaseEnvironmentConf.gatewayHost + "production-web1/",
                EnvironmentsConfiguration.get(EnvironmentsConfiguration.DEFAULT_ENV).API_GTW_HOST)
    }

    @Test(expected = IllegalArgumentException::class)
    fun anUnknownNameThrows() {
        EnvironmentsConfiguration.get("production-web2")
    }

    @Test(expected = IllegalArgumentException::class)
    fun noNameThrows() {
        EnvironmentsConfiguration.get(null)
    }
}
