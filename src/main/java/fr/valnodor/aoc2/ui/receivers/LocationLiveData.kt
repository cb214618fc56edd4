/*
 * Publishes whether location is on, but only while this LiveData has active observers. onActive
 * registers for provider changes and posts the current state at once, so a new observer gets a
 * value before any change happens. onInactive unregisters the receiver.
 */
package fr.valnodor.aoc2.ui.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.LiveData

/**
 * Whether the device's location is on, updated on each change of the location providers while
 * observed.
 */
class LocationLiveData(private val context: Context) : LiveData<LocationModel>() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = update()
    }

    private fun update() {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The value is posted, so this may run off the main thread.
        postValue(LocationModel(LocationManagerCompat.isLocationEnabled(locationManager)))
    }

    override fun onActive() {
        context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        update()
    }

    override fun onInactive() {
        context.unregisterReceiver(receiver)
    }
}
