package fr.valnodor.aoc2.data.error

import com.google.gson.annotations.SerializedName

/**
 * An error body of the API: {"fault": {"type": "...", "arguments": {"statusCode": "...", "statusMessage": "..."}}}.
 */
class HttpErrorFault(@SerializedName("fault") val fault: Fault?) {

    val errorType: FaultErrorType
        get() = FaultErrorType.values().firstOrNull { it.exceptionString == fault?.type } ?: FaultErrorType.UNKNOWN

    enum class FaultErrorType(val exceptionString: String) {
        INVALID_CUSTOMER_EXCEPTION("InvalidCustomerException"),
        PRODUCT_NOT_FOUND_EXCEPTION("ProductNotFoundException"),
        UNKNOWN("")
    }
}
