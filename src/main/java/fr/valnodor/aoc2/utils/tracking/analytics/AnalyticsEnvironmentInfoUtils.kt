/*
 * Builds one Environment analytics event and passes it to TrackFBaEventsUtils with the
 * Application. Every value except env_language is a fixed literal. The map is rebuilt on each
 * call, so repeated calls send identical events unless the locale changes.
 */
package fr.valnodor.aoc2.utils.tracking.analytics

import android.app.Application
import fr.valnodor.aoc2.data.FBAEvents
import fr.valnodor.aoc2.utils.LocaleUtils

object AnalyticsEnvironmentInfoUtils {

    @JvmStatic
    fun sendFbaEnvironmentInfoEventMap(application: Application) {
        // Déclarer les informations pour les events Environnement
        val environmentInfoMap = HashMap<String, Any>()

        environmentInfoMap["env_work"] = "release"

        environmentInfoMap["env_channel"] =
            "app"
        environmentInfoMap["env_platform"] =
            "app"
        environmentInfoMap["env_app_os"] =
            "Android"

        environmentInfoMap["env_app_version"] = "3.9.51"

        // Read at call time, so a locale change shows up in the next event sent.
        environmentInfoMap["env_language"] = LocaleUtils.getCountryLocaleConfig()
        environmentInfoMap["env_container_version"] =
            "GTM-XXXXXXX"

        // Préparer l'event Environnement
        val eventEnvironment = FBAEvents("Environment", environmentInfoMap)
        // Envoyer l'event Environnement
        TrackFBaEventsUtils.sendFBAEvents(
            application,
            eventEnvironment
        )
    }
}
