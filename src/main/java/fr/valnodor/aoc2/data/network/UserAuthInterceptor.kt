package fr.valnodor.aoc2.data.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * For user authentication calls: sends the call's own Authorization header (the user's
 * credentials) in place of the stored access token that the auth interceptor set before it.
 */
class UserAuthInterceptor(private val headers: HashMap<String, String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val authorization = headers["Authorization"] ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", authorization).build())
    }
}
