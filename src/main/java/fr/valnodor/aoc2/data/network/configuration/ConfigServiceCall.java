/*
 * Fetches the site configuration as an untyped key-value map over HTTP GET. The constructor
 * creates a URL builder from the shared preferences. getSiteConfig hands that builder fixed path
 * segments and the current locale config, then passes the resulting URL to the Retrofit interface.
 */
package fr.valnodor.aoc2.data.network.configuration;

import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.LocaleUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * This class is used to get site config
 */
public class ConfigServiceCall extends BaseApiValnodorServiceCall {
    private final ConfigRequestAPI configRequestAPI = getRequestBuilder().create(ConfigRequestAPI.class);
    private final ConfigUrlBuilder configUrlBuilder;

    public ConfigServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences, MockServiceConfig mockServiceConfig) {
        super(marketConfig,aoc2SharedPreferences, mockServiceConfig);
        configUrlBuilder = new ConfigUrlBuilder(aoc2SharedPreferences);
    }

    public Observable<Map<String, Object>> getSiteConfig() {
        // Double-brace initialization makes an anonymous ArrayList subclass whose initializer adds
        // the three segments in this order.
        ArrayList<String> urlListPaths = new ArrayList<String>() {{
            add("custom_objects");
            add("OcapiConfigs");
            add("SiteConfigs");
        }};
        // The Retrofit RxJava2 adapter returns a cold Observable, so no request is sent until it
        // is subscribed.
        return configRequestAPI.getSiteConfig(configUrlBuilder.getSiteConfig(urlListPaths, LocaleUtils.getLocaleConfig()));
    }

    interface ConfigRequestAPI {
        @GET()
        Observable<Map<String, Object>> getSiteConfig(@Url String url);
    }

}
