/*
 * Runs the checkout's two gift wrap requests through one private subscribe helper: fetching the
 * gift wraps for a gift master, and setting a basket's gift wrap. Each public method passes the
 * service call's Observable and three callback references to the helper. The helper runs the
 * request on the io scheduler and delivers on the main thread. It turns each JSON answer into its
 * text and closes every request with the callback's "any" method. The repository keeps no state
 * between calls.
 */
package fr.valnodor.aoc2.ui.checkout.giftwrap

import com.google.gson.JsonObject
import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.checkout.localparams.GiftWrapParams
import fr.valnodor.aoc2.data.network.checkout.giftwraps.GiftWrapsServiceCall
import fr.valnodor.aoc2.utils.Aoc2Log
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The gift wrap of the checkout: the market's gift wrap product, and the gift option of the
 * basket. The answers are told to the callbacks as JSON texts on the main thread.
 */
class RNGiftWrapsRepository(giftWrapsServiceCall: GiftWrapsServiceCall) :
    BaseSimpleRepository<GiftWrapsServiceCall, String>(giftWrapsServiceCall) {

    /**
     * giftMaster is passed to the service as given; a null is not filtered here.
     */
    fun fetchGiftWraps(fetchGiftWrapsCallback: FetchGiftWrapsCallback, giftMaster: String?) {
        subscribe(serviceCall.fetchGiftWraps(giftMaster), "fetchGiftWraps",
            fetchGiftWrapsCallback::onFetchingGiftWrapsSuccessful, fetchGiftWrapsCallback::onFetchGiftWrapsFailed,
            fetchGiftWrapsCallback::onAnyFetchGiftWraps)
    }

    fun setGiftWrap(setGiftWrapsCallback: SetGiftWrapsCallback, basketId: String, giftWrapParams: GiftWrapParams) {
        subscribe(serviceCall.setGiftWrap(basketId, giftWrapParams), "setGiftWrap",
            setGiftWrapsCallback::onSettingGiftWrapsSuccessful, setGiftWrapsCallback::onSettingGiftWrapsFailed,
            setGiftWrapsCallback::onAnySetGiftWraps)
    }

    /**
     * name only labels the log lines, so setGiftWrap logs "setGiftWrap onSubscribe". success gets
     * the JsonObject's toString() text, so callers parse the JSON themselves. failure is typed
     * nullable, but here it always receives the thrown error.
     */
    private fun subscribe(request: Observable<JsonObject>, name: String, success: (String?) -> Unit,
                          failure: (Throwable?) -> Unit, any: () -> Unit) {
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JsonObject> {
                override fun onSubscribe(d: Disposable) {
                    Aoc2Log.d(TAG, "$name onSubscribe")
                }

                override fun onNext(answer: JsonObject) {
                    success(answer.toString())
                }

                // The error is logged, then failure and any run in that order. Because RxJava
                // never calls onComplete after onError, any runs once per request either way.
                override fun onError(e: Throwable) {
                    Aoc2Log.e(TAG, "$name onError $e")
                    failure(e)
                    any()
                }

                override fun onComplete() {
                    any()
                }
            })
    }

    /**
     * onAnyFetchGiftWraps ends every fetch, after success or failure.
     */
    interface FetchGiftWrapsCallback {
        fun onFetchingGiftWrapsSuccessful(jsonString: String?)
        fun onFetchGiftWrapsFailed(e: Throwable?)
        fun onAnyFetchGiftWraps()
    }

    /**
     * onAnySetGiftWraps ends every request, after success or failure.
     */
    interface SetGiftWrapsCallback {
        fun onSettingGiftWrapsSuccessful(jsonString: String?)
        fun onSettingGiftWrapsFailed(e: Throwable?)
        fun onAnySetGiftWraps()
    }

    companion object {
        private const val TAG = "RNGiftWrapsRepository"
    }
}
