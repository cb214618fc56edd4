package fr.valnodor.aoc2.utils

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.app.ValnodorApp
import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf

object GoogleMapUtils {

    /**
     * The Google Maps API key of the app, from its resources.
     */
    @JvmStatic
    fun getGoogleMapKey(): String = ValnodorApp.valnodorApp!!.getString(R.string.google_maps_key)

    /**
     * The host that Google's geocoding requests go to, ending in '/': the system property
     * "valnodor.geocoding.host", else the geocoding stand-in beside the gateway's
     * ("https://maps.googleapis.com/" reaches Google itself).
     */
    @JvmStatic
    fun getGeocodingHost(): String =
            System.getProperty("valnodor.geocoding.host", BaseEnvironmentConf.gatewayHost + "geocoding/")
}
