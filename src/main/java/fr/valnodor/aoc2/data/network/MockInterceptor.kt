/*
 * Replaces the network with a canned HTTP 200 response unless the service's config is LIVE. The
 * response's JSON body comes from the asset mock/<name>.json.
 */
package fr.valnodor.aoc2.data.network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Answers a service call's requests from its mock asset when its config is in MOCK mode.
 */
class MockInterceptor(private val context: Context, private val mockServiceConfig: MockServiceConfig) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The mode is read on every request, so a change to mockMode takes effect without
        // rebuilding the client.
        if (mockServiceConfig.mockMode == MockServiceConfig.MockMode.LIVE) {
            return chain.proceed(chain.request())
        }
        // A missing asset makes open throw an IOException, which fails the request rather than
        // falling back to the network.
        val body = context.assets.open("mock/${mockServiceConfig.name}.json").bufferedReader().use { it.readText() }
        return Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(body.toResponseBody("application/json".toMediaTypeOrNull()))
                .build()
    }
}
