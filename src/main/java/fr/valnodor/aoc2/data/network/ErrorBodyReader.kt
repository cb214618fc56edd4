package fr.valnodor.aoc2.data.network

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import fr.valnodor.aoc2.data.error.HttpErrorFault
import okhttp3.Response
import retrofit2.HttpException

/**
 * Decodes the API's error bodies. The last fault that the interceptors decoded is kept, for the
 * callers that get the response without its body.
 */
object ErrorBodyReader {

    @Volatile
    private var lastDecodedError: HttpErrorFault? = null

    /** Reads a copy of the body, so the response can still be read by its caller. */
    @JvmStatic
    fun getErrorFault(response: Response): HttpErrorFault? = try {
        Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), HttpErrorFault::class.java)
                ?.also { lastDecodedError = it }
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

    /** The last decoded fault, or one without fault when none was decoded. */
    @JvmStatic
    fun getLastDecodedError(): HttpErrorFault = lastDecodedError ?: HttpErrorFault(null)

    /** The last decoded fault, which is then forgotten. */
    @JvmStatic
    fun consumeLastDecodedError(): HttpErrorFault? = lastDecodedError.also { lastDecodedError = null }

    /** The message that the fault gives the user, or null. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getMessage(httpErrorFault: HttpErrorFault, context: Context): String? =
            httpErrorFault.fault?.arguments?.statusMessage
}
