/*
 * Stores access and sfcc tokens in Aoc2SharedPreferences and reads JWTs to decide guest status,
 * customer id and expiry. A token may arrive with a one-word prefix and a space; saving and
 * splitToken keep only the part after it. The guest and customer checks expect the JWT subject to
 * be a JSON object that holds a customer_info object.
 */
package fr.valnodor.aoc2.utils

import com.auth0.android.jwt.JWT
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

object TokenUtils {

    private val TAG = TokenUtils::class.java.name

    /**
     * Check if an accessToken already exists in [Aoc2SharedPreferences]
     *
     * @param aoc2SharedPreferences The SharedPreferences in which the data are stored.
     * @return true if the accessToken exists
     */
    @JvmStatic
    fun isTokenExists(aoc2SharedPreferences: Aoc2SharedPreferences): Boolean {
        return aoc2SharedPreferences.accessToken != null
    }

    /**
     * Save an accessToken and an sfccToken in [Aoc2SharedPreferences]
     *
     * @param accessToken The accessToken to save
     * @param sfccToken The sfccToken to save
     * @param aoc2SharedPreferences The SharedPreferences in which the data are stored.
     */
    @JvmStatic
    fun saveAccessTokenAndSfccToken(accessToken: String?, sfccToken: String?,
                                    aoc2SharedPreferences: Aoc2SharedPreferences) {

        if (accessToken != null) {
            Aoc2Log.d(TAG, "Saving access token")

            // "Bearer abc" splits into two parts and "abc" is stored. A value with no space, or
            // with more than one space, is stored whole.
            val tokenParts = accessToken.split(" ")
            if (tokenParts.size == 2) {
                aoc2SharedPreferences.accessToken = tokenParts[1]
            } else {
                aoc2SharedPreferences.accessToken = accessToken
            }

            // The save date changes only when an access token was given, and a null sfccToken
            // leaves the stored JWT as it was.
            aoc2SharedPreferences.accessTokenDate = NowUtils.getNow()
        }

        if (sfccToken != null) {
            aoc2SharedPreferences.setJwtToken(sfccToken)
        }
    }

    @JvmStatic
    fun isGuestToken(token: String?): Boolean {

        // Any missing piece counts as a guest: a null token, no subject, no customer_info, no
        // guest key or a JSON error all end in true.
        if (token == null) {
            return true
        }

        val jwt = splitToken(token)
        val subscriptionData = jwt.subject

        if (subscriptionData != null) {
            try {
                val subscriptionObject = JSONObject(subscriptionData).getJSONObject("customer_info")

                if (subscriptionObject.has("guest")) {
                    return try {
                        subscriptionObject.getBoolean("guest")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        true
                    }

                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        return true
    }

    @JvmStatic
    fun retrieveCustomerIdFromToken(token: String): String? {
        val jwt = splitToken(token)
        val subscriptionData = jwt.subject
        if (subscriptionData != null) {
            try {
                val subscriptionObject = JSONObject(subscriptionData).getJSONObject("customer_info")
                if (subscriptionObject.has("customer_id")) {
                    return try {
                        subscriptionObject.getString("customer_id")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        null
                    }

                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        // Reached when the subject, customer_info or customer_id is missing or cannot be read.
        return null
    }

    private fun splitToken(token: String): JWT {
        val tokenParts = token.split(" ")
        return if (tokenParts.size == 2) {
            JWT(tokenParts[1])
        } else {
            JWT(token)
        }
    }

    @JvmStatic
    fun isExpiredToken(token: String?, marginThresholdInSeconds: Int = 0): Boolean {
        if (token == null) {
            return true
        }

        val jwt = JWT(token)
        val now = Date()
        // The current time is floored to whole seconds and moved forward by the margin. At
        // 1700000123 ms with a 30 s margin, the compared date is 1700030000 ms, so a token that
        // expires within the next 30 s already counts as expired.
        val nowMillis = Math.floor(now.time.toDouble() / 1000) * 1000
        val date = Date((nowMillis + marginThresholdInSeconds * 1000).toLong())

        // A token without an exp claim is never reported as expired.
        return if (jwt.expiresAt != null) {
            date.after(jwt.expiresAt)
        } else false

    }
}
