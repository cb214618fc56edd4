/*
 * Fetches each order's tracking one after another, turns each answer into JSON and gathers the
 * answers into one map, handed over on the main thread. onAnyOrderTracking runs after whichever of
 * the success or error callbacks comes.
 */
package fr.valnodor.aoc2.data.purchaseHistory

import com.google.gson.Gson
import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.network.purchaseHistory.OrderTrackingServiceCall
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The parcel tracking of online orders: one request per order number, all answers given together
 * (order number to tracking JSON, in the order asked) on the main thread.
 */
class OrderTrackingRepository(orderTrackingServiceCall: OrderTrackingServiceCall) :
        BaseSimpleRepository<OrderTrackingServiceCall, String>(orderTrackingServiceCall) {

    fun loadOrderTracking(callBack: OrderTrackingCallBack, ordersTrackNumbersList: List<String>) {
        val gson = Gson()
        // concatMap waits for each answer before sending the next request, so the LinkedHashMap
        // follows the list's order, and a repeated number keeps its first place. An empty list
        // yields an empty map. One failed request loses all answers and reports the whole list.
        Observable.fromIterable(ordersTrackNumbersList)
                .concatMap { orderNumber ->
                    serviceCall.getOrderTracking(mapOf("orderNumber" to orderNumber)).map { orderNumber to gson.toJson(it) }
                }
                .toMap({ it.first }, { it.second }, { LinkedHashMap<String, String>() })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { callBack.onAnyOrderTracking() }
                .subscribe({ callBack.onReceivedOrderTracking(it) }, { callBack.onErrorOrderTracking(it, ordersTrackNumbersList) })
    }

    interface OrderTrackingCallBack {
        fun onReceivedOrderTracking(orderTrackNumbersJsonStringsResponses: Map<String, String>)
        fun onErrorOrderTracking(error: Throwable, ordersTrackNumbersList: List<String>)
        fun onAnyOrderTracking()
    }
}
