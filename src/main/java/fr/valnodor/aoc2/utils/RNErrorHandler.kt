/*
 * Turns a failure into an RnError only when it is a retrofit HttpException whose parsed fault
 * carries exactly the status code the caller filters on; any other throwable or status code yields
 * null.
 */
package fr.valnodor.aoc2.utils

import android.app.Application
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.error.HttpErrorFault
import retrofit2.HttpException

class RNErrorHandler(private val application: Application) {

    fun getRNError(ex: Throwable, statusCodeFilter: String): RnError? {
        val httpErrorFault = if (ex is HttpException) {
            HttpErrorFault.getHttpErrorFault(ex, application)
        } else {
            null
        }
        return if (statusCodeFilter == httpErrorFault?.fault?.arguments?.statusCode) {
            RnError(httpErrorFault.fault?.arguments?.statusCode ?: "", httpErrorFault.fault?.arguments?.statusMessage ?: "", RnError.Type.INTERNAL)
        } else {
            null
        }
    }

}
