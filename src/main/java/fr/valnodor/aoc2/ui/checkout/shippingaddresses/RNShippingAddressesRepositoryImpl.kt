/*
 * Sets a basket's shipping address as a chain of three remote calls. The chain sets the address,
 * patches the shipping store id, then syncs the basket. It runs on the IO scheduler and reports on
 * the main thread to a ShippingAddressesCallback, with the bridge Callback passed through
 * untouched.
 */
package fr.valnodor.aoc2.ui.checkout.shippingaddresses

import com.facebook.react.bridge.Callback

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.basket.BasketRepository
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.ShippingAddressesServiceCall

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RNShippingAddressesRepositoryImpl(
    shippingAddressesServiceCall: ShippingAddressesServiceCall?,
    private val basketRepository: BasketRepository
) :
    BaseSimpleRepository<ShippingAddressesServiceCall?, String>(shippingAddressesServiceCall) {
    companion object {
        const val TAG = "RNShippingAddressesRepositoryImpl"
    }

    fun setShippingAddresses(
        shippingAddressesCallback: ShippingAddressesCallback,
        basketId: String, addressId: String, bridgeHandlerCallback: Callback
    ) {
        // With a null serviceCall nothing runs and no callback method is ever called.
        serviceCall?.let {
            it.setShippingAddresses(basketId, addressId)
                .subscribeOn(Schedulers.io())
                .flatMap { _ -> it.patchShippingStoreIdAddress(basketId) }
                .flatMap { _ -> basketRepository.syncBasket() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // Success is reported once for each item the sync emits, before onComplete.
                    override fun onNext(t: Any) {
                        shippingAddressesCallback.onSettingShipmentAddressSuccessful(bridgeHandlerCallback)
                    }

                    override fun onError(e: Throwable) {
                        // The Any hook runs before the failure on error and alone on completion,
                        // so it fires once whichever way the chain ends.
                        shippingAddressesCallback.onSettingShipmentAddressAny()
                        shippingAddressesCallback.onSettingShipmentAddressFailed(e, bridgeHandlerCallback)
                    }

                    override fun onComplete() {
                        shippingAddressesCallback.onSettingShipmentAddressAny()
                    }
                })
        }
    }

    /**
     * Implemented by the activity view model, which turns these results into bridge replies and
     * analytics events.
     */
    interface ShippingAddressesCallback {
        fun onSettingShipmentAddressFailed(e: Throwable?, bridgeHandlerCallback: Callback?)
        fun onSettingShipmentAddressSuccessful(bridgeHandlerCallback: Callback)
        fun onSettingShipmentAddressAny()
    }
}
