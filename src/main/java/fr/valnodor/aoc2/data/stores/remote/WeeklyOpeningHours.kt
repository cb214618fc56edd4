/*
 * Maps JSON day keys "0" to "6" onto seven nullable WeekDay fields and builds from them an ordered
 * map of only the days present, keyed by that same index.
 */
package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

data class WeeklyOpeningHours(
    @SerializedName("0")
    var sunday: WeekDay? = null,
    @SerializedName("1")
    var monday: WeekDay? = null,
    @SerializedName("2")
    var tuesday: WeekDay? = null,
    @SerializedName("3")
    var wednesday: WeekDay? = null,
    @SerializedName("4")
    var thursday: WeekDay? = null,
    @SerializedName("5")
    var friday: WeekDay? = null,
    @SerializedName("6")
    var saturday: WeekDay? = null
) {
    fun getWeeklyOpeningHoursInMap(): Map<Int, WeekDay> {
        // LinkedHashMap keeps insertion order, so iteration runs from Sunday 0 through Saturday 6.
        val weekDayMap: LinkedHashMap<Int, WeekDay> = LinkedHashMap()
        // la table revoie en premier dimanche => 0 sur le model
        // il faut controler chaque day et ne rajouter que ceux non null
        sunday?.let { weekDayMap.put(0, it) }
        monday?.let { weekDayMap.put(1, it) }
        tuesday?.let { weekDayMap.put(2, it) }
        wednesday?.let { weekDayMap.put(3, it) }
        thursday?.let { weekDayMap.put(4, it) }
        friday?.let { weekDayMap.put(5, it) }
        saturday?.let { weekDayMap.put(6, it) }

        // With only Monday and Friday present the keys are 1 and 5; with no days present the map
        // is empty.
        return weekDayMap
    }
}
