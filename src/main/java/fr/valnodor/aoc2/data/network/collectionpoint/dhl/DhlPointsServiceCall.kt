/*
 * Finds Packstation points near a coordinate by posting a hand-built SOAP envelope to a DHL
 * endpoint and returns the parsed DhlEnvelopeResponse as an RxJava Observable. The target URL is a
 * fixed host joined with dhlPath, which is read from aoc2SharedPreferences on each call.
 */
package fr.valnodor.aoc2.data.network.collectionpoint.dhl

import fr.valnodor.aoc2.data.collectionpoint.remote.dhl.DhlEnvelopeResponse
import fr.valnodor.aoc2.data.network.BaseDhlPointsServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

class DhlPointsServiceCall(aoc2SharedPreferences: Aoc2SharedPreferences?, mockServiceConfig: MockServiceConfig?) :
    BaseDhlPointsServiceCall(aoc2SharedPreferences, mockServiceConfig) {

    private val baseUrl = "https://cig.dhl.de/"
    private val  soapApiService = requestBuilder.create(SoapApiService::class.java)

    fun getDhlPoints(latitude: Double, longitude: Double): Observable<DhlEnvelopeResponse> {
        // The coordinates are inserted as Kotlin Double strings, and the country code is fixed to
        // DE, so callers cannot search other countries.
        val xmlBody = """<?xml version="1.0" encoding="utf-8"?>
<soapenv:Envelope xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/" xmlns:web="http://postfinder.dpag.de/webservice">
    <soapenv:Header/>
    <soapenv:Body>
        <web:getPackstationsByCoordinate>
            <location>
                <latitude>$latitude</latitude>
                <longitude>$longitude</longitude>
                <countryCode>DE</countryCode>
            </location>
        </web:getPackstationsByCoordinate>
    </soapenv:Body>
</soapenv:Envelope>"""

        // baseUrl already ends with a slash, so dhlPath is appended directly with no separator
        // added.
        return soapApiService.getDhlPoints("$baseUrl${aoc2SharedPreferences.dhlPath}", xmlBody)
    }

    interface SoapApiService {
        @POST
        fun getDhlPoints(@Url baseUrl: String?, @Body body: String?): Observable<DhlEnvelopeResponse>
    }
}
