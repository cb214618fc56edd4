/*
 * Sends a "tree_structure" analytics event describing a screen. The public entry point forwards to
 * a private builder. The builder asks the ScreenData subclass for five page fields, stores them
 * under fixed keys, and passes them to TrackFBaEventsUtils.sendFBAEvents. That call adds user info
 * and the country, then logs the event only if analytics consent is stored.
 */
package fr.valnodor.aoc2.utils.tracking.treestructure

import android.app.Application
import fr.valnodor.aoc2.data.FBAEvents
import fr.valnodor.aoc2.utils.tracking.analytics.TrackFBaEventsUtils

/**
 * Track Screen data information
 *
 */
object AnalyticsTreeStructureInfoUtils {

    @JvmStatic
    fun sendFbaTreeStructureInfoEventMap(application: Application, screenData: ScreenData) {
        sendFbaEvent(application, screenData)
    }

    @JvmStatic
    private fun sendFbaEvent(
        application: Application,
        screenData: ScreenData
    ) {
        val treeStructureEventMap = HashMap<String, String>()
        treeStructureEventMap["page_top_cat"] = screenData.getPageTopCat()
        treeStructureEventMap["page_cat"] = screenData.getPageCategory()
        treeStructureEventMap["page_sub_cat"] = screenData.getPageSubCategory()
        treeStructureEventMap["env_template"] = screenData.getEnvTemplate()
        treeStructureEventMap["page_name"] = screenData.getPageName()

        val fbaEvents = FBAEvents("tree_structure", treeStructureEventMap)
        TrackFBaEventsUtils.sendFBAEvents(application, fbaEvents)
    }
}
