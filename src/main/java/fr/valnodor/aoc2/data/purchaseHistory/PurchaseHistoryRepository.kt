package fr.valnodor.aoc2.data.purchaseHistory

import com.google.gson.Gson
import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.network.purchaseHistory.PurchaseHistoryInStoreServiceCall
import fr.valnodor.aoc2.data.network.purchaseHistory.PurchaseHistoryServiceCall
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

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

    /**
     * Loads the in-store orders of the loyalty card; they go as JSON to onReceivedInstoreOrders.
     */
    fun loadInstoreOrders(callBack: InstoreOrdersCallBack, customerCode: String) {
        KoinJavaComponent.inject<PurchaseHistoryInStoreServiceCall>(PurchaseHistoryInStoreServiceCall::class.java).value
            .getInstoreOrders(customerCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { callBack.onAnyInstoreOrders() }
            .subscribe({ callBack.onReceivedInstoreOrders(Gson().toJson(it)) }, { callBack.onErrorInstoreOrders(it) })
    }

    /** Loads one order; the order goes as JSON to onReceivedOrderDetails. */
    fun loadOrderDetails(callBack: OrderDetailsCallback, orderId: String) {
        serviceCall.getOrderDetails(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { callBack.onAnyOrderDetails() }
            .subscribe({ callBack.onReceivedOrderDetails(Gson().toJson(it)) }, { callBack.onErrorOrderDetails(it) })
    }

    /** Loads the products of an order, with their images and recommendations, as JSON. */
    fun loadProductsDetails(callBack: OrderRelatedProductsCallback, productsIds: List<String>) {
        serviceCall.getProductsListDetailsById(productsIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { callBack.onAnyRelatedProducts() }
            .subscribe({ callBack.onReceivedRelatedProducts(Gson().toJson(it)) }, { callBack.onErrorRelatedProducts(it) })
    }

    interface InstoreOrdersCallBack {
        fun onAnyInstoreOrders()
        fun onReceivedInstoreOrders(ordersAsString: String)
        fun onErrorInstoreOrders(throwable: Throwable)
    }

    interface OrderDetailsCallback {
        fun onAnyOrderDetails()
        fun onReceivedOrderDetails(orderDetails: String)
        fun onErrorOrderDetails(error: Throwable)
    }

    interface OrderRelatedProductsCallback {
        fun onAnyRelatedProducts()
        fun onReceivedRelatedProducts(products: String)
        fun onErrorRelatedProducts(error: Throwable)
    }

    interface OnlineOrdersCallBack {
        fun onAnyOnlineOrders()
        fun onReceivedOnlineOrders(ordersAsString: String?)
        fun onErrorOnlineOrders(throwable: Throwable?)
    }
}
