/*
 * Reads online order history, one order's details and product details. Each public method builds
 * an ordered list of path segments, hands it with the configured locale to a
 * PurchaseHistoryUrlBuilder, and sends the resulting string as the full URL of a GET through one
 * Retrofit proxy. The builder is created in the constructor from the shared preferences, while the
 * proxy is created by a field initializer that runs after the superclass constructor. Unlike the
 * other history calls, no API key header is set here.
 */
package fr.valnodor.aoc2.data.network.purchaseHistory;

import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.data.purchaseHistory.remote.OnlineOrder;
import fr.valnodor.aoc2.data.purchaseHistory.remote.OrderRelatedProducts;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.LocaleUtils;
import fr.valnodor.aoc2.utils.StringUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Service call for online purchase history
 */

public class PurchaseHistoryServiceCall extends BaseApiValnodorServiceCall {

    private PurchaseHistoryUrlBuilder purchaseHistoryUrlBuilder;
    private OrderHistoryRequestAPI orderHistoryRequestAPI = getRequestBuilder().create(OrderHistoryRequestAPI.class);

    public PurchaseHistoryServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2sharedPreferences,
                                      MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2sharedPreferences, mockServiceConfig);
        purchaseHistoryUrlBuilder = new PurchaseHistoryUrlBuilder(aoc2sharedPreferences);
    }

    public Observable<OnlineOrder> getOnlinesOrders(String customerId, Integer start) {

        List<String> commerceCloudParams = new ArrayList<>();

        // Segments are customers, the id, then orders; start goes to the builder unchanged
        // together with the locale.
        commerceCloudParams.add("customers");
        commerceCloudParams.add(customerId);
        commerceCloudParams.add("orders");

        return orderHistoryRequestAPI.getOnlineOrders(purchaseHistoryUrlBuilder.getOnlineOrders(commerceCloudParams,
                LocaleUtils.getLocaleConfig(), start));
    }

    public Observable<Object> getOrderDetails(String orderId) {
        List<String> commerceCloudParams = new ArrayList<>();

        // The order id directly follows orders and is not scoped to a customer, unlike the list
        // request above.
        commerceCloudParams.add("orders");
        commerceCloudParams.add(orderId);

        return orderHistoryRequestAPI.getOrderDetails(purchaseHistoryUrlBuilder.getOrderDetails(commerceCloudParams,
                LocaleUtils.getLocaleConfig()));
    }

    public Observable<OrderRelatedProducts> getProductsListDetailsById(List<String> productsIdsList) {

        // Combines the ids with "," as separator and "(" and ")" as the other arguments; the
        // result is a single path segment after products.
        String ids = StringUtils.listToString(productsIdsList, ",", "(", ")");

        List<String> commerceCloudParams = new ArrayList<>();

        commerceCloudParams.add("products");
        commerceCloudParams.add(ids);

        // The fixed "images,recommendations" string goes to the builder as an extra argument next
        // to the segments and locale.
        return orderHistoryRequestAPI.getProductDetailsListBySkuIds(
                purchaseHistoryUrlBuilder.getProductsListDetailsById(commerceCloudParams, "images,recommendations", LocaleUtils.getLocaleConfig()));
    }

    interface OrderHistoryRequestAPI {
        @GET
        Observable<OnlineOrder> getOnlineOrders(@Url String onlineOrdersUrlTemplate);

        @GET
        Observable<Object> getOrderDetails(@Url String orderdetailsUrlTemplate);

        @GET
        Observable<OrderRelatedProducts> getProductDetailsListBySkuIds(@Url String productsDetailsUrlTemplate);

    }

}
