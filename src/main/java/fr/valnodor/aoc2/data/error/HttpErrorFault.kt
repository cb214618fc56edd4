package fr.valnodor.aoc2.data.error

import com.google.gson.annotations.SerializedName

/**
 * An error body of the API: {"fault": {"type": "...", "message": "...", "arguments": {...}}}.
 */
class HttpErrorFault(@SerializedName("fault") val fault: FaultContent?) {

    val errorType: FaultErrorType
        get() = FaultErrorType.values().firstOrNull { it.exceptionString == fault?.type } ?: FaultErrorType.UNKNOWN

    class FaultContent(
            @SerializedName("type") val type: String?,
            @SerializedName("message") val message: String?,
            @SerializedName("arguments") val arguments: Map<String, Any?>?)

    enum class FaultErrorType(val exceptionString: String) {
        INVALID_CUSTOMER_EXCEPTION("InvalidCustomerException"),
        PRODUCT_NOT_FOUND_EXCEPTION("ProductNotFoundException"),
        UNKNOWN("")
    }
}
