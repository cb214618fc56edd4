/*
 * Builds stores from JSON with Gson and checks StoreUtils.getStoreOverviewDataForNow, which judges
 * the store against the current moment. A store open around the clock every day is still closed
 * when today is one of its exceptional closing days, and the closing message and date are handed
 * on. A store with no hours at all is shown closed.
 */
package fr.valnodor.aoc2.utils

import com.google.gson.Gson
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.stores.remote.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A store's state now, as the store details show it. */
@RunWith(RobolectricTestRunner::class)
class StoreUtilsTest {

    @Test
    fun aStoreOpenEveryDayIsClosedOnItsExceptionalClosingDayWhichTheDetailsAnnounce() {
        // Today's date, formatted with Locale.US so its digits stay ASCII whatever the default
        // locale is.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // Hours run from 00:00 to 23:59, so any time of day falls inside them and only the closing
        // day can make the store closed.
        val allDay = """{"OpeningHours": {"startTime1": {"hour": 0, "minutes": 0}, "endTime2": {"hour": 23, "minutes": 59}}}"""
        // Keys 0 to 6 give every weekday the same hours. joinToString's default ", " separator
        // keeps the JSON object valid.
        val store = Gson().fromJson("""{"c_weeklyOpeningHours": {${(0..6).joinToString { "\"$it\": $allDay" }}},
            "c_exceptionalClosingDays": ["$today"], "c_exceptionalClosingDaysText": "Closed for inventory"}""", Store::class.java)

        val overview = StoreUtils.getStoreOverviewDataForNow(RuntimeEnvironment.getApplication(), store)

        assertFalse(overview.isOpen)
        assertEquals(R.string.day_closed, overview.openCloseDesc.stringRes)
        // The closing date is formatted back in the same pattern, so it can be compared with
        // today's string.
        assertEquals(listOf("Closed for inventory", today),
                listOf(overview.exceptionalClosed.message, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(overview.exceptionalClosed.date!!)))
    }

    @Test
    fun aStoreWithNoHoursForTodayIsShownClosed() {
        // An empty week has no entry for today.
        val store = Gson().fromJson("""{"c_weeklyOpeningHours": {}}""", Store::class.java)

        val overview = StoreUtils.getStoreOverviewDataForNow(RuntimeEnvironment.getApplication(), store)

        assertFalse(overview.isOpen)
        assertEquals(R.string.day_closed, overview.openCloseDesc.stringRes)
    }
}
