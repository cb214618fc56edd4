package fr.valnodor.aoc2.data.network

import android.content.Context

/**
 * Whether one service call's requests reach the server ([MockMode.LIVE]) or are answered from the
 * app's asset mock/<name>.json ([MockMode.MOCK]).
 */
class MockServiceConfig(val context: Context, val name: String) {

    var mockMode: MockMode = MockMode.LIVE

    enum class MockMode {
        LIVE,
        MOCK
    }
}
