/*
 * Builds the JSON browser data that the inspiration screen loads, choosing the URL according to a
 * flag stored in the shared preferences.
 */
package fr.valnodor.aoc2.ui.inspiration.main

import android.app.Application

import com.google.gson.Gson

import fr.valnodor.aoc2.data.profile.InternalBrowserData
import fr.valnodor.aoc2.ui.base.activity.BaseWebViewActivityViewModelImpl
import fr.valnodor.aoc2.ui.inspiration.InspirationCoordinatorImpl

class InspirationActivityViewModelImpl(application: Application, coordinator: InspirationCoordinatorImpl) :
    BaseWebViewActivityViewModelImpl<InspirationCoordinatorImpl>(application, coordinator), InspirationActivityViewModel {

    companion object {
        private const val TAG: String = "InspirationActivityViewModelImpl"
    }

    /**
     * With the web-view flag set, the URL comes from the config key INSPIRATION_SMILE_URL.
     * Otherwise the data is built with an empty URL.
     */
    fun getInspirationData(): String? {
        var internalBrowserDataStr: String? = null
        val gson = Gson()

        if (aoc2SharedPreferences.shouldDisplayInspirationAsWebView) {
            val config = aoc2SharedPreferences.localConfig
            val inspirationUrl = config?.getValue("INSPIRATION_SMILE_URL")
            // A missing config or key leaves the result null.
            if (inspirationUrl != null) {
                val data = InternalBrowserData("inspiration", inspirationUrl)
                internalBrowserDataStr = gson.toJson(data)
            }
        } else {
            val data = InternalBrowserData("inspiration", "")
            internalBrowserDataStr = gson.toJson(data)
        }
        return internalBrowserDataStr
    }
}
