/*
 * Fetches user data from remote services, saves the results in shared preferences and passes order
 * counts and the favorite store name to tracking helpers. Each public method starts its own
 * subscription and returns nothing: the request runs on an IO thread, the result is handled on the
 * Android main thread, and errors are only logged under TAG. The purchase-history services come in
 * through the constructor, while the store and account-settings services are looked up from Koin
 * on each call.
 */
package fr.valnodor.aoc2.data.tracking

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNUserAddress
import fr.valnodor.aoc2.data.network.accountsettings.AccountSettingsServiceCall
import fr.valnodor.aoc2.data.network.purchaseHistory.PurchaseHistoryInStoreServiceCall
import fr.valnodor.aoc2.data.network.purchaseHistory.PurchaseHistoryServiceCall
import fr.valnodor.aoc2.data.network.store.StoreServiceCall
import fr.valnodor.aoc2.data.stores.remote.StoreWithServicesDetails
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.batch.trackUserFavoriteStoreName
import fr.valnodor.aoc2.utils.batch.trackUserOrdersData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

class UserDataTrackingRepository(
        serviceCall: PurchaseHistoryServiceCall,
        private val inStoreServiceCall: PurchaseHistoryInStoreServiceCall,
        val aoc2SharedPreferences: Aoc2SharedPreferences
) : BaseSimpleRepository<PurchaseHistoryServiceCall, String>(serviceCall) {

    fun getAndSaveOnlineOrders(customerId: String?, start: Int?) {
        serviceCall.getOnlinesOrders(customerId, start)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The total is read as a Long so it can go to trackUserOrdersData, then
                    // narrowed back to Int for the stored count.
                    val userOnlineOrders = it.total.toLong()
                    aoc2SharedPreferences.setUserOnlineOrdersNumber(userOnlineOrders.toInt())
                    // The last order date is saved only when present, but tracking still receives
                    // it even when it is null.
                    it.lastOrderDate?.let { it1 -> aoc2SharedPreferences.setUserLastOrderDate(it1) }
                    trackUserOrdersData(userOnlineOrders, it.lastOrderDate)
                }, {
                    Aoc2Log.e(TAG, "getAndSaveOnlineOrders onError ${it.message}")
                })
    }

    fun getAndSaveFavoriteStoreName(favoriteStoreId: String) {
        // The lazy Koin injection is resolved at once through value, so the lookup happens on
        // every call rather than once per repository.
        val favoriteStoreNameObservable = KoinJavaComponent.inject<StoreServiceCall>(StoreServiceCall::class.java).value
                .getStoreById(favoriteStoreId)
                .subscribeOn(Schedulers.io())
                .map(StoreWithServicesDetails::name)

        favoriteStoreNameObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A store whose name is null is skipped entirely: neither saved nor tracked.
                    it?.let { favoriteStoreName ->
                        aoc2SharedPreferences.setMyFavoriteStoreName(favoriteStoreName)
                        trackUserFavoriteStoreName(favoriteStoreName)
                    }
                }, {
                    Aoc2Log.e(TAG, "getAndSaveFavoriteStoreName onError ${it.message}")
                })
    }

    fun getAndSaveInStoreOrders(customerCode: String) {
        inStoreServiceCall.getInstoreOrders(customerCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ instoreOrders ->
                    val userInStoreNumber = instoreOrders.data?.size ?: 0
                    aoc2SharedPreferences.setUserInStoreOrdersNumber(userInStoreNumber)
                }, {
                    Aoc2Log.e(TAG, "getAndSaveInStoreOrders onError ${it.message}")
                })
    }

    /**
     * Success needs no handling here; only a failure leaves a trace, as a log line.
     */
    fun addUserAddress(customerId: String, rnUserAddress: RNUserAddress) {
        KoinJavaComponent.inject<AccountSettingsServiceCall>(AccountSettingsServiceCall::class.java)
                .value
                .addUserAddress(customerId, rnUserAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({

                }, {
                    Aoc2Log.e(TAG, "add user address onError ${it.message}")
                })
    }

    companion object {
        private val TAG = "UserDataTrackingRepository"
    }
}
