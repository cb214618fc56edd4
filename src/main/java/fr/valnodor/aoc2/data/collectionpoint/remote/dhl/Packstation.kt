/*
 * Simple XML maps each packstation element to this class and its nested location, address and
 * opening-time classes. Every element is optional, and because strict is false, unknown elements
 * are ignored rather than failing the parse. All values stay as text, coordinates and distance
 * included.
 */
package fr.valnodor.aoc2.data.collectionpoint.remote.dhl

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/** A DHL packstation: its number, position, address, distance (metres) and opening times. */
@Root(name = "packstation", strict = false)
class Packstation {
    @field:Element(name = "packstationId", required = false)
    var packstationId: String? = null

    @field:Element(name = "distance", required = false)
    var distance: String? = null

    @field:Element(name = "location", required = false)
    var location: Location? = null

    @field:Element(name = "address", required = false)
    var address: Address? = null

    /**
     * The opening times sit inside a timeinfos wrapper element with one timeinfo entry each;
     * unlike the envelope's packstation list, this list is not inline.
     */
    @field:ElementList(entry = "timeinfo", name = "timeinfos", required = false)
    var timeinfos: List<Timeinfo>? = null

    @Root(name = "location", strict = false)
    class Location {
        @field:Element(name = "latitude", required = false)
        var latitude: String? = null

        @field:Element(name = "longitude", required = false)
        var longitude: String? = null
    }

    @Root(name = "address", strict = false)
    class Address {
        @field:Element(name = "street", required = false)
        var street: String? = null

        /**
         * The house number is kept apart from the street name.
         */
        @field:Element(name = "streetNo", required = false)
        var streetNo: String? = null

        @field:Element(name = "zip", required = false)
        var zip: String? = null

        @field:Element(name = "city", required = false)
        var city: String? = null

        @field:Element(name = "country", required = false)
        var country: String? = null
    }

    /** An opening time: a day (dayTo, "1" Monday to "7" Sunday) and its hours. */
    @Root(name = "timeinfo", strict = false)
    class Timeinfo {
        @field:Element(name = "dayTo", required = false)
        var dayTo: String? = null

        /**
         * Start and end hours are kept as sent, without parsing.
         */
        @field:Element(name = "timeFrom", required = false)
        var timeFrom: String? = null

        @field:Element(name = "timeTo", required = false)
        var timeTo: String? = null
    }
}
