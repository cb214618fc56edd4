/*
 * Adds the shared header map and the remote-config API key to every outgoing request.
 */
package fr.valnodor.aoc2.data.network

import fr.valnodor.aoc2.data.network.remoteconfig.RemoteConfigSingleton
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class RefreshTokenInterceptor(
        val headers: HashMap<String, String>) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
        // The map is read on each call, so later changes by its owner take effect; addHeader
        // appends rather than replaces existing same-name headers.
        for (headerName in headers.keys) {
            if (headers[headerName] != null) newRequest.addHeader(headerName, headers[headerName]!!)
        }
        newRequest.method(chain.request().method, chain.request().body)

        newRequest.addHeader("x-api-key", RemoteConfigSingleton.instance.apiKey!!)

        return chain.proceed(newRequest.build())
    }

}
