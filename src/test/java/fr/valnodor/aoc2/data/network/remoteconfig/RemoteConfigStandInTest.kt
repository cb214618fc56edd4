package fr.valnodor.aoc2.data.network.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fr.valnodor.aoc2.standin.StandIn
import valnodor.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigStandInTest {

    @Test
    fun theFetchIsAnsweredByTheStandInThroughFirebase() {
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())

        val hosts = FirebaseRemoteConfig.getInstance().getValue("api_gateway_hosts")
        // VALUE_SOURCE_REMOTE shows the value came from the fetch rather than a default.
        assertEquals(FirebaseRemoteConfig.VALUE_SOURCE_REMOTE, hosts.source)
        assertEquals("http://localhost:${StandInServer.PORT}/production-web1", RemoteConfigSingleton.instance.baseUrl)
        assertEquals("local-api-key", RemoteConfigSingleton.instance.apiKey)
        assertEquals("/settings/{{version}}", RemoteConfigSingleton.instance.getEnvironmentServices()!!["Settings"]!!.service!!.urlPattern)
    }
}
