package fr.valnodor.aoc2.data.account

import com.facebook.react.bridge.Callback

/** Outcome of a registration: the registered and logged-in customer as JSON, or the failure. */
interface RegisterWithoutCardCallback {
    fun onRegisteredUser(userJson: String, callback: Callback)
    fun onError(e: Throwable, callback: Callback)
}
