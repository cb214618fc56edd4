/*
 * Calls a payment backend over HTTP and turns the JSON replies into model objects. setup picks
 * production or sandbox endpoint URLs from string resources and stores the API key in shared
 * object state, so it must run before any request. The order, update and create requests send that
 * key as the x-api-key header. Each internal function builds its own OkHttp client, runs the
 * request synchronously, and parses only a successful body with Gson, giving null on a network
 * error, a non-2xx status or malformed JSON. The suspend functions run those blocking calls on the
 * IO dispatcher and cast the result to a non-null type.
 */
package com.torrarel.paymentsdk.api

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.torrarel.paymentsdk.R
import com.torrarel.paymentsdk.constants.SDKEnvironment
import com.torrarel.paymentsdk.models.SDKConfigurations
import com.torrarel.paymentsdk.models.UpdateCardTokenData
import com.torrarel.paymentsdk.models.privateClasses.CreditCardToken
import com.torrarel.paymentsdk.models.responses.CardBinResponse
import com.torrarel.paymentsdk.models.responses.CheckOrderStatus
import com.torrarel.paymentsdk.models.responses.CreditCardTokenResponse
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

object ApiHelper {
    /**
     * Set by setup and replaced by setToken; read each time a request is built.
     */
    private var API_KEY = ""
    private var TOKEN_ENDPOINT = ""
    private var ORDER_ENDPOINT = ""
    private var CARD_BIN_ENDPOINT = ""
    private var CARD_RETRIEVE_INFO_ENDPOINT = ""
    /**
     * Public, unlike the other endpoints, and set by setup together with them.
     */
    var LOGO_ENDPOINT = ""

    fun setup(configurations: SDKConfigurations, context: Context) {
        val environment = configurations.environment
        API_KEY = configurations.sdk_token

        // Any environment other than PROD takes the sandbox resource strings.
        if (environment == SDKEnvironment.PROD) {
            TOKEN_ENDPOINT = context.getString(R.string.PROD_TOKEN_ENDPOINT)
            ORDER_ENDPOINT = context.getString(R.string.PROD_RETRIEVE_ORDER_ENDPOINT)
            CARD_BIN_ENDPOINT = context.getString(R.string.PROD_CARD_BIN_ENDPOINT)
            CARD_RETRIEVE_INFO_ENDPOINT = context.getString(R.string.PROD_CARD_UPDATE_TOKEN_ENDPOINT)
            LOGO_ENDPOINT = context.getString(R.string.PROD_LOGO_ENDPOINT)

        } else {
            TOKEN_ENDPOINT = context.getString(R.string.SANDBOX_TOKEN_ENDPOINT)
            ORDER_ENDPOINT = context.getString(R.string.SANDBOX_RETRIEVE_ORDER_ENDPOINT)
            CARD_BIN_ENDPOINT = context.getString(R.string.SANDBOX_CARD_BIN_ENDPOINT)
            CARD_RETRIEVE_INFO_ENDPOINT = context.getString(R.string.SANDBOX_CARD_UPDATE_TOKEN_ENDPOINT)
            LOGO_ENDPOINT = context.getString(R.string.SANDBOX_LOGO_ENDPOINT)
        }

    }

    /**
     * Changes only the key, not the endpoints, and affects only requests built after this call.
     */
    fun setToken(token: String) {
        API_KEY = token
    }

    internal fun getRetrieveOrder(orderID: String): CheckOrderStatus? {
        val gson = Gson()
        // The id is appended with no separator, so the endpoint resource must already end where
        // the id belongs; for example, an endpoint ending in "/" plus id A1 gives a path ending in
        // "/A1".
        val url = ORDER_ENDPOINT + orderID
        val client = OkHttpClient()
        val request = Request.Builder().url(url).header("x-api-key", API_KEY).get().build()
        var response: CheckOrderStatus? = null
        var httpResponse: Response? = null
        // Network and I/O errors are swallowed here, leaving httpResponse null, so the method
        // returns null.
        try {
            httpResponse = client.newCall(request).execute()
        } catch (_: Exception) {
        }
        val body = httpResponse?.body
        // A non-2xx status skips parsing, so the result stays null and the body is never read.
        if (httpResponse != null && httpResponse.isSuccessful) {
            try {
                // string() reads the whole body at once, and the body can only be read once.
                response = gson.fromJson(body?.string(), CheckOrderStatus::class.java)
            } catch (e: JsonSyntaxException) {
                println(e.message)
            }
        }
        // Runs on every path, so an unread or failed response still gives its connection back.
        httpResponse?.close()
        return response
    }

