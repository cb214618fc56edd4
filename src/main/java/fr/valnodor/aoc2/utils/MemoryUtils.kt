/*
 * Queries the system's memory state through ActivityManager and clears Glide's in-memory image
 * cache, either unconditionally or only when the system reports low memory.
 */
package fr.valnodor.aoc2.utils

import android.app.ActivityManager
import android.content.Context

import com.bumptech.glide.Glide

object MemoryUtils {
    @JvmStatic
    fun getAvailableMemory(context: Context): ActivityManager.MemoryInfo {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo
    }

    @JvmStatic
    fun clearGlideIfLowMemory(context: Context) {
        val availableMemory = getAvailableMemory(context)
        // Only the system's lowMemory flag gates the clear; the byte counts in the same MemoryInfo
        // are not consulted.
        if (availableMemory.lowMemory) {
            Glide.get(context).clearMemory()
        }
    }

    @JvmStatic
    fun clearGlideMemory(context: Context) {
        Glide.get(context).clearMemory()
    }
}
