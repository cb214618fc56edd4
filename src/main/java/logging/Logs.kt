/*
 * Sends error messages to Android's log under one fixed tag.
 */
package logging

import android.util.Log

object Logs {
    private const val TAG = "Valnodor"

    fun e(message: String) {
        Log.e(TAG, message)
    }
}
