/*
 * Turns a JSON payload of location names into a flat list of header rows and name rows for the
 * location selector. onViewReady reads the LocationParams stored under the "locations" key, fills
 * locationList, then posts the location type as a single-shot event. The selector activity
 * observes that event and builds its adapter from locationList, so the list is complete before the
 * observer reads it.
 */
package fr.valnodor.aoc2.ui.accountsettings.addressesettings.locationslist

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.valnodor.aoc2.data.accountsettings.addressesettings.local.LocationParams
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.utils.SingleLiveEvent
import java.util.Locale

class LocationListActivityViewModelImpl(
    application: Application,
    coordinator: AppCoordinatorImpl
) : BaseBottomButtonActivityViewModelImpl<AppCoordinatorImpl>(
    application,
    coordinator
) {

    var locationList: MutableList<LocationItem> = mutableListOf()
    var locationType = SingleLiveEvent<LocationParams.LocationType>()

    override fun onViewReady(context: Context?, dataJson: String?) {
        super.onViewReady(context)
        dataJson?.let {
            val locationParams =
                (Gson().fromJson(
                    dataJson,
                    object : TypeToken<Map<String, LocationParams?>>() {}.type
                ) as Map<String, LocationParams?>)
                    .get("locations")
            // A null payload or a missing "locations" entry leaves the list empty and posts
            // nothing.
            locationParams?.let{
                fillLocationsList(locationParams.locations)
                locationType.postValue(locationParams.locationType)
            }
        }
    }

    /**
     * Appends to locationList without clearing it first.
     */
    private fun fillLocationsList(locationNamesList: List<String>) {
        // '*' is a sentinel, so the first name opens a section unless it starts with '*' itself.
        var currentLetter = '*'
        for (locationName in locationNamesList) {
            // Letter header item (type 1) when the first letter changes
            if (locationName.uppercase(Locale.US)[0] != currentLetter) {
                currentLetter = locationName.uppercase(Locale.US)[0]
                locationList.add(LocationItem(1, "" + currentLetter))
            }
            // Location name item (type 2)
            locationList.add(LocationItem(2, locationName))
        }
    }

    companion object {
        private const val TAG: String = "LocationListActivityViewModelImpl"
    }
}
