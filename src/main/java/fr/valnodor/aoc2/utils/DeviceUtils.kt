package fr.valnodor.aoc2.utils

import android.app.Activity

object DeviceUtils {
    /** The width of the activity's display, in pixels. */
    @JvmStatic
    fun getDeviceScreenWidthInPx(activity: Activity): Int = activity.resources.displayMetrics.widthPixels

    /** The height of the activity's display, in pixels. */
    @JvmStatic
    fun getDeviceScreenHeightInPx(activity: Activity): Int = activity.resources.displayMetrics.heightPixels
}
