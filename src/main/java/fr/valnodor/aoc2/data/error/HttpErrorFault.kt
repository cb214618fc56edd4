package fr.valnodor.aoc2.data.error

import com.google.gson.annotations.SerializedName

/**
 * An error body of the API: {"fault": {"type": "...", "arguments": {"statusCode": "...", "statusMessage": "..."}}}.
 */
class HttpErrorFault(@SerializedName("fault") val fault: Fault?) {

    val errorType: FaultErrorType
        get() = FaultErrorType.values().firstOrNull { it.exceptionString == fault?.type } ?: FaultErrorType.UNKNOWN

    /**
     * How a screen shows a fault of each type: an invalid customer is answered by the
     * re-authentication, a missing product in a toast, any other fault in a dialog.
     */
    enum class FaultErrorType(val exceptionString: String, val errorDisplayType: ErrorDisplayType) {
        INVALID_CUSTOMER_EXCEPTION("InvalidCustomerException", ErrorDisplayType.NONE),
        PRODUCT_NOT_FOUND_EXCEPTION("ProductNotFoundException", ErrorDisplayType.TOAST),
        UNKNOWN("", ErrorDisplayType.DIALOG)
    }

    enum class ErrorDisplayType {
        NONE, TOAST, DIALOG
    }
}