    internal fun putUpdateCardToken(cardInformation: UpdateCardTokenData, token: String): CreditCardTokenResponse? {
        val gson = Gson()
        val jsonString = gson.toJson(cardInformation)
        // The card token becomes the last path segment, appended the same way as the order id.
        val url = CARD_RETRIEVE_INFO_ENDPOINT + token
        // Only the connect timeout is raised to 20 seconds; read and write keep OkHttp's defaults.
        val client = OkHttpClient().newBuilder().connectTimeout(20, TimeUnit.SECONDS).build()
        // Gson builds the JSON from the object's field names.
        val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = Request.Builder().url(url).header("x-api-key", API_KEY).put(requestBody).build()
        var response: CreditCardTokenResponse? = null
        var httpResponse: Response? = null
        try {
            httpResponse = client.newCall(request).execute()
        } catch (_: Exception) {
        }
        val body = httpResponse?.body
        if (httpResponse != null && httpResponse.isSuccessful) {
            try {
                response = gson.fromJson(body?.string(), CreditCardTokenResponse::class.java)
            } catch (e: JsonSyntaxException) {
                println(e)
            }
        }
        httpResponse?.close()
        return response
    }

    internal fun postCreateCardToken(token: CreditCardToken): CreditCardTokenResponse? {
        val gson = Gson()
        val jsonString = gson.toJson(token)
        val url = TOKEN_ENDPOINT
        val client = OkHttpClient().newBuilder().connectTimeout(20, TimeUnit.SECONDS).build()
        val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = Request.Builder().url(url).header("x-api-key", API_KEY).post(requestBody).build()
        var httpResponse: Response? = null
        try {
            // A failure is printed and leaves httpResponse null, which gives a null result further
            // down.
            httpResponse = client.newCall(request).execute()
        } catch (e: Exception) {
            println(e)
        }
        var formatResponse: CreditCardTokenResponse? = null
        // The body is read before the status check, so error bodies are read too.
        val response = httpResponse?.body?.string()
        if (httpResponse != null && httpResponse.isSuccessful) {
            try {
                formatResponse = gson.fromJson(response, CreditCardTokenResponse::class.java)
            } catch (_: JsonSyntaxException) {
            }
        }
        return formatResponse
    }

    internal fun getVerifyCardBin(cardNumber: String): CardBinResponse? {
        // The card number is appended to the bin endpoint just like the order id.
        val url = CARD_BIN_ENDPOINT + cardNumber
        val client = OkHttpClient()
        val request = Request.Builder().url(url).get().build()
        var httpResponse: Response? = null
        try {
            httpResponse = client.newCall(request).execute()
        } catch (_: Exception) {
        }
        val body = httpResponse?.body
        val response = body?.string()
        val gson = Gson()
        var formatResponse: CardBinResponse? = null
        if (httpResponse != null && httpResponse.isSuccessful) {
            try {
                formatResponse = gson.fromJson(response, CardBinResponse::class.java)
            } catch (_: JsonSyntaxException) {
            }
        }
        return formatResponse
    }

    suspend fun cardBin(cardNumber: String): CardBinResponse {
        // withContext moves the blocking call to the IO thread pool and suspends the caller until
        // it returns.
        return withContext(Dispatchers.IO) {
            getVerifyCardBin(cardNumber)
        } as CardBinResponse
    }

    suspend fun retrieveOrder(orderID: String): CheckOrderStatus {
        return withContext(Dispatchers.IO) {
            getRetrieveOrder(orderID)
        } as CheckOrderStatus
    }

    suspend fun updateCardToken(creditCardInfo: UpdateCardTokenData, token: String): CreditCardTokenResponse {
        return withContext(Dispatchers.IO) {
            putUpdateCardToken(creditCardInfo, token)
        } as CreditCardTokenResponse
    }

    suspend fun createCardToken(token: CreditCardToken): CreditCardTokenResponse {
        return withContext(Dispatchers.IO) {
            postCreateCardToken(token)
        } as CreditCardTokenResponse
    }
}
