/*
 * Converts four kinds of remote pickup-point records into one flat model that carries coordinates,
 * address, a preformatted distance label and opening hours. Each secondary constructor handles one
 * source, sets the matching list type and copies what that source offers, leaving the other fields
 * null. Distance is formatted the same way in all four. Relay, same-day and DHL entries all use
 * the relay pickup-hours type, so any point can be rendered the same way.
 */
package fr.valnodor.aoc2.data.collectionpoint.local

import com.google.android.gms.maps.model.LatLng
import fr.valnodor.aoc2.data.collectionpoint.remote.PackstationPointsResponse
import fr.valnodor.aoc2.data.collectionpoint.remote.RelayPointsResponse
import fr.valnodor.aoc2.data.collectionpoint.remote.SameDayPointsResponse
import fr.valnodor.aoc2.data.collectionpoint.remote.dhl.Packstation
import fr.valnodor.aoc2.data.network.remoteconfig.RemoteConfigSingleton
import java.math.BigDecimal
import java.math.RoundingMode

class LocalCollectionPoint {
    var letter: String? = null
    var selected = false
    var id: String? = null
    /**
     * Every constructor assigns this, so reading it on instances built here never hits the
     * uninitialized lateinit state.
     */
    lateinit var type: CollectionPointListItem.Type
    var location: LatLng? = null // lat lng
    var address1: String? = null
    var address2: String? = null
    var city: String? = null
    var postalCode: String? = null
    var countryCode: String? = null
    var distance: String? = null
    var name: String? = null
    var deliveryPartnerName: String? = null
    var relayPointDaysAndHours: List<RelayPointsResponse.Pickup.PickupDayAndHour>? = null
    var county: String? = null

    /**
     * A missing location falls back to Double.MAX_VALUE for both coordinates instead of failing.
     * The country comes from the remote config market, not from the record.
     */
    constructor(remotePackstationPoint: PackstationPointsResponse.Item) {
        id = remotePackstationPoint.name
        type = CollectionPointListItem.Type.PACKSTATION_POINT
        location = LatLng(
            remotePackstationPoint.location?.latitude ?: Double.MAX_VALUE,
            remotePackstationPoint.location?.longitude ?: Double.MAX_VALUE
        )
        address1 = remotePackstationPoint.address?.line1
        address2 = remotePackstationPoint.address?.line2
        city = remotePackstationPoint.addressDetails?.city
        postalCode = remotePackstationPoint.addressDetails?.postCode
        countryCode = RemoteConfigSingleton.instance.market
        // Distance is treated as metres, shown in kilometres and rounded up to two decimals: 1234
        // becomes 1.234, then 1.24, giving " 1.24 - KM". A null distance gives an empty string.
        distance =
            if (remotePackstationPoint.distance == null) "" else " " + BigDecimal((remotePackstationPoint.distance!!
                .toDouble() / 1000).toString()).setScale(
                2,
                RoundingMode.UP
            ) + " - KM"
    }

    constructor(remoteRelayPoint: RelayPointsResponse.Pickup) {
        type = CollectionPointListItem.Type.RELAY_POINT
        name = remoteRelayPoint.name
        deliveryPartnerName = remoteRelayPoint.partnerId
        id = remoteRelayPoint.id
        // Unlike the packstation case, a missing latitude or longitude throws NullPointerException
        // here, so these records must carry both.
        location = LatLng(
            remoteRelayPoint.latitude?.toDouble()!!,
            remoteRelayPoint.longitude?.toDouble()!!
        )
        address1 = remoteRelayPoint.address1
        address2 = remoteRelayPoint.address2
        city = remoteRelayPoint.city
        postalCode = remoteRelayPoint.zipCode
        countryCode = remoteRelayPoint.countryCode
        distance =
            if (remoteRelayPoint.distance == null) "" else " " + BigDecimal((remoteRelayPoint.distance!!
                .toDouble() / 1000).toString()).setScale(
                2,
                RoundingMode.UP
            ) + " - KM"
        relayPointDaysAndHours = remoteRelayPoint.pickupDayAndHours
    }

    constructor(remoteSameDayPoint: SameDayPointsResponse.Locker) {
        type = CollectionPointListItem.Type.SAME_DAY_POINT
        name = remoteSameDayPoint.name
        deliveryPartnerName = remoteSameDayPoint.partnerId
        id = remoteSameDayPoint.id
        location = LatLng(
            remoteSameDayPoint.latitude?.toDouble()!!,
            remoteSameDayPoint.longitude?.toDouble()!!
        )
        address1 = remoteSameDayPoint.address1
        address2 = remoteSameDayPoint.address2
        city = remoteSameDayPoint.city
        postalCode = remoteSameDayPoint.zipCode
        countryCode = remoteSameDayPoint.countryCode
        // Only this source fills county.
        county = remoteSameDayPoint.county
        distance =
            if (remoteSameDayPoint.distance == null) "" else " " + BigDecimal((remoteSameDayPoint.distance!!
                .toDouble() / 1000).toString()).setScale(
                2,
                RoundingMode.UP
            ) + " - KM"
        // Locker hours are stored in the relay-hours field, so both kinds expose their hours
        // through the same property.
        relayPointDaysAndHours = remoteSameDayPoint.lockerDayAndHours
    }

    constructor(dhlPoint: Packstation) {
        type = CollectionPointListItem.Type.DHL_POINT
        // The name is built from the packstation id, so id 123 gives "PACKSTATION 123".
        name = "PACKSTATION " + dhlPoint.packstationId
        id = dhlPoint.packstationId
        location = LatLng(
            dhlPoint.location?.latitude?.toDouble()!!,
            dhlPoint.location?.longitude?.toDouble()!!
        )
        // House number and street are joined with a space, and address2 stays null for this
        // source.
        address1 = dhlPoint.address?.streetNo + " " + dhlPoint.address?.street
        city = dhlPoint.address?.city
        postalCode = dhlPoint.address?.zip
        countryCode = dhlPoint.address?.country
        distance =
            if (dhlPoint.distance == null) "" else " " + BigDecimal((dhlPoint.distance!!
                .toDouble() / 1000).toString()).setScale(
                2,
                RoundingMode.UP
            ) + " - KM"

        // Each DHL opening time becomes one day entry with a single slot
        dhlPoint.timeinfos?.forEach {
            // Entries without dayTo are skipped. If none remain, relayPointDaysAndHours stays null
            // rather than becoming an empty list.
            val dayTo = it.dayTo ?: return@forEach
            // orEmpty lets the first entry start from an empty list. Each step builds a new list
            // with the entry appended, which keeps the input order.
            relayPointDaysAndHours = relayPointDaysAndHours.orEmpty() +
                RelayPointsResponse.Pickup.PickupDayAndHour(dayTo, listOf(RelayPointsResponse.Pickup.PickupDayAndHour.Slot(it.timeTo, it.timeFrom)))
        }
    }
}
