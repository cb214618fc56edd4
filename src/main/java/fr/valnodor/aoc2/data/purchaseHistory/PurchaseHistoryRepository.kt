package fr.valnodor.aoc2.data.purchaseHistory

import com.google.gson.Gson
import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.network.purchaseHistory.PurchaseHistoryServiceCall
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A customer's purchase history. Results go to the caller's callback on the main thread.
 */
class PurchaseHistoryRepository(purchaseHistoryServiceCall: PurchaseHistoryServiceCall) :
    BaseSimpleRepository<PurchaseHistoryServiceCall, String>(purchaseHistoryServiceCall) {

    /**
     * Loads one page of the customer's online orders from start. A page without orders is told by
     * onAnyOnlineOrders; otherwise the page goes as JSON to onReceivedOnlineOrders.
     */
    fun loadOnlineOrders(callBack: OnlineOrdersCallBack, customerId: String, start: Int) {
        serviceCall.getOnlinesOrders(customerId, start)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ orders ->
                if (orders.data.isNullOrEmpty()) {
                    callBack.onAnyOnlineOrders()
                } else {
                    callBack.onReceivedOnlineOrders(Gson().toJson(orders))
                }
            }, { callBack.onErrorOnlineOrders(it) })
    }

    interface OnlineOrdersCallBack {
        fun onAnyOnlineOrders()
        fun onReceivedOnlineOrders(ordersAsString: String?)
        fun onErrorOnlineOrders(throwable: Throwable?)
    }
}
