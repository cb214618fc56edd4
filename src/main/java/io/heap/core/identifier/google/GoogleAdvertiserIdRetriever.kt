/*
 * Fetches the Google advertising ID with a blocking Play services call and returns it as is, or
 * null when that call throws. A failure is logged at warning level. An all-zero ID is still
 * returned, but it also triggers an explanatory SDK log message.
 */
package io.heap.core.identifier.google

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.heap.core.identifier.AdvertiserIdRetriever
import logging.LogLevel
import logging.SdkLogger

class GoogleAdvertiserIdRetriever : AdvertiserIdRetriever {
    override fun getAdvertiserId(context: Context): String? {
        val id = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            if (LogLevel.INFO >= LogLevel.WARN) {
                // Picks the android.util.Log method from the warning level's ordinal; an ordinal
                // outside 1 to 5 matches no branch, so nothing is logged.
                when (LogLevel.WARN.ordinal) {
                    1 -> Log.e("Heap", "Failed to retrieve advertiser ID. Returning null.", e)
                    2 -> Log.w("Heap", "Failed to retrieve advertiser ID. Returning null.", e)
                    3 -> Log.i("Heap", "Failed to retrieve advertiser ID. Returning null.", e)
                    4 -> Log.d("Heap", "Failed to retrieve advertiser ID. Returning null.", e)
                    5 -> Log.v("Heap", "Failed to retrieve advertiser ID. Returning null.", e)
                }
            }
            // The catch block evaluates to null, which becomes the returned ID.
            null
        }

        // This check only logs; the all-zero value is still returned to the caller.
        if (id == "00000000-0000-0000-0000-000000000000") {
            SdkLogger.log(
                "Ad ID is 00000000-0000-0000-0000-000000000000. " +
                    "This happens on API level 33 when the com.google.android.gms.permission.AD_ID " +
                    "permission is not declared. It is also possible the user has set " +
                    "limitAdTrackingEnabled to true."
            )
        }

        return id
    }
}
