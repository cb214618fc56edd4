/*
 * Supplies the Retrofit instance for token-refresh calls. It keeps the parent's gateway host,
 * RxJava2 adapter, Gson converter and shared header map, but builds the OkHttp client with the
 * TOKEN_REFRESH interceptor type and the fixed TIMEOUT.
 */
package fr.valnodor.aoc2.data.network;

import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApiValnodorRefreshTokenServiceCall extends BaseApiValnodorServiceCall {

    private static final String TAG = BaseApiValnodorRefreshTokenServiceCall.class.getName();



    protected BaseApiValnodorRefreshTokenServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences, MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2SharedPreferences, mockServiceConfig);
    }


    /**
     * With TOKEN_REFRESH, the client gets only a RefreshTokenInterceptor and logging, plus the
     * mock interceptor when one is configured. Because this calls the four-argument overload
     * directly, the bundle-id, app-version and android-version headers are not added.
     */
    @Override
    protected Retrofit getRequestBuilder() {


        return new Retrofit.Builder()
                .baseUrl(environmentConf.getAPI_GTW_HOST())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // need this in order to deal with observable
                .addConverterFactory(GsonConverterFactory.create())
                .client(setHttpClientHeaders(headersArrayList, InterceptorType.TOKEN_REFRESH, TIMEOUT, false))
                .build();
    }


}
