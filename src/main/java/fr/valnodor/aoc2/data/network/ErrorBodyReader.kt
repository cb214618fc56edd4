package fr.valnodor.aoc2.data.network

import com.google.gson.Gson
import com.google.gson.JsonParseException
import fr.valnodor.aoc2.data.error.HttpErrorFault
import okhttp3.Response

/**
 * Decodes the API's error bodies.
 */
object ErrorBodyReader {

    /** Reads a copy of the body, so the response can still be read by its caller. */
    @JvmStatic
    fun getErrorFault(response: Response): HttpErrorFault? = try {
        Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), HttpErrorFault::class.java)
    } catch (e: JsonParseException) {
        null
    }
}
