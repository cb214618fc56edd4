package fr.valnodor.aoc2.data.stores.remote

import fr.valnodor.aoc2.utils.StringData

/**
 * One line of a store's week: the day's name and its opening hours (or "closed").
 */
class StoreOpeningHoursDays {
    var dayName: StringData? = null
    var dayOpeningHours: StringData? = null
}
