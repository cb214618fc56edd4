package fr.valnodor.aoc2.data.error

import android.content.Context
import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.network.ErrorBodyReader
import fr.valnodor.aoc2.utils.StringData
import retrofit2.HttpException

/**
 * An error body of the API: {"fault": {"type": "...", "arguments": {"statusCode": "...", "statusMessage": "..."}}}.
 */
class HttpErrorFault(@SerializedName("fault") val fault: Fault?) {

    val errorType: FaultErrorType
        get() = FaultErrorType.values().firstOrNull { it.exceptionString == fault?.type } ?: FaultErrorType.UNKNOWN

    /**
     * The text to show for a fault: the server's status message, else the fault's own message.
     */
    fun getRawErrorString(httpErrorFault: HttpErrorFault?): String? =
            httpErrorFault?.fault?.arguments?.statusMessage ?: httpErrorFault?.fault?.httpMessage

    /** This fault's text to show, as getRawErrorString gives it. */
    val rawErrorString: String?
        get() = getRawErrorString(this)

    /** This fault's text to show; a fault without text shows the forms' general error. */
    fun getErrorString(context: Context): StringData =
            rawErrorString?.let { StringData(it) } ?: StringData(R.string.form_recovery_error)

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

    companion object {
        /** The fault of a failed call's error body; null when the body holds none. */
        @JvmStatic
        fun getHttpErrorFault(httpException: HttpException, context: Context): HttpErrorFault? =
                ErrorBodyReader.getErrorFault(httpException).takeIf { it.fault != null }
    }
}
