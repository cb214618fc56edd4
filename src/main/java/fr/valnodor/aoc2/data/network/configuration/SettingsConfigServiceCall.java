/*
 * Fetches three configuration documents (app, locale and wording) as ConfigResponse over HTTP GET.
 * Each getter puts an API key header into the inherited header map. It then builds the same three
 * leading path segments plus a suffixed final segment, turns them into a URL with the settings URL
 * builder, and calls the matching Retrofit method. Unlike the other service calls here, no locale
 * config is passed to the URL builder.
 */
package fr.valnodor.aoc2.data.network.configuration;

import fr.valnodor.aoc2.data.configuration.remote.ConfigResponse;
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
 * <p>
 * This class is used to get AppConfig, LocalConfig & WordingConfig
 * </p>
 */
public class SettingsConfigServiceCall extends BaseApiValnodorServiceCall {
    private final SettingsConfigRequestAPI settingsConfigRequestAPI = getRequestBuilder().create(SettingsConfigRequestAPI.class);
    private final SettingsUrlBuilder settingsUrlBuilder;

    public SettingsConfigServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences, MockServiceConfig mockServiceConfig) {
        super(marketConfig,aoc2SharedPreferences, mockServiceConfig);
        settingsUrlBuilder = new SettingsUrlBuilder(aoc2SharedPreferences);
    }

    public Observable<ConfigResponse> getAppConfig() {
        // Map put replaces any earlier value under "x-api-key", so repeated calls keep a single
        // entry; the key is set before the request Observable is created.
        headersArrayList.put("x-api-key", settingsUrlBuilder.getApiKey(false));
        List<String> urlListPaths = new ArrayList<>();
        urlListPaths.add("application");
        urlListPaths.add("218");
        urlListPaths.add("version");
        // The final segment is the app config country plus a fixed suffix, e.g. "FR" gives
        // "FR-CONFIG-01".
        urlListPaths.add(LocaleUtils.getAppConfigCountry() + "-CONFIG-01");
        return settingsConfigRequestAPI.getAppConfig(settingsUrlBuilder.getSettingConfig(urlListPaths));
    }

    public Observable<ConfigResponse> getLocalConfig() {
        headersArrayList.put("x-api-key", settingsUrlBuilder.getApiKey(false));
        List<String> urlListPaths = new ArrayList<>();
        urlListPaths.add("application");
        urlListPaths.add("218");
        urlListPaths.add("version");
        // Same path as getAppConfig except the last segment, which uses the locale config country
        // with "-LOCALE-01".
        urlListPaths.add(LocaleUtils.getLocaleConfigCountry() + "-LOCALE-01");
        return settingsConfigRequestAPI.getLocalConfig(settingsUrlBuilder.getSettingConfig(urlListPaths));
    }

    public Observable<ConfigResponse> getWordingConfig() {
        headersArrayList.put("x-api-key", settingsUrlBuilder.getApiKey(false));
        List<String> urlListPaths = new ArrayList<>();
        urlListPaths.add("application");
        urlListPaths.add("218");
        urlListPaths.add("version");
        // Uses the wording config locale rather than a country, so the value may differ from the
        // other two getters' prefixes.
        urlListPaths.add(LocaleUtils.getWordingConfigLocale() + "-WORDING-01");
        return settingsConfigRequestAPI.getWordingConfig(settingsUrlBuilder.getSettingConfig(urlListPaths));
    }

    interface SettingsConfigRequestAPI {

        @GET()
        Observable<ConfigResponse> getAppConfig(@Url String url);

        @GET()
        Observable<ConfigResponse> getLocalConfig(@Url String url);

        @GET()
        Observable<ConfigResponse> getWordingConfig(@Url String url);

    }
}
