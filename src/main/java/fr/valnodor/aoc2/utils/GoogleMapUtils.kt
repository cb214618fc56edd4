package fr.valnodor.aoc2.utils

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.app.ValnodorApp

object GoogleMapUtils {

    /**
     * The Google Maps API key of the app, from its resources.
     */
    @JvmStatic
    fun getGoogleMapKey(): String = ValnodorApp.valnodorApp!!.getString(R.string.google_maps_key)
}
