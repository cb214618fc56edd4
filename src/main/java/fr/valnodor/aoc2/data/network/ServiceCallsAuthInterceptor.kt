/*
 * Adds authentication headers to outgoing OkHttp requests and retries once after refreshing tokens
 * when the server rejects the credentials. Headers come from three places: a mutable map given at
 * construction, an API key from remote config when none is present, and the access and JWT tokens
 * kept in shared preferences. On an authentication failure the interceptor closes the response and
 * runs a synchronous guest or customer refresh call. It then writes the new tokens into both the
 * request and the shared header map, rewrites the customer id in guest URLs and sends the request
 * again.
 */
package fr.valnodor.aoc2.data.network

import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.network.authentication.RefreshApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.remoteconfig.RemoteConfigSingleton
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.TokenUtils
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.java.KoinJavaComponent

/**
 * When staticAuthorization is true, whatever Authorization header the request or map already
 * carries is kept, and the stored access token is never written into it.
 */
class ServiceCallsAuthInterceptor(private val headers: HashMap<String, String>,
                                  private val sharedPreferences: Aoc2SharedPreferences,
                                  private val mockServiceConfig: MockServiceConfig?,
                                  private val staticAuthorization: Boolean) : Interceptor {



    companion object {
        private const val TAG = "ServiceCallsAuthInterceptor"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Any mock mode other than LIVE forwards the request untouched: no headers are added and
        // no refresh is attempted.
        mockServiceConfig?.let {
            if (it.mockMode != MockServiceConfig.MockMode.LIVE) {
                return chain.proceed(chain.request())
            }
        }

        val request = chain.request()
        val builder = request.newBuilder()
        for (key in headers.keys) {
            val headerValue = headers[key]
            if (headerValue != null) {
                builder.addHeader(key, headerValue)
            } else {
                Aoc2Log.e(TAG, "Header '$key' is null!")
            }
        }
        builder.method(request.method, request.body)
        // Building here shows whether the original request or the injected map already supplied an
        // API key before falling back to remote config.
        val requestHeaders = builder.build().headers

        //add API key inside headers
        var apiKey = requestHeaders.get("x-api-key")
        if (apiKey == null) {
            apiKey = RemoteConfigSingleton.instance.apiKey
            builder.addHeader("x-api-key", apiKey!!)
        }

        val accessToken = sharedPreferences.accessToken
        val xJwtToken = sharedPreferences.xJwtToken
        // Stored tokens are applied only when both exist; removing first leaves a single value
        // where the map or request already set the header.
        if (accessToken != null && xJwtToken != null) {
            builder.removeHeader("x-jwt-auth")
            builder.addHeader("x-jwt-auth", xJwtToken)
            if (!staticAuthorization) {
                builder.removeHeader("Authorization")
                builder.addHeader("Authorization", "Bearer $accessToken")
            }
        }

        var response = chain.proceed(builder.build())

        // A refresh is attempted at most once per call: the retried response is returned as is,
        // even if it is again a 401.
        if (isAuthenticationError(response)) {
            // OkHttp takes no new request on the chain while this response is open.
            response.close()
            val tag = TAG
            Aoc2Log.w(tag, "##TOKEN## EXPIRED")
            // reAuthenticate yields the refresh call's HTTP code, or -1 on failure, so only an
            // exact 200 goes on; a successful 204, for example, ends in the IOException below.
            if (reAuthenticate() == 200) {
                try {
                    Aoc2Log.w(tag, "##TOKEN## REFRESHED OK")
                    //now that we've got a new access token, customerId and xJWT we have to set it inside our headers
                    //then we repeat the initial service call
                    if (!staticAuthorization) builder.removeHeader("Authorization")
                    builder.removeHeader("x-jwt-auth")
                    builder.removeHeader("x-api-key")
                    val newAccessToken = sharedPreferences.accessToken
                    val newXjwt = sharedPreferences.xJwtToken
                    if (!staticAuthorization) builder.addHeader("Authorization", "Bearer $newAccessToken")
                    builder.addHeader("x-jwt-auth", newXjwt!!)
                    builder.addHeader("x-api-key", apiKey)

                    //change headers as it may be used for other requests
                    if (!staticAuthorization) headers["Authorization"] = "Bearer $newAccessToken"
                    headers["x-jwt-auth"] = newXjwt
                    headers["x-api-key"] = apiKey
                    var url = builder.build().url.toString()
                    // Guest URLs carry the customer id in the path, e.g.
                    // .../customers/abc/baskets?x=1 becomes .../customers/<new id>/baskets?x=1,
                    // while a segment after customers/ that starts with auth is left alone.
                    if (!sharedPreferences.isUserLoggedIn) {
                        // replace the customer id segment of the url with the refreshed guest id
                        url = Regex("(?<=customers\\/)(?!auth)(.+?)(?=[\\/?]|$)").replace(url, sharedPreferences.customerId!!)
                    }
                    builder.url(url)
                    //Perform call
                    Aoc2Log.i(tag, "WS BEING CALLED AGAIN WITH NEW ##TOKEN##")
                    response = chain.proceed(builder.build())
                    Aoc2Log.i(tag, "WS NOW RETURNING ${response.code}")
                } catch (e: IOException) {
                    // Network failures on the retried call are logged and rethrown, so the caller
                    // sees the IOException rather than the closed first response.
                    e.printStackTrace()
                    Aoc2Log.e(TAG, "FAILED TO REFRESH ##TOKEN##. exception=${e.message}")
                    throw e
                }

            } else {
                Aoc2Log.e(tag, "FAILED TO REFRESH ##TOKEN##.")
                throw IOException("Refresh Token Failed")
            }
        }
        return response
    }

    /**
     * A 401 or 403 always counts as an authentication error, and a 400 counts only when its error
     * body parses to an invalid-customer fault; every other code, 404 included, does not.
     */
    private fun isAuthenticationError(response: Response): Boolean {
        val httpCode = response.code
        var isAuthenticationError = false
        when (httpCode) {
            HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> isAuthenticationError = true
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                val error = ErrorBodyReader.getErrorFault(response)
                isAuthenticationError = error != null && error.errorType === HttpErrorFault.FaultErrorType.INVALID_CUSTOMER_EXCEPTION
            }
            HttpURLConnection.HTTP_NOT_FOUND -> {
                ErrorBodyReader.getErrorFault(response)
                isAuthenticationError = false
            }
        }
        Aoc2Log.d(TAG, "HTTP code is : $httpCode")
        return isAuthenticationError
    }

    /**
     * Picks the customer or guest refresh endpoint from the logged-in flag and executes it
     * synchronously on the interceptor's thread. On success it stores the new Authorization and
     * X-SF-CC-Gateway-Authorization headers and the customer id read from the access token. An
     * unsuccessful response or an IOException leaves the result at -1, so intercept treats it as a
     * failed refresh.
     */
    private fun reAuthenticate(): Int {
        val refreshApiValnodorServiceCall = KoinJavaComponent.inject<RefreshApiValnodorServiceCall>(RefreshApiValnodorServiceCall::class.java).value
        var statusCode = -1
        if (sharedPreferences.isUserLoggedIn) {
            try {
                val loginCredentialsResponseRetrofitResponse = refreshApiValnodorServiceCall.credentialsRefreshToken.execute()
                if (loginCredentialsResponseRetrofitResponse.isSuccessful) {
                    statusCode = loginCredentialsResponseRetrofitResponse.code()
                    val accessToken = loginCredentialsResponseRetrofitResponse.headers().get("Authorization")
                    // save tokens to shared prefs
                    TokenUtils.saveAccessTokenAndSfccToken(accessToken, loginCredentialsResponseRetrofitResponse.headers().get("X-SF-CC-Gateway-Authorization"), sharedPreferences)
                    accessToken?.let {
                        sharedPreferences.customerId = TokenUtils.retrieveCustomerIdFromToken(it)
                    }
                }
            } catch (exception: IOException) {
                Aoc2Log.e(TAG, "RefreshToken exception : ${exception.message}")
            }

        } else {
            try {
                val authGuestResponseRetrofitResponse = refreshApiValnodorServiceCall.guestRefreshToken.execute()
                if (authGuestResponseRetrofitResponse.isSuccessful) {
                    statusCode = authGuestResponseRetrofitResponse.code()
                    val accessToken = authGuestResponseRetrofitResponse.headers().get("Authorization")
                    TokenUtils.saveAccessTokenAndSfccToken(accessToken, authGuestResponseRetrofitResponse.headers().get("X-SF-CC-Gateway-Authorization"), sharedPreferences)
                    accessToken?.let {
                        sharedPreferences.customerId = TokenUtils.retrieveCustomerIdFromToken(it)
                    }
                }
            } catch (exception: IOException) {
                Aoc2Log.e(TAG, "RefreshToken exception : ${exception.message}")
            }

        }
        return statusCode
    }
}
