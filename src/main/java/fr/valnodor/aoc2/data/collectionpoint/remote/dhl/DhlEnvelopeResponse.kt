package fr.valnodor.aoc2.data.collectionpoint.remote.dhl

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * The SOAP answer of DHL's postfinder to getPackstationsByCoordinate: the envelope's body holds the
 * packstations near the point.
 */
@Root(name = "Envelope", strict = false)
class DhlEnvelopeResponse {
    @field:Element(name = "Body", required = false)
    var body: Body? = null

    @Root(name = "Body", strict = false)
    class Body {
        @field:Element(name = "getPackstationsByCoordinateResponse", required = false)
        var dhlResponseData: DhlResponseData? = null
    }

    @Root(name = "getPackstationsByCoordinateResponse", strict = false)
    class DhlResponseData {
        @field:ElementList(entry = "packstation", inline = true, required = false)
        var packStations: List<Packstation>? = null
    }
}
