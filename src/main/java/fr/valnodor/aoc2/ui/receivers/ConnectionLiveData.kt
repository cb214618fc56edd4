/*
 * Publishes a ConnectionModel each time connectivity may have changed, but only while this
 * LiveData has active observers. onActive registers a connectivity broadcast receiver and posts
 * the current state at once. onInactive unregisters that receiver.
 */
package fr.valnodor.aoc2.ui.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData

/**
 * The device's connectivity, updated on each connectivity change while observed.
 */
class ConnectionLiveData(private val context: Context) : LiveData<ConnectionModel>() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = update()
    }

    @Suppress("DEPRECATION")
    private fun update() {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // postValue lets this run from the receiver's thread. No active network counts as
        // disconnected.
        postValue(ConnectionModel(connectivityManager.activeNetworkInfo?.isConnected == true))
    }

    @Suppress("DEPRECATION")
    override fun onActive() {
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        update()
    }

    override fun onInactive() {
        context.unregisterReceiver(receiver)
    }
}
