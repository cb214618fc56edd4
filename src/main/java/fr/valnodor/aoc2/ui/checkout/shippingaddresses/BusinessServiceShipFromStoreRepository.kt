/*
 * Sets up ship-from-store delivery in one RxJava chain. It fetches the eligible store, optionally
 * sets a shipping method on the basket, and then patches the basket with the store code and the
 * first available time slot. The result of the patch is reported through
 * PatchBasketWithShipFromStoreDetailsCallback from doOnNext and doOnError. Any error that reaches
 * the subscriber, including a failed patch, is also reported through BSShipFromStoreCallback on
 * the main thread. The bridge callback is not used here and is only passed through to both
 * listeners.
 */
package fr.valnodor.aoc2.ui.checkout.shippingaddresses

import com.facebook.react.bridge.Callback

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.ShipFromStoreServiceCall
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.remote.EligibleStoreRequestBody
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.remote.EligibleStoreResponse
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.remote.ShipFromStoreShipmentDetailsRequestBody
import fr.valnodor.aoc2.data.network.checkout.shippingmethods.ShippingMethodsServiceCall
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.ShipFromStoreHelper

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BusinessServiceShipFromStoreRepository(
    private val shipFromStoreServiceCall: ShipFromStoreServiceCall,
    private val shippingMethodsServiceCall: ShippingMethodsServiceCall
) :
    BaseSimpleRepository<ShipFromStoreServiceCall, String>(shipFromStoreServiceCall) {
    /**
     * methodId decides whether a setShippingMethods call sits between the store lookup and the
     * patch. When it is null, the eligible store response flows straight into the patch step.
     */
    fun getEligibleStoreAndPatchBasket(
        patchBasketWithShipFromStoreDetailsCallback: PatchBasketWithShipFromStoreDetailsCallback,
        bsShipFromStoreCallback: BSShipFromStoreCallback,
        bridgeHandlerCallback: Callback,
        basketId: String,
        eligibleStoreRequestBody: EligibleStoreRequestBody,
        methodId: String?
    ) {
        // Holds the store response outside the chain so the patch step can still reach it when the
        // shipping method call has replaced the emitted item.
        var eligibleStoreResponse: EligibleStoreResponse? = null
        shipFromStoreServiceCall.getEligibleStore(eligibleStoreRequestBody)
            .subscribeOn(Schedulers.io())
            .flatMap { response ->
                eligibleStoreResponse =
                    response
                // For example, with methodId "M", the next stage receives whatever
                // setShippingMethods emits rather than the store response.
                val eligibleStoreObservable = if (methodId != null) {
                    shippingMethodsServiceCall.setShippingMethods(basketId, methodId)
                } else null
                eligibleStoreObservable
                    ?: Observable.just(response)

            }.flatMap {
                // When a shipping method was set, the eligible store comes from the first call
                val response = if (it is EligibleStoreResponse) it else eligibleStoreResponse
                // Uses the first slot of the first day. An empty timeSlots list yields nulls, but
                // an empty slots list throws inside this flatMap and the error goes to onError.
                val firstSlot = response?.timeSlots?.getOrNull(0)?.slots?.get(0)
                // The date passes through ShipFromStoreHelper.transformDate before it goes into
                // the request body.
                val date = response?.timeSlots?.getOrNull(0)?.date?.let { ShipFromStoreHelper.transformDate(it) }
                val storeCode = response?.storeCode

                val shipmentDetailsRequestBody = ShipFromStoreShipmentDetailsRequestBody(
                    storeCode,
                    date,
                    firstSlot?.pickingLimitDate,
                    firstSlot?.startHour,
                    firstSlot?.endHour
                )
                shippingMethodsServiceCall.patchBasketWithShipFromStoreDetails(
                    basketId,
                    shipmentDetailsRequestBody
                )
                    .doOnError {
                        Aoc2Log.e(TAG, "patchBasketWithShipFromStoreDetailsCallback onError")
                        patchBasketWithShipFromStoreDetailsCallback.onPatchBasketWithShipFromStoreDetailsFailed(
                            it,
                            bridgeHandlerCallback
                        )
                    }.doOnNext {
                        Aoc2Log.e(TAG, "patchBasketWithShipFromStoreDetailsCallback onDoNext")
                        patchBasketWithShipFromStoreDetailsCallback.onPatchBasketWithShipFromStoreDetailsSuccessful(
                            bridgeHandlerCallback,
                            it
                        )
                    }
            }
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : Observer<RemoteBasket> {
                override fun onSubscribe(d: Disposable) {
                }

                // The patched basket is already delivered through doOnNext
                override fun onNext(remoteBasket: RemoteBasket) {
                }

                // Receives failures from every stage, including the store lookup,
                // setShippingMethods and the patch.
                override fun onError(e: Throwable) {
                    bsShipFromStoreCallback.onGettingEligibleStoreFailed(e, bridgeHandlerCallback)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Receives any failure of the chain on the main thread, along with the bridge callback that
     * was passed in.
     */
    interface BSShipFromStoreCallback {
        fun onGettingEligibleStoreFailed(throwable: Throwable, bridgeHandlerCallback: Callback)
    }

    /**
     * Receives the patch outcome from inside the chain, before the switch to the main thread.
     */
    interface PatchBasketWithShipFromStoreDetailsCallback {
        fun onPatchBasketWithShipFromStoreDetailsFailed(throwable: Throwable, bridgeHandlerCallback: Callback)
        fun onPatchBasketWithShipFromStoreDetailsSuccessful(bridgeHandlerCallback: Callback, remoteBasket: RemoteBasket)
    }

    companion object {
        private val TAG = "BusinessServiceShipFromStoreRepository"
    }
}
