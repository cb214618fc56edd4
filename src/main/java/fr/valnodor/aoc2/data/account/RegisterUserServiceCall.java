/*
 * Registers a customer by posting a map body to the customers URL for the current locale. The body
 * holds the customer data under "customer" and the form's password under "password". The URL comes
 * from RegisterUrlBuilder, which the constructor builds from the same preferences it passes to the
 * base class. The Retrofit interface comes from the base class's request builder, and the
 * Observable emits the created User as the server returns it.
 */
package fr.valnodor.aoc2.data.account;

import fr.valnodor.aoc2.data.account.authentication.remote.RNCustomerData;
import fr.valnodor.aoc2.data.account.authentication.remote.RNFormData;
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.LocaleUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Registers a new customer: POST customers with the customer's data and the chosen password, on
 * the guest's token.
 */
public class RegisterUserServiceCall extends BaseApiValnodorServiceCall {

    /**
     * A Java field initializer runs after the super constructor, so getRequestBuilder can be
     * called here.
     */
    private final RegisterRequestAPI registerRequestAPI = getRequestBuilder().create(RegisterRequestAPI.class);
    private final RegisterUrlBuilder registerUrlBuilder;

    public RegisterUserServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences,
                                   MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2SharedPreferences, mockServiceConfig);
        registerUrlBuilder = new RegisterUrlBuilder(aoc2SharedPreferences);
    }

    public Observable<User> register(RNCustomerData customerData, RNFormData rnFormData) {
        List<String> paths = new ArrayList<>();
        paths.add("customers");

        // Only the password is taken from rnFormData; none of its other fields are sent in this
        // body.
        Map<String, Object> body = new HashMap<>();
        body.put("customer", customerData);
        body.put("password", rnFormData.getPassword());
        return registerRequestAPI.register(registerUrlBuilder.register(paths, LocaleUtils.getLocaleConfig()), body);
    }

    interface RegisterRequestAPI {
        @POST
        Observable<User> register(@Url String url, @Body Map<String, Object> body);
    }
}
