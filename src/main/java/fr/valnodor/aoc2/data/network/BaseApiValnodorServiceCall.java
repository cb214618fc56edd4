/*
 * Base for gateway service calls: the constructor reads the environment from the market config and
 * fills a shared header map, then getRequestBuilder turns host and headers into a Retrofit
 * instance whose OkHttp client comes from BaseServiceCall. Subclasses add to the map or override
 * getRequestBuilder to pick another interceptor chain. They can only do so once this constructor
 * has run, since the map and environment are set here.
 */
package fr.valnodor.aoc2.data.network;

import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApiValnodorServiceCall extends BaseServiceCall {

    private static final String TAG = BaseApiValnodorServiceCall.class.getName();


    protected MarketConfig marketConfig;
    protected BaseEnvironmentConf environmentConf;
    /**
     * Maps header name to value; shared with subclasses and passed into setHttpClientHeaders,
     * which may add entries to it.
     */
    protected HashMap<String, String> headersArrayList;


    protected BaseApiValnodorServiceCall(MarketConfig marketConfig,
                                        Aoc2SharedPreferences aoc2SharedPreferences,
                                        MockServiceConfig mockServiceConfig) {
        super(aoc2SharedPreferences, mockServiceConfig);

        this.marketConfig = marketConfig;
        this.environmentConf = marketConfig.getEnvironmentConf();

        initHeadersRequest();
    }


    private void initHeadersRequest() {
        headersArrayList = new HashMap<>();
        headersArrayList.put("Content-Type", "application/json");
        headersArrayList.put("x-dw-client-id", "YOUR_DW_CLIENT_ID");
        headersArrayList.put("x-api-version", "1.0");
        headersArrayList.put("channel", "aoc");
    }


    /**
     * Uses the two-argument overload, which puts bundle-id, app-version and android-version into
     * headersArrayList before building a GLOBAL client with TIMEOUT.
     */
    @Override
    protected Retrofit getRequestBuilder() {
        return new Retrofit.Builder()
                .baseUrl(environmentConf.getAPI_GTW_HOST())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // need this in order to deal with observable
        .addConverterFactory(GsonConverterFactory.create())
                .client(setHttpClientHeaders(headersArrayList, false))
                .build();
    }



}
