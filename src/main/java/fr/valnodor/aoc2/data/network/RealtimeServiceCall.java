/*
 * Sends realtime analytics events by building a full URL for each event and issuing a GET to it.
 * The Retrofit interface takes that URL through @Url, so the base URL only satisfies Retrofit's
 * builder. The environmentConf and headersArrayList used here come from the superclass. Answers
 * are read as plain strings through the scalars converter.
 */
package fr.valnodor.aoc2.data.network;

import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Sends realtime analytics events: one GET per event to the realtime collector of the market's
 * environment, the event's fields as query parameters; the answer is read as text.
 */
public class RealtimeServiceCall extends BaseApiValnodorServiceCall {

    private final RealtimeRequestAPI realtimeRequestAPI;
    private final RealtimeUrlBuilder realtimeUrlBuilder = new RealtimeUrlBuilder();

    public RealtimeServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences,
                               MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2SharedPreferences, mockServiceConfig);
        // The API is created once and reused by every trackEvent call.
        realtimeRequestAPI = getRequestBuilder().create(RealtimeRequestAPI.class);
    }

    /**
     * The event goes to {collector}/{eventPath}.
     */
    public Observable<String> trackEvent(String eventPath, Map<String, String> eventFields) {
        // Retrofit requires this host to end in '/', because it is also the base URL. Appending
        // "realtime" therefore gives a path under the gateway host, with eventPath as its single
        // segment.
        String url = realtimeUrlBuilder.trackEvent(environmentConf.getAPI_GTW_HOST() + "realtime",
                Collections.singletonList(eventPath), eventFields);
        // Nothing is sent until the returned Observable is subscribed.
        return realtimeRequestAPI.trackEvent(url);
    }

    @Override
    protected Retrofit getRequestBuilder() {
        return new Retrofit.Builder()
                .baseUrl(environmentConf.getAPI_GTW_HOST())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(setHttpClientHeaders(headersArrayList, false))
                .build();
    }

    interface RealtimeRequestAPI {
        @GET
        Observable<String> trackEvent(@Url String url);
    }
}
