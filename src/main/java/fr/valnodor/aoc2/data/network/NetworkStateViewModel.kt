/*
 * Holds connectivity and location state for the UI, plus flags for the deep-link no-network dialog
 * and for config loading.
 */
package fr.valnodor.aoc2.data.network

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.valnodor.aoc2.ui.receivers.ConnectionLiveData
import fr.valnodor.aoc2.ui.receivers.LocationLiveData

class NetworkStateViewModel(val application: Application) : ViewModel() {

	val connectionLiveData = ConnectionLiveData(application)

	val locationLiveData = LocationLiveData(application)

	var isDeepLinkNoNetworkErrorConsumed: Boolean = false
	val shouldShowNoNetworkDialogDeepLink = MutableLiveData(false)
	val isAllConfigLoaded = MutableLiveData(false)

	/**
	 * Until ConnectionLiveData emits, its value is null and this reports connected;
	 * isLocationEnabled likewise reports enabled.
	 */
	fun isDeviceConnected(): Boolean {
		return connectionLiveData.value?.isConnected ?: true
	}

	fun isLocationEnabled(): Boolean {
		return locationLiveData.value?.isEnabled ?: true
	}
}
