/*
 * Sends the customer's preferred-brand and favourite-store updates through the customers service
 * call and reports each outcome to the caller's callback. Each call runs on the io scheduler and
 * delivers on the Android main thread. onAny comes after the success or error callback. The
 * success callbacks pass on the value read back from CustomerUpdateResponse rather than the one
 * that was requested.
 */
package fr.valnodor.aoc2.data.customers

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.customers.remote.CustomerUpdateResponse
import fr.valnodor.aoc2.data.network.customers.CustomersServiceCall
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Updates of the customer's record: the preferred brand, whose offer the customer then gets, and the
 * favourite store.
 */
class CustomerRepositoryImpl(customersServiceCall: CustomersServiceCall) :
        BaseSimpleRepository<CustomersServiceCall, CustomerUpdateResponse>(customersServiceCall) {

    /** The source says where the choice was made ("isBasket" or "account"). */
    fun updateUserPreferredBrand(callBack: UpdatePreferredBrandCallBack, customerId: String?, brandId: String?, source: String) {
        // The brand read from the server's answer goes to the success callback as is, even when it
        // is null.
        serviceCall.setPreferredBrand(customerId, brandId, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { callBack.onAny() }
                .subscribe({ callBack.onUpdatePreferredBrandSuccess(it.preferredBrand) }, { callBack.onUpdatePreferredBrandError(it) })
    }

    /** A null store id removes the favourite store. */
    fun updateUserFavoriteStore(callBack: UpdateCallback, customerId: String?, favoriteStoreId: String?) {
        // This call follows the same order as the brand update: success with the answer's
        // c_favStoreId, else error, then onAny.
        serviceCall.addStoreAsFavorite(customerId, favoriteStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { callBack.onAny() }
                .subscribe({ callBack.onUpdateUserFavoriteStoreSuccess(it.favoriteStoreId) }, { callBack.onUpdateUserFavoriteStoreError(it) })
    }

    /**
     * These callbacks run on the main thread, and onAny comes after the success or error callback.
     */
    interface UpdateCallback {
        fun onUpdateUserFavoriteStoreSuccess(favoriteStoreId: String?)
        fun onUpdateUserFavoriteStoreError(throwable: Throwable?)
        fun onAny()
    }

    /**
     * These callbacks are delivered in the same way as the favourite-store ones: on the main
     * thread, with onAny last.
     */
    interface UpdatePreferredBrandCallBack {
        fun onUpdatePreferredBrandSuccess(preferredBrandId: String?)
        fun onUpdatePreferredBrandError(e: Throwable?)
        fun onAny()
    }
}
