/*
 * Reads the App Set ID by blocking on the Play services task, so the caller must not be on the
 * main thread. A failure is logged and yields null. On success the scope is logged, at info level
 * for scope 2 and as a warning for any other scope, and the ID string is returned.
 */
package io.heap.core.identifier.google

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.tasks.Tasks
import io.heap.core.identifier.VendorIdRetriever
import logging.LogLevel
import logging.SdkLogger

class GoogleVendorIdRetriever : VendorIdRetriever {
    override fun getVendorId(context: Context): String? {
        val advertiserIdInfo = try {
            // A failed task (no Play services, or called on the main thread) throws; the catch
            // below returns null.
            Tasks.await(AppSet.getClient(context.applicationContext).appSetIdInfo)
        } catch (e: Exception) {
            if (LogLevel.INFO >= LogLevel.WARN) {
                SdkLogger.sink.log(LogLevel.WARN, "Failed to retrieve vendor (App Set) ID. Returning null.", e)
            }
            // Returning early skips the scope logging below.
            return null
        }

        // Only scope 2 gets the info message; every other scope value falls through to the
        // warning.
        if (advertiserIdInfo.scope == 2) {
            if (LogLevel.INFO >= LogLevel.INFO) {
                SdkLogger.sink.log(LogLevel.INFO, "Vendor (App Set) ID found with developer-level scope.", null)
            }
        } else {
            if (LogLevel.INFO >= LogLevel.WARN) {
                SdkLogger.sink.log(LogLevel.WARN, "Vendor (App Set) ID found with app-level scope.", null)
            }
        }

        return advertiserIdInfo.id
    }
}
