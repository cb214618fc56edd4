/*
 * Reports how a remote config fetch ended: fetched, blocked by maintenance, or failed.
 */
package fr.valnodor.aoc2.data.network.remoteconfig

interface RemoteConfigCallback {
    fun onRemoteConfigFetched()
    fun onMaintenanceModeOn(maintenanceModeMessage: String?)
    fun onRemoteConfigFailed(e: Exception)
}
