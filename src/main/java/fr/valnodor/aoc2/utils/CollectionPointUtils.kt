/*
 * Turns a relay point's pickup days into a map from localized day name to display text. Each day's
 * slots are reduced to a list of times, joined as "start - end" pairs separated by " / ", with
 * every colon turned into "h". Days with an empty slot list show the closed label instead.
 */
package fr.valnodor.aoc2.utils

import android.content.Context

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.collectionpoint.remote.RelayPointsResponse

class CollectionPointUtils {

    companion object {

        /**
         * Day codes "1" to "7" map to Monday through Sunday string resources.
         */
        private val relayDaysEquivalenceMap: HashMap<String, Int> = hashMapOf(
                "1" to R.string.day_monday,
                "2" to R.string.day_tuesday,
                "3" to R.string.day_wednesday,
                "4" to R.string.day_thursday,
                "5" to R.string.day_friday,
                "6" to R.string.day_saturday,
                "7" to R.string.day_sunday
        )

        fun getRelayPointOpeningDaysAndHours(context: Context, pickupDayAndHourList: List<RelayPointsResponse.Pickup.PickupDayAndHour?>?): Map<String, String> {
            val resultMap: MutableMap<String, String> = mutableMapOf()
            pickupDayAndHourList?.forEachIndexed { i, day ->
                day?.apply {
                    if (slots?.isNotEmpty() == true) {

                        //Gets all open times
                        val times: MutableList<String?> = slots.flatMap { listOf(it.start, it.end) }.distinct().toMutableList()
                        // An odd count means some times coincide. Times that both end one slot and
                        // start another are dropped, which joins those slots: 09:00-12:00 and
                        // 12:00-18:00 give 09:00, 12:00, 18:00, then 09:00, 18:00. With no shared
                        // time, the middle one is removed: 09:00-12:00 and 09:00-18:00 also end as
                        // 09:00, 18:00.
                        if (times.size % 2 == 1) {
                            val shared = slots.map { it.end }.intersect(slots.map { it.start }.toSet())
                            if (shared.isNotEmpty()) times.removeAll(shared) else times.removeAt((times.size) / 2)
                        }
                        val sb = StringBuilder()

                        //Appends times in pairs (start - end)
                        for (j in times.indices) {
                            // Even indexes open a pair and odd ones close it, adding " / " only
                            // when another time follows. For example, 08:00, 12:00, 14:00, 19:00
                            // becomes "08h00 - 12h00 / 14h00 - 19h00" after the replace.
                            if (j % 2 == 0) {
                                sb.append("${times[j]} - ")
                            } else if (times.getOrNull(j + 1) != null) {
                                sb.append("${times[j]} / ")
                            } else {
                                sb.append("${times[j]}")
                            }
                        }
                        // The entry's own day code is tried first, and the list position i+1 is
                        // used only when that code is unknown, so null entries still use up
                        // positions. A later entry that resolves to the same day overwrites the
                        // earlier text.
                        relayDaysEquivalenceMap[day.day]?.apply {
                            val dayStr = context.resources.getString(this)
                            resultMap[dayStr] = sb.toString().replace(":", "h")
                        } ?: relayDaysEquivalenceMap[(i + 1).toString()]?.apply {
                            val dayStr = context.resources.getString(this)
                            resultMap[dayStr] = sb.toString().replace(":", "h")
                        }
                    } else if (slots != null) {
                        relayDaysEquivalenceMap[day.day]?.apply {
                            val dayStr = context.resources.getString(this)
                            resultMap[dayStr] = context.resources.getString(R.string.day_closed)
                        } ?: relayDaysEquivalenceMap[(i + 1).toString()]?.apply {
                            val dayStr = context.resources.getString(this)
                            resultMap[dayStr] = context.resources.getString(R.string.day_closed)
                        }
                    }
                }
            }

            // mutableMapOf keeps insertion order, so days appear in the order of the input list.
            return resultMap
        }
    }
}
