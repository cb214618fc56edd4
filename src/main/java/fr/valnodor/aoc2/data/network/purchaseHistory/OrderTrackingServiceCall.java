/*
 * Fetches order tracking data by posting a caller-supplied body to a URL built from two fixed
 * segments, with the response left untyped. The Retrofit proxy comes from the inherited request
 * builder in a field initializer, which runs after the superclass constructor. An API key is
 * placed in the inherited headers before each request is created.
 */
package fr.valnodor.aoc2.data.network.purchaseHistory;

import fr.valnodor.aoc2.data.network.BaseTrackApiValnodorServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Service call for order standard tracking
 */
public class OrderTrackingServiceCall extends BaseTrackApiValnodorServiceCall {

    interface OrderTrackingRequestAPI {
        @POST
        Observable<Object> getOrderTracking(@Url String orderStandardTrackingUrlTemplate, @Body Object body);
    }

    private final OrderTrackingRequestAPI orderTrackingRequestAPI = getRequestBuilder().create(OrderTrackingRequestAPI.class);
    private final OrderTrackingUrlBuilder orderTrackingUrlBuilder;

    public OrderTrackingServiceCall(MarketConfig marketConfig,
                                    Aoc2SharedPreferences aoc2sharedPreferences,
                                    MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2sharedPreferences, mockServiceConfig);
        orderTrackingUrlBuilder = new OrderTrackingUrlBuilder(aoc2sharedPreferences);
    }

    public Observable<Object> getOrderTracking(Object object) {

        // Re-put on every call, so a key that changes in the builder is picked up by the next
        // request.
        headersArrayList.put("x-api-key", orderTrackingUrlBuilder.getApiKey(false));

        List<String> orderNumberStatus = new ArrayList<>();

        // Segment order matters: PackagesCustomer comes first and RESULT second, and the builder's
        // returned string becomes the full request URL.
        orderNumberStatus.add("PackagesCustomer");
        orderNumberStatus.add("RESULT");

        return orderTrackingRequestAPI.getOrderTracking(orderTrackingUrlBuilder.getOrderTracking(orderNumberStatus), object);
    }
}
