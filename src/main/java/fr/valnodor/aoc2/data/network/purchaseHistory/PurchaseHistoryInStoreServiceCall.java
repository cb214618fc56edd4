/*
 * Fetches a customer's in-store orders with a single GET whose URL comes from a
 * PurchaseHistoryInStoreUrlBuilder created from the shared preferences. Each call first stores an
 * API key in the inherited headers, then builds the URL from the customer code and issues the
 * request through the Retrofit proxy.
 */
package fr.valnodor.aoc2.data.network.purchaseHistory;

import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.data.purchaseHistory.remote.InstoreOrder;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Service call for in-store purchase history
 */

public class PurchaseHistoryInStoreServiceCall extends BaseApiValnodorServiceCall {

    private PurchaseHistoryInStoreUrlBuilder purchaseHistoryUrlBuilder;
    private OrderHistoryRequestAPI orderHistoryRequestAPI = getRequestBuilder().create(OrderHistoryRequestAPI.class);

    public PurchaseHistoryInStoreServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences,
                                             MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2SharedPreferences, mockServiceConfig);
        purchaseHistoryUrlBuilder = new PurchaseHistoryInStoreUrlBuilder(aoc2SharedPreferences);
    }

    public Observable<InstoreOrder> getInstoreOrders(String customerCode) {
        // Set before the URL is built and the request is created, and overwritten on every call.
        headersArrayList.put("x-api-key", purchaseHistoryUrlBuilder.getApiKey(false));
        return orderHistoryRequestAPI.getInstoreOrders(purchaseHistoryUrlBuilder.getInstoreOrders(customerCode));
    }

    interface OrderHistoryRequestAPI {
        @GET
        Observable<InstoreOrder> getInstoreOrders(@Url String instoreOrdersUrlTemplate);
    }

}
