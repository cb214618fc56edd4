/*
 * RxJava observer for the order-confirmation stream that logs each callback under
 * RealtimeRepositoryImpl's tag. It keeps no Disposable and no state, and acts on nothing it
 * receives.
 */
package fr.valnodor.aoc2.data.realtime

import fr.valnodor.aoc2.utils.Aoc2Log

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class OrderConfirmationEventObserver : Observer<String> {

    override fun onSubscribe(d: Disposable) {
        Aoc2Log.d(RealtimeRepositoryImpl.TAG, "onSubscribe")
    }

    /**
     * The response body is only logged as a string and is not inspected.
     */
    override fun onNext(jsonResponseString: String) {
        Aoc2Log.d(RealtimeRepositoryImpl.TAG, "onNext - all success = $jsonResponseString")
    }

    /**
     * Errors are logged at debug level only, with the message naming orderConfirmationEvent.
     */
    override fun onError(e: Throwable) {
        Aoc2Log.d(RealtimeRepositoryImpl.TAG, "onError, trying to orderConfirmationEvent:" + e.message)
    }

    override fun onComplete() {
        Aoc2Log.d(RealtimeRepositoryImpl.TAG, "onComplete")
    }
}
