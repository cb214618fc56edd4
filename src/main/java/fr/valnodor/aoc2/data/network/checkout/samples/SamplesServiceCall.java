package fr.valnodor.aoc2.data.network.checkout.samples;

import fr.valnodor.aoc2.data.checkout.remote.SamplesResponse;
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.LocaleUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * This class is used to fetch eligible samples for customer
 */
public class SamplesServiceCall extends BaseApiValnodorServiceCall {
    /**
     * Created once per instance. This initializer runs after super(...) returns but before the
     * constructor body assigns samplesUrlBuilder.
     */
    private SamplesRequestAPI samplesRequestAPI = getRequestBuilder().create(SamplesRequestAPI.class);
    private SamplesUrlBuilder samplesUrlBuilder;

    public SamplesServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences, MockServiceConfig mockServiceConfig) {
        super(marketConfig,aoc2SharedPreferences, mockServiceConfig);
        samplesUrlBuilder = new SamplesUrlBuilder(aoc2SharedPreferences);
    }

    /**
     * To fetch eligible samples
     *
     * @return - Observable, SamplesResponse
     */
    public Observable<SamplesResponse> fetchSamples() {
        // The path segments are used in this order, giving custom_objects/OcapiConfigs/Samples.
        // Reordering them requests a different resource.
        List<String> urlListPaths = new ArrayList<>();
        urlListPaths.add("custom_objects");
        urlListPaths.add("OcapiConfigs");
        urlListPaths.add("Samples");
        // The locale config is read on every call, so a locale change applies to the next fetch
        // without creating a new instance.
        return samplesRequestAPI.fetchSamples(samplesUrlBuilder.fetchSamples(urlListPaths, LocaleUtils.getLocaleConfig()));
    }

    interface SamplesRequestAPI {
        /**
         * Retrofit2 call to fetch eligible samples
         * A GET call is triggered with required url
         *
         * @param url - full url/URL String
         * @return - Observable, SamplesResponse
         */
        @GET()
        Observable<SamplesResponse> fetchSamples(@Url String url);
    }
}
