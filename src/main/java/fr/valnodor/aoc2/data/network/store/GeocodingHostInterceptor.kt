package fr.valnodor.aoc2.data.network.store

import fr.valnodor.aoc2.utils.GoogleMapUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the requests to Google's geocoding API (maps.googleapis.com) to the geocoding host of the
 * settings ([GoogleMapUtils.getGeocodingHost]), under that host's path; other requests pass as they
 * are.
 */
class GeocodingHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.url.host != GOOGLE_MAPS_HOST) {
            return chain.proceed(request)
        }
        val host = GoogleMapUtils.getGeocodingHost().toHttpUrl()
        val url = request.url.newBuilder()
                .scheme(host.scheme)
                .host(host.host)
                .port(host.port)
                .encodedPath(host.encodedPath.removeSuffix("/") + request.url.encodedPath)
                .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        private const val GOOGLE_MAPS_HOST = "maps.googleapis.com"
    }
}
