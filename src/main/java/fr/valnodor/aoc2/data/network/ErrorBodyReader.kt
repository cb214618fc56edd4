package fr.valnodor.aoc2.data.network

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import fr.valnodor.aoc2.data.error.HttpErrorFault
import okhttp3.Response
import retrofit2.HttpException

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

    /** Reads the error body of a failed Retrofit call; a body that is not a fault gives no fault. */
    @JvmStatic
    fun getErrorFault(httpException: HttpException): HttpErrorFault = try {
        Gson().fromJson(httpException.response()?.errorBody()?.string(), HttpErrorFault::class.java)
                ?: HttpErrorFault(null)
    } catch (e: JsonParseException) {
        HttpErrorFault(null)
    }

    /** The message that the fault gives the user, or null. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getMessage(httpErrorFault: HttpErrorFault, context: Context): String? =
            httpErrorFault.fault?.arguments?.statusMessage
}
