/*
 * Posts an analytics event of type "navigation" or "orderConfirmation" with the caller's fields.
 * The request runs on the io scheduler, and its outcome reaches a dedicated observer on the main
 * thread. Neither method returns anything, so callers get nothing to wait on.
 */
package fr.valnodor.aoc2.data.realtime

import fr.valnodor.aoc2.data.network.RealtimeServiceCall
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Sends the realtime analytics events built by RealtimeUtils. Sending runs in the background and
 * its outcome is only logged.
 */
class RealtimeRepositoryImpl(private val serviceCall: RealtimeServiceCall) {

    /**
     * Each call subscribes a new observer, so events sent close together go out as separate
     * requests.
     */
    fun trackNavigationEvent(eventFields: HashMap<String, String>) {
        serviceCall.trackEvent(NAVIGATION_EVENT, eventFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NavigationEventObserver())
    }

    fun trackOrderConfirmationEvent(eventFields: HashMap<String, String>) {
        serviceCall.trackEvent(ORDER_CONFIRMATION_EVENT, eventFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OrderConfirmationEventObserver())
    }

    companion object {
        const val TAG = "RealtimeRepositoryImpl"
        private const val NAVIGATION_EVENT = "navigation"
        private const val ORDER_CONFIRMATION_EVENT = "orderConfirmation"
    }
}
