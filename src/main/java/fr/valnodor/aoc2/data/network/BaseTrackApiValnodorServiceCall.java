/*
 * Gateway service call that adds a bearer Authorization header, built from the stored
 * welcome-track token, and builds its client with staticAuthorization set to true.
 */
package fr.valnodor.aoc2.data.network;

import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseTrackApiValnodorServiceCall extends BaseApiValnodorServiceCall {


    public BaseTrackApiValnodorServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences, MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2SharedPreferences, mockServiceConfig);
        // Runs after the parent constructor, so headersArrayList already holds the default
        // headers. The token is read once here, which fixes the header value at construction; a
        // null token yields the text "Bearer null".
        initTrackAuthorizationHeaders();
    }


    private void initTrackAuthorizationHeaders() {
        headersArrayList.put("Authorization", "Bearer " + aoc2SharedPreferences.getWelcomeTrackToken());
    }


    /**
     * Goes through the two-argument overload, so the app headers are added too, with
     * staticAuthorization true passed on to ServiceCallsAuthInterceptor.
     */
    @Override
    protected Retrofit getRequestBuilder() {
        return new Retrofit.Builder()
                .baseUrl(environmentConf.getAPI_GTW_HOST())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // need this in order to deal with observable
                .addConverterFactory(GsonConverterFactory.create())
                .client(setHttpClientHeaders(headersArrayList, true))
                .build();
    }


}
