/*
 * Fetches the free samples on offer and reports the SamplesResponse to a FetchSamplesCallback. The
 * request takes no arguments. It runs on the io scheduler, and its callbacks run on the main
 * thread, so the callback may update views directly.
 */
package fr.valnodor.aoc2.ui.checkout.samples

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.checkout.remote.SamplesResponse
import fr.valnodor.aoc2.data.network.checkout.samples.SamplesServiceCall
import fr.valnodor.aoc2.utils.Aoc2Log
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The free samples step of the checkout: the samples that the customer may add, fetched on the io
 * scheduler and told to the callback on the main thread.
 */
class RNSamplesRepository(samplesServiceCall: SamplesServiceCall) :
    BaseSimpleRepository<SamplesServiceCall, SamplesResponse>(samplesServiceCall) {

    /**
     * Each call starts its own request, so two calls in a row give two independent sets of
     * callbacks.
     */
    fun fetchSamples(fetchSamplesCallback: FetchSamplesCallback) {
        serviceCall.fetchSamples()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SamplesResponse> {
                override fun onSubscribe(d: Disposable) {
                    Aoc2Log.d(TAG, "fetchSamples onSubscribe")
                }

                // Each emitted response is passed on unchanged.
                override fun onNext(samplesResponse: SamplesResponse) {
                    fetchSamplesCallback.onFetchingSamplesSuccessful(samplesResponse)
                }

                // onFetchingSamplesFailed runs first, then onAnyFetchSamples. RxJava ends with
                // onError or onComplete but never both, so onAnyFetchSamples runs once whichever
                // way the fetch ends.
                override fun onError(e: Throwable) {
                    fetchSamplesCallback.onFetchingSamplesFailed(e)
                    fetchSamplesCallback.onAnyFetchSamples()
                }

                override fun onComplete() {
                    fetchSamplesCallback.onAnyFetchSamples()
                }
            })
    }

    /**
     * onAnyFetchSamples ends every fetch, after success or failure.
     */
    interface FetchSamplesCallback {
        fun onFetchingSamplesSuccessful(samplesResponse: SamplesResponse)
        fun onFetchingSamplesFailed(e: Throwable)
        fun onAnyFetchSamples()
    }

    companion object {
        private const val TAG = "RNSamplesRepository"
    }
}
