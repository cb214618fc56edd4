package fr.valnodor.aoc2.data.stores.remote

import java.util.Date

/**
 * The store's next exceptional closing: its message template and date.
 */
class ExceptionalClosingDaysByStore(val message: String?, val date: Date?)
