package fr.valnodor.aoc2.utils

import android.util.Log

/**
 * The app's log: debug and info lines are written only in debuggable builds unless forced.
 */
object Aoc2Log {

    /** Set from the Application at start: true when the app is debuggable. */
    @JvmStatic
    var isDebug: Boolean = false

    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, message: String?, onlyInDebug: Boolean = true) {
        if (isDebug || !onlyInDebug) Log.d(tag, message.toString())
    }

    @JvmStatic
    fun i(tag: String?, message: String?) {
        if (isDebug) Log.i(tag, message.toString())
    }

    @JvmStatic
    fun w(tag: String?, message: String?) {
        Log.w(tag, message.toString())
    }

    @JvmStatic
    fun e(tag: String?, message: String?) {
        Log.e(tag, message.toString())
    }
}
