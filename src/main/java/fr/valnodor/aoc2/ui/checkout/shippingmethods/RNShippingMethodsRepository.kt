/*
 * Wraps the shipping-method and ship-from-store service calls in RxJava chains that run on the io
 * scheduler and report on the Android main thread to callback interfaces the caller supplies.
 * Country updates, shipment resets with an optional ship-from-store step, and reset-then-set each
 * chain service calls with flatMap. Setting a method reads its callback from a field that the
 * public setter fills first. Every chain reports success from onNext. On failure it calls the
 * failure hook and then the "any" hook from onError. On completion it calls only the "any" hook.
 * When shippingMethodsServiceCall is null, every public method sends nothing and fires no
 * callback.
 */
package fr.valnodor.aoc2.ui.checkout.shippingmethods

import com.facebook.react.bridge.Callback

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.ShipFromStoreServiceCall
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.local.RNSelectedAddress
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

/**
 * Both service calls may be null. shippingMethodsServiceCall is also handed to the
 * BaseSimpleRepository base, and shipFromStoreServiceCall is used only for the eligible-store
 * lookup.
 */
class RNShippingMethodsRepository constructor(
    private val shippingMethodsServiceCall: ShippingMethodsServiceCall?,
    private val shipFromStoreServiceCall: ShipFromStoreServiceCall?
) : BaseSimpleRepository<ShippingMethodsServiceCall?, String>(shippingMethodsServiceCall) {

    companion object {
        const val TAG = "RNShippingMethodsRepository"
    }

    /**
     * Holds the last callback given to the public setShippingMethods, and only the private
     * overload reads it.
     */
    private var mShippingMethodsCallback: ShippingMethodsCallback? = null
    /*---------------------------------------------------------------------------*
     * API - ShipmentMethods
     *---------------------------------------------------------------------------*/
    fun setShippingMethods(shippingMethodsCallback: ShippingMethodsCallback?, basketId: String, shipmentId: String) {
        // The private overload takes this field's value when its request starts, so each result
        // reaches the callback passed with its own call.
        // Those handlers dereference it with !!, so passing null throws once a result arrives.
        mShippingMethodsCallback = shippingMethodsCallback
        setShippingMethods(basketId, shipmentId)
    }

    /**
     * Sends the basket's new country code. reactBridgeHandler is never used here; it goes
     * unchanged to the callback so the callback can answer the React Native caller.
     */
    fun updateShippingMethodCountry(shippingMethodsUpdateCountryCallback: ShippingMethodsUpdateCountryCallback, basketId: String, countryCode: String, reactBridgeHandler: Callback?) {
        shippingMethodsServiceCall?.let { shippingMethodsServiceCall ->
            shippingMethodsServiceCall.updateShippingMethodsCountry(
                basketId,
                countryCode
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RemoteBasket> {
                    override fun onSubscribe(d: Disposable) {
                        Aoc2Log.d(TAG, "updateShippingMethodCountry onSubscribe")
                    }

                    override fun onNext(remoteBasket: RemoteBasket) {
                        Aoc2Log.d(TAG, "updateShippingMethodCountry onNext")
                        shippingMethodsUpdateCountryCallback.onShipmentMethodsUpdateCountrySuccessful(remoteBasket, reactBridgeHandler)
                    }

                    // The failure hook runs before onAnyShipmentMethodsUpdateCountry, so the "any"
                    // hook comes last whether the call fails or completes.
                    override fun onError(e: Throwable) {
                        Aoc2Log.e(TAG, "updateShippingMethodCountry onError")
                        shippingMethodsUpdateCountryCallback.onShipmentMethodsUpdateCountryFailed(e, reactBridgeHandler)
                        shippingMethodsUpdateCountryCallback.onAnyShipmentMethodsUpdateCountry()
                    }

                    override fun onComplete() {
                        Aoc2Log.d(TAG, "updateShippingMethodCountry onComplete")
                        shippingMethodsUpdateCountryCallback.onAnyShipmentMethodsUpdateCountry()
                    }
                })
        }
    }

    /**
     * Updates the country first, then either asks for an eligible store and patches the basket
     * with it, or simply sets the chosen method. The basket from that last step, not the one from
     * the country update, goes to the callback.
     */
    fun resetShipmentAndSetShipFromStoreMethod(shippingMethodsUpdateCountryCallback: ShippingMethodsUpdateCountryCallback,
                                               basketId: String,
                                               countryCode: String,
                                               reactBridgeHandler: Callback?,
                                               newSelectedShippingMethodId: String,
                                               email : String) {
        shippingMethodsServiceCall?.let { shippingMethodsServiceCall ->
            shippingMethodsServiceCall.updateShippingMethodsCountry(basketId, countryCode)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // Only the first shipment's address counts. A null shipments list gives a null
                    // address, while an empty list makes get(0) throw, and the chain reports that
                    // through onError.
                    val shipment = it.shipments?.get(0)
                    // The decision rests on the address, the newly chosen method id and the email.
                    if (ShipFromStoreHelper.shouldRunShipFromStoreWorkflow(
                            RNSelectedAddress(shipment?.shipping_address),
                            newSelectedShippingMethodId,
                            email
                        )) {
                            // The request carries the delivery type picked from the basket's
                            // applicable methods and the product ids, with null ids dropped and an
                            // empty list used when productItems is null. If
                            // shipFromStoreServiceCall is null the mapper returns null, which
                            // RxJava 2 rejects with a NullPointerException delivered to onError.
                            shipFromStoreServiceCall?.getEligibleStore(
                                ShipFromStoreHelper.createEligibleStoreRequestBody(
                                    ShipFromStoreHelper.getCDeliveryType(it.applicableShippingMethods),
                                    RNSelectedAddress(shipment?.shipping_address),
                                    email,
                                    it.productItems?.mapNotNull { item -> item.productId } ?: emptyList()
                                )
                            )
                    } else {
                            // This basket needs no patch, so the next stage passes it straight
                            // through.
                            shippingMethodsServiceCall.setShippingMethods(basketId, newSelectedShippingMethodId)
                    }

                }
                .flatMap {
                    // The type of the upstream item shows which branch ran: an
                    // EligibleStoreResponse means the ship-from-store path was taken.
                    if (it is EligibleStoreResponse) {
                        shippingMethodsServiceCall.patchBasketWithShipFromStoreDetails(
                            basketId,
                            ShipFromStoreShipmentDetailsRequestBody(
                                it.storeCode,
                                it.timeSlots?.getOrNull(0)?.date?.let { date ->
                                    ShipFromStoreHelper.transformDate(date)
                                },
                                it.timeSlots?.getOrNull(0)?.slots?.get(0)?.pickingLimitDate,
                                it.timeSlots?.getOrNull(
                                    0
                                )?.slots?.get(0)?.startHour,
                                it.timeSlots?.getOrNull(
                                    0
                                )?.slots?.get(0)?.endHour
                            )
                        )
                    } else {
                        // Any other type would fail this cast with a ClassCastException, which
                        // reaches onError.
                        Observable.just(it as RemoteBasket)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RemoteBasket> {
                    override fun onSubscribe(d: Disposable) {
                        Aoc2Log.d(TAG, "resetShipmentAndSetShipFromStoreMethod onSubscribe")
                    }

                    override fun onNext(remoteBasket: RemoteBasket) {
                        Aoc2Log.d(TAG, "resetShipmentAndSetShipFromStoreMethod onNext")
                        // Shares the callback interface with updateShippingMethodCountry, so the
                        // same handler serves both flows.
                        shippingMethodsUpdateCountryCallback.onShipmentMethodsUpdateCountrySuccessful(remoteBasket, reactBridgeHandler)
                    }

                    override fun onError(e: Throwable) {
                        Aoc2Log.e(TAG, "resetShipmentAndSetShipFromStoreMethod onError")
                        shippingMethodsUpdateCountryCallback.onShipmentMethodsUpdateCountryFailed(e, reactBridgeHandler)
                        shippingMethodsUpdateCountryCallback.onAnyShipmentMethodsUpdateCountry()
                    }

                    override fun onComplete() {
                        Aoc2Log.d(TAG, "resetShipmentAndSetShipFromStoreMethod onComplete")
                        shippingMethodsUpdateCountryCallback.onAnyShipmentMethodsUpdateCountry()
                    }

                })
        }
    }

    /**
     * Runs three calls in order: country update, ship-from-store reset, then method selection.
     * Each starts only after the previous one emits.
     */
    fun resetShipFromStoreDeliveryInformationAndSetShippingMethod(shipFromStoreDeliveryInformationCallback: ShipFromStoreDeliveryInformationCallback, basketId: String, shippingMethodId: String, countryCode: String) {
        shippingMethodsServiceCall?.let { shippingMethodsServiceCall ->
            shippingMethodsServiceCall.updateShippingMethodsCountry(basketId, countryCode)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // The basket returned by the country update is discarded; only its arrival
                    // triggers the reset.
                    shippingMethodsServiceCall.resetShipFromStoreDeliveryInformation(basketId)
                }
                .flatMap {
                    // The method is set on the basket id returned by the reset, not on the
                    // basketId parameter. If that id is null the mapper yields null, and RxJava
                    // turns this into a NullPointerException in onError.
                    val basketIdNew = it.basketId
                    basketIdNew?.let {
                        shippingMethodsServiceCall.setShippingMethods(basketIdNew, shippingMethodId)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RemoteBasket> {
                    override fun onSubscribe(d: Disposable) {
                        Aoc2Log.d(TAG, "resetShipFromStoreDeliveryInformationAndSetShippingMethod onSubscribe")
                    }

                    override fun onNext(remoteBasket: RemoteBasket) {
                        Aoc2Log.d(TAG, "resetShipFromStoreDeliveryInformationAndSetShippingMethod onNext")
                        shipFromStoreDeliveryInformationCallback.onShipFromStoreDeliveryInformationCallbackSuccessful(remoteBasket)
                    }

                    override fun onError(e: Throwable) {
                        Aoc2Log.e(TAG, "resetShipFromStoreDeliveryInformationAndSetShippingMethod onError")
                        shipFromStoreDeliveryInformationCallback.onShipFromStoreDeliveryInformationCallbackFailed(e)
                        shipFromStoreDeliveryInformationCallback.onAnyShipFromStoreDeliveryInformationCallback()
                    }

                    override fun onComplete() {
                        Aoc2Log.d(TAG, "resetShipFromStoreDeliveryInformationAndSetShippingMethod onComplete")
                        shipFromStoreDeliveryInformationCallback.onAnyShipFromStoreDeliveryInformationCallback()
                    }
                })
        }
    }

    /*---------------------------------------------------------------------------*
     * Privates
     *---------------------------------------------------------------------------*/

    private fun setShippingMethods(basketId: String, shippingMethodId: String) {
        val callback = mShippingMethodsCallback
        shippingMethodsServiceCall?.let { shippingMethodsServiceCall ->
            shippingMethodsServiceCall.setShippingMethods(basketId, shippingMethodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RemoteBasket> {
                    override fun onSubscribe(d: Disposable) {
                        Aoc2Log.d(TAG, "setShippingMethods onSubscribe")
                    }

                    override fun onNext(remoteBasket: RemoteBasket) {
                        Aoc2Log.d(TAG, "setShippingMethods onNext")
                        callback!!.onSettingShipmentMethodsSuccessful(remoteBasket)
                    }

                    override fun onError(e: Throwable) {
                        // This failure is logged with Aoc2Log.d, while the other chains log
                        // failures with Aoc2Log.e.
                        Aoc2Log.d(TAG, "setShippingMethods onError")
                        callback!!.onSettingShipmentMethodsFailed(e)
                        callback!!.onAnySettingShipmentMethods()
                    }

                    override fun onComplete() {
                        Aoc2Log.d(TAG, "setShippingMethods onComplete")
                        callback!!.onAnySettingShipmentMethods()
                    }
                })
        }
    }

    /**
     * onAnyShipmentMethodsUpdateCountry follows both the failure hook and normal completion, so
     * code that must run after either outcome goes there. reactBridgeHandler may be null.
     */
    interface ShippingMethodsUpdateCountryCallback {
        fun onShipmentMethodsUpdateCountrySuccessful(remoteBasket: RemoteBasket, reactBridgeHandler: Callback?)
        fun onShipmentMethodsUpdateCountryFailed(e: Throwable, reactBridgeHandler: Callback?)
        fun onAnyShipmentMethodsUpdateCountry()
    }

    /**
     * onAnySettingShipmentMethods runs after a failure and after completion, so it fires once on
     * either terminal path.
     */
    interface ShippingMethodsCallback {
        fun onSettingShipmentMethodsSuccessful(remoteBasket: RemoteBasket)
        fun onSettingShipmentMethodsFailed(throwable: Throwable)
        fun onAnySettingShipmentMethods()
    }

    /**
     * Same contract for the reset-then-set chain: success gets the basket from the final step, and
     * the "any" hook ends both outcomes.
     */
    interface ShipFromStoreDeliveryInformationCallback {
        fun onShipFromStoreDeliveryInformationCallbackSuccessful(remoteBasket: RemoteBasket)
        fun onShipFromStoreDeliveryInformationCallbackFailed(e: Throwable)
        fun onAnyShipFromStoreDeliveryInformationCallback()
    }

}
