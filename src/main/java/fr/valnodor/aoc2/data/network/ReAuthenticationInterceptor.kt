/*
 * Interceptor that refreshes the access token, if it is missing or expired, before letting a
 * request through. Logged-in users go through the credentials refresh call and others through the
 * guest one; on success the new tokens and customer id are written to shared preferences. The
 * request that continues is the one taken before the refresh, unchanged.
 */
package fr.valnodor.aoc2.data.network

import fr.valnodor.aoc2.app.ValnodorApp
import fr.valnodor.aoc2.data.network.authentication.RefreshApiValnodorServiceCall
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.TokenUtils
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.java.KoinJavaComponent
import java.io.IOException

class ReAuthenticationInterceptor(private val sharedPreferences: Aoc2SharedPreferences) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Holding the lock on this interceptor makes concurrent requests wait while one refreshes;
        // those that follow find a valid token and skip the refresh.
        synchronized(this) { if (!TokenUtils.isTokenExists(sharedPreferences) || TokenUtils.isExpiredToken(sharedPreferences.accessToken)) {
            //Refresh the token
            //Build refresh token call
            val refreshTokenService = KoinJavaComponent.inject<RefreshApiValnodorServiceCall>(RefreshApiValnodorServiceCall::class.java).value
            if (sharedPreferences.isUserLoggedIn) {
                try {
                    val refreshTokenCall = refreshTokenService.credentialsRefreshToken
                    val response = refreshTokenCall.execute()
                    // A non-successful response saves nothing, and an IOException is only logged;
                    // either way the request below still proceeds.
                    if (response.isSuccessful) {
                        val accessToken = response.headers().get("Authorization")
                        TokenUtils.saveAccessTokenAndSfccToken(accessToken, response.headers().get("X-SF-CC-Gateway-Authorization"), sharedPreferences)
                        // The customer id is parsed from the token only when the Authorization
                        // header was present.
                        if (accessToken != null)
                            sharedPreferences.customerId = TokenUtils.retrieveCustomerIdFromToken(accessToken)
                    }
                } catch (e: IOException) {
                    Aoc2Log.e(ValnodorApp.TAG, "RefreshToken exception : " + e.message)
                }
            } else {
                try {
                    val refreshTokenCall = refreshTokenService.guestRefreshToken
                    val response = refreshTokenCall.execute()
                    if (response.isSuccessful) {
                        val accessToken = response.headers().get("Authorization")
                        TokenUtils.saveAccessTokenAndSfccToken(accessToken, response.headers().get("X-SF-CC-Gateway-Authorization"), sharedPreferences)
                        if (accessToken != null)
                            sharedPreferences.customerId = TokenUtils.retrieveCustomerIdFromToken(accessToken)
                    }
                } catch (e: IOException) {
                    Aoc2Log.e(ValnodorApp.TAG, "RefreshToken exception : " + e.message)
                }
            }
        }
        }
        // chain.proceed runs outside the lock, so only the refresh is serialized, not the network
        // calls themselves.
        return chain.proceed(request)
    }

}
