package fr.valnodor.aoc2.data.network.customers;

import com.google.gson.GsonBuilder;

import fr.valnodor.aoc2.data.customers.remote.CustomerPreferredBrand;
import fr.valnodor.aoc2.data.customers.remote.CustomerUpdateResponse;
import fr.valnodor.aoc2.data.customers.remote.FavoriteStore;
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.LocaleUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.Url;

/**
 * This class is used to update customer details
 */
public class CustomersServiceCall extends BaseApiValnodorServiceCall {

    private final static String TAG = "CustomersServiceCall";
    /**
     * Field initializers call the getRequestBuilder override below, so this API uses the
     * null-serializing Gson.
     */
    private final CustomersRequestAPI customersRequestAPI = getRequestBuilder().create(CustomersRequestAPI.class);
    private final CustomerUrlBuilder customerUrlBuilder;

    public CustomersServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences, MockServiceConfig mockServiceConfig) {

        super(marketConfig,aoc2SharedPreferences, mockServiceConfig);
        customerUrlBuilder = new CustomerUrlBuilder(aoc2SharedPreferences);
    }

    /**
     * The following instance will format the data before sending and receiving data
     *
     * @return - returns the instance
     */
    @Override
    protected Retrofit getRequestBuilder() {

        // Overrides the base builder so Gson writes null fields as JSON null instead of omitting
        // them. A null id in a PATCH body is therefore sent explicitly. Field initialization calls
        // this after super(...) has returned, so environmentConf and headersArrayList come from
        // the base class.
        return new Retrofit.Builder()
                .baseUrl(environmentConf.getAPI_GTW_HOST())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .serializeNulls()
                        .create()))
                .client(setHttpClientHeaders(headersArrayList, false))
                .build();
    }

    /**
     * To set a store as favorite store
     *
     * @param customerId      - Id of the customer
     * @param favoriteStoreId - Id of the store to set as favorite
     * @return - Observable, CustomerUpdateResponse
     */
    public Observable<CustomerUpdateResponse> addStoreAsFavorite(String customerId, String favoriteStoreId) {

        // Produces customers/<customerId>. customerId is not checked here, so a null or empty
        // value goes straight into the path.
        List<String> urlListPaths = new ArrayList<>();
        urlListPaths.add("customers");
        urlListPaths.add(customerId);
        // With serializeNulls, a null favoriteStoreId is sent as a JSON null rather than being
        // dropped from the body.
        FavoriteStore favoriteStore = new FavoriteStore(favoriteStoreId);

        return customersRequestAPI.addStoreAsFavorite(customerUrlBuilder.
                addStoreAsFavorite(urlListPaths,
                        LocaleUtils.getLocaleConfig()), favoriteStore);
    }

    /**
     * To set the customer's preferred brand
     *
     * @param customerId     - Id of the customer
     * @param brandId        - Id of the brand to set as preferred brand
     * @param pageContext    - not used
     * @return - Observable, CustomerUpdateResponse
     */
    public Observable<CustomerUpdateResponse> setPreferredBrand(String customerId, String brandId, String pageContext) {

        List<String> urlListPaths = new ArrayList<>();
        urlListPaths.add("customers");
        urlListPaths.add(customerId);
        CustomerPreferredBrand preferredBrand = new CustomerPreferredBrand(brandId);

        // This uses the same URL builder call as addStoreAsFavorite, so both PATCH
        // customers/<customerId>. They differ only in the body object.
        return customersRequestAPI.setPreferredBrand(customerUrlBuilder.
                addStoreAsFavorite(urlListPaths,
                        LocaleUtils.getLocaleConfig()), preferredBrand);
    }

    /**
     * Both methods are PATCH requests with a JSON body built by the Gson configured in
     * getRequestBuilder.
     */
    interface CustomersRequestAPI {

        @PATCH()
        Observable<CustomerUpdateResponse> addStoreAsFavorite(@Url String url, @Body FavoriteStore favoriteStore);

        @PATCH()
        Observable<CustomerUpdateResponse> setPreferredBrand(@Url String url, @Body CustomerPreferredBrand preferredBrand);

    }
}
