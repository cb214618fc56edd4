package fr.valnodor.aoc2.data.network.dqe;

import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * This class extends {@link BaseApiValnodorServiceCall} to perform DQE API
 * calls such as email validation, phone number validation, city & address auto completion
 */
public class DQEServiceCall extends BaseApiValnodorServiceCall {

    /**
     * Built from the getRequestBuilder override below, which uses default Gson and its own client
     * setup.
     */
    private final DQEServiceCall.DQEValidationAPI dqeValidationAPI = getRequestBuilder().create(DQEServiceCall.DQEValidationAPI.class);
    private final DQEUrlBuilder dqeUrlBuilder;

    public DQEServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences, MockServiceConfig mockServiceConfig) {
        super(marketConfig,aoc2SharedPreferences, mockServiceConfig);
        dqeUrlBuilder = new DQEUrlBuilder(aoc2SharedPreferences);
    }

    /**
     * Validates an email address
     *
     * @param email - email address of user
     * @return validation result
     */
    public Observable<Object> validateEmail(String email){
        // Each DQE segment carries its own trailing slash. The email is handed to the URL builder
        // separately instead of being added as a path segment.
        List<String> urlListPaths = new ArrayList<>();
        urlListPaths.add("DQEEMAILLOOKUP/");
        return dqeValidationAPI.validateEmail(dqeUrlBuilder.validateEmail(urlListPaths, email));

    }

    /**
     * Validates a phone number
     *
     * @param phone - phone number of user
     * @param country - country of the phone number
     * @return validation result
     */
    public Observable<Object> validatePhone(@Nullable String phone, @Nullable String country){
        // phone and country may be null. They are passed unchanged to the URL builder, with no
        // check here.
        List<String> urlListPaths = new ArrayList<>();
        urlListPaths.add("TEL/");
        return dqeValidationAPI.validatePhone(dqeUrlBuilder.validatePhone(urlListPaths, phone, country));

    }

    /**
     *
     * @param zipCode - postal code which is entered by user
     * @param country - Country code
     * @return city suggestion
     */
    public Observable<Object> getCitySuggestion(@Nullable String zipCode, @Nullable String country){
        // zipCode and country may be null and are forwarded as they are.
        List<String> urlListPaths = new ArrayList<>();
        urlListPaths.add("CP/");
        return dqeValidationAPI.getCitySuggestion(dqeUrlBuilder.getCitySuggestion(urlListPaths, zipCode, country));
    }

    /**
     *
     * @param address - address which is entered by user
     * @param country - Country code
     * @return address suggestion
     */
    public Observable<Object> getAddressSuggestion(@Nullable String address, @Nullable String country){
        // The address is forwarded as entered; any encoding is left to the URL builder.
        List<String> urlListPaths = new ArrayList<>();
        urlListPaths.add("SINGLEV2/");
        return dqeValidationAPI.getAddressSuggestion(dqeUrlBuilder.getAddressSuggestion(urlListPaths,address,country ));
    }

    /**
     * The following instance will format the data before sending and receiving data
     *
     * @return - returns the instance
     */
    @Override
    protected Retrofit getRequestBuilder() {
        // Default Gson is used, without null serialization. The int second argument selects a
        // different setHttpClientHeaders overload from the boolean one used for customer calls.
        return new Retrofit.Builder()
                .baseUrl(environmentConf.getAPI_GTW_HOST())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(setHttpClientHeaders(headersArrayList, 2))
                .build();
    }

    /**
     * Responses are typed Object, so Gson returns maps, lists, strings or Double values, and
     * callers must inspect the structure themselves.
     */
    interface DQEValidationAPI {

        @GET()
        Observable<Object> validateEmail(@Url String url);

        @GET()
        Observable<Object> validatePhone(@Url String url);

        @GET()
        Observable<Object> getCitySuggestion(@Url String url);

        @GET()
        Observable<Object> getAddressSuggestion(@Url String url);

    }
}
