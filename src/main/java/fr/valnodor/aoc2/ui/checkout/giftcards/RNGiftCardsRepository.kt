/*
 * Adds a gift card to a basket's payment by calling the gift card service and passing the basket
 * it returns to a GiftCardFormCallback. The request runs on the io scheduler and every callback
 * runs on the main thread, so a callback may touch views directly. The repository holds no state
 * between calls.
 */
package fr.valnodor.aoc2.ui.checkout.giftcards

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.network.checkout.giftcard.GiftCardsServiceCall
import fr.valnodor.aoc2.utils.Aoc2Log
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The gift card form of the payment step: a gift card added to the basket's payment, told to the
 * callback on the main thread.
 */
class RNGiftCardsRepository(giftCardsServiceCall: GiftCardsServiceCall) :
    BaseSimpleRepository<GiftCardsServiceCall, RemoteBasket>(giftCardsServiceCall) {

    /**
     * paymentMethodId, certificateCode and pinNumber go to the service call as given, nulls
     * included. Nothing here checks them.
     */
    fun addGiftCard(giftCardFormCallback: GiftCardFormCallback, basketId: String, paymentMethodId: String?,
                    certificateCode: String?, pinNumber: String?) {
        serviceCall.addGiftCard(basketId, paymentMethodId, certificateCode, pinNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RemoteBasket> {
                override fun onSubscribe(d: Disposable) {
                    Aoc2Log.d(TAG, "addGiftCard onSubscribe")
                }

                // Each basket the call emits is reported as a success, so a stream that emitted
                // several would call onAddingGiftCardSuccessful once for each.
                override fun onNext(remoteBasket: RemoteBasket) {
                    giftCardFormCallback.onAddingGiftCardSuccessful(remoteBasket)
                }

                // The failure is reported before the closing onAnyAddedGiftCard call, so the
                // callback sees the error first.
                override fun onError(e: Throwable) {
                    giftCardFormCallback.onAddingGiftCardFail(e)
                    giftCardFormCallback.onAnyAddedGiftCard()
                }

                // RxJava ends a stream with either onError or onComplete but never both, so
                // onAnyAddedGiftCard runs exactly once for each request that ends, whichever way
                // it ends.
                override fun onComplete() {
                    giftCardFormCallback.onAnyAddedGiftCard()
                }
            })
    }

    /**
     * onAnyAddedGiftCard ends every request, after success or failure.
     */
    interface GiftCardFormCallback {
        fun onAddingGiftCardSuccessful(remoteBasket: RemoteBasket)
        fun onAddingGiftCardFail(throwable: Throwable)
        fun onAnyAddedGiftCard()
    }

    companion object {
        private const val TAG = "RNGiftCardsRepository"
    }
}
