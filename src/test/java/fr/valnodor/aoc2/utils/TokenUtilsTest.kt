/*
 * Builds tokens shaped like a JWT, with three base64url segments: a header, the claims and a fixed
 * last segment. It then checks how TokenUtils reads the guest flag, the customer id and the expiry
 * from them. The sub claim holds a JSON string, so customer_info sits nested inside sub, and the
 * tests also cover tokens that are missing, lack fields or carry text that is not JSON.
 */
package fr.valnodor.aoc2.utils

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenUtilsTest {

    /**
     * URL_SAFE, NO_PADDING and NO_WRAP give base64url: '-' and '_' in place of '+' and '/', no '='
     * padding and no line breaks.
     */
    private fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    /**
     * JSONObject.quote escapes the subject into a JSON string literal. exp is added only when it
     * is given, in epoch seconds.
     */
    private fun token(subject: String, expiresAt: Long? = null): String {
        val claims = "{\"sub\":" + org.json.JSONObject.quote(subject) + (expiresAt?.let { ",\"exp\":$it" } ?: "") + "}"
        // The last segment is a fixed string, not computed from the header and claims.
        return part("{\"alg\":\"HS256\"}") + "." + part(claims) + ".c2lnbmF0dXJl"
    }

    @Test
    fun aGuestTokenIsToldFromAUserToken() {
        val guest = token("{\"customer_info\":{\"customer_id\":\"g1\",\"guest\":true}}")
        val user = token("{\"customer_info\":{\"customer_id\":\"c42\",\"guest\":false}}")

        assertTrue(TokenUtils.isGuestToken(guest))
        assertFalse(TokenUtils.isGuestToken(user))
        // With the "Bearer " prefix, isGuestToken still gives false for this token, and the
        // customer id c42 is still found.
        assertFalse(TokenUtils.isGuestToken("Bearer $user"))
        assertEquals("c42", TokenUtils.retrieveCustomerIdFromToken("Bearer $user"))
    }

    @Test
    fun aTokenWithoutItsGuestFlagOrWithoutTokenCountsAsGuest() {
        // A missing token, a missing guest flag and a subject that is not JSON all count as guest.
        // A customer_info without customer_id gives a null id.
        assertTrue(TokenUtils.isGuestToken(null))
        assertTrue(TokenUtils.isGuestToken(token("{\"customer_info\":{\"customer_id\":\"c42\"}}")))
        assertTrue(TokenUtils.isGuestToken(token("not json")))
        assertNull(TokenUtils.retrieveCustomerIdFromToken(token("{\"customer_info\":{}}")))
    }

    @Test
    fun aTokenIsExpiredPastItsExpiryOrWithinTheMargin() {
        // An expiry one minute ahead, in epoch seconds like exp.
        val inAMinute = System.currentTimeMillis() / 1000 + 60
        assertFalse(TokenUtils.isExpiredToken(token("{}", inAMinute)))
        // The second argument is a margin in seconds: 60 seconds left is under 120, so the token
        // counts as expired already.
        assertTrue(TokenUtils.isExpiredToken(token("{}", inAMinute), 120))
        // 60 + 60 - 120 = 60 seconds in the past.
        assertTrue(TokenUtils.isExpiredToken(token("{}", inAMinute - 120)))
        // A token without exp never expires, while a missing token counts as expired.
        assertFalse(TokenUtils.isExpiredToken(token("{}")))
        assertTrue(TokenUtils.isExpiredToken(null))
    }
}
