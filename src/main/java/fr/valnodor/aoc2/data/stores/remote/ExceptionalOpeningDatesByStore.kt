package fr.valnodor.aoc2.data.stores.remote

import java.util.Date

/**
 * The store's next exceptional opening: its message template, the day's hours and date, and the
 * formatted opening and closing times.
 */
class ExceptionalOpeningDatesByStore(val message: String?, val weekDay: WeekDay?, val date: Date?,
                                     val startTime: String?, val endTime: String?)
