package fr.valnodor.aoc2.utils.tracking.analytics

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import fr.valnodor.aoc2.data.FBAEvents
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils
import java.util.Locale
import org.koin.java.KoinJavaComponent.inject

/**
 * Track FBA Events for Google Analytics
 */
object TrackFBaEventsUtils {

    /**
     * Replaces fbaEventsMap with a mutable copy that holds the user and env_country fields, then
     * logs the event only when the stored analytics consent flag is true.
     */
    @JvmStatic
    fun sendFBAEvents(application: Application?, fbaEvents: FBAEvents) {
        // Resolved lazily from Koin on first access.
        val aoc2SharedPreferences: Aoc2SharedPreferences by inject(Aoc2SharedPreferences::class.java)
        val fbaUserID = getFbaUserID(aoc2SharedPreferences)

        //region User Info
        fbaEvents.fbaEventsMap = AnalyticsUserInfoUtils.fillUserInfo(fbaEvents.fbaEventsMap.toMutableMap(), aoc2SharedPreferences)
        //endregion

        //region Environment Info
        (fbaEvents.fbaEventsMap as MutableMap<String, Any>)["env_country"] = LocaleUtils.getAppConfigCountry().lowercase(Locale.ROOT)
        //endregion

        //region Events fba_events_template 'main'
        val bundle = Bundle()
        for ((key, value) in fbaEvents.fbaEventsMap) {
            // Only String and Int values reach the bundle; values of any other type are dropped
            // without notice.
            when (value) {
                is String -> {
                    bundle.putString(key, value)
                }
                is Int -> {
                    bundle.putInt(key, value)
                }
            }
        }

        //send tracking event only if the firebase data tracking collection is enabled by end-user
        val firebaseAnalyticsCookies = aoc2SharedPreferences.firebaseAnalyticsCookies
        
        // Without consent nothing is sent, although the map on fbaEvents has already been
        // replaced.
        if (firebaseAnalyticsCookies) {
            // application must be non-null whenever consent is given, or this throws.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(application!!)        
            firebaseAnalytics.setUserProperty("valnodor_user_id", fbaUserID)
            firebaseAnalytics.setUserId(fbaUserID)
            
            // Always true here, since this branch requires consent.
            firebaseAnalytics.setAnalyticsCollectionEnabled(firebaseAnalyticsCookies)
            
            // send Event to Google Analytics
            firebaseAnalytics.logEvent(fbaEvents.mainEventName, bundle)
        }
        //endregion
    }

    /**
     * Gives the same value as valnodor_user_id: the encrypted card number, or "-1" when there is no
     * user or no number.
     */
    @JvmStatic
    fun getFbaUserID(aoc2SharedPreferences: Aoc2SharedPreferences): String {
        val valnodorCardNumber = aoc2SharedPreferences.authenticatedUser?.encryptedValnodorCardNumber
        return valnodorCardNumber ?: "-1"
    }
}
