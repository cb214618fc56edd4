/*
 * Sends the guest sign-in and sign-out requests to the customer auth endpoint. Both public methods
 * build the same "customers"/"auth" path segments and let GuestUrlBuilder turn them, with the
 * current locale config, into a full URL. Each then posts an AuthType body carrying the guest auth
 * type through a Retrofit proxy created once in the constructor. Results come back as RxJava
 * Observables of the raw Response, and nothing is sent until a subscriber attaches.
 */
package fr.valnodor.aoc2.data.network.authentication;

import fr.valnodor.aoc2.data.model.authentication.AuthGuestResponse;
import fr.valnodor.aoc2.data.model.authentication.AuthType;
import fr.valnodor.aoc2.data.model.authentication.AuthTypeEnum;
import fr.valnodor.aoc2.data.network.BaseApiValnodorRefreshTokenServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.LocaleUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class GuestAuthApiValnodorServiceCall extends BaseApiValnodorRefreshTokenServiceCall {

    private final AuthRequestAPI authRequest;

    private final GuestUrlBuilder guestUrlBuilder;


    public GuestAuthApiValnodorServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences,
                                          MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2SharedPreferences,mockServiceConfig);
        // The proxy comes from the builder the base class supplies. Every method passes a complete
        // @Url, so the URL built per call decides the endpoint.
        this.authRequest = getRequestBuilder().create(AuthRequestAPI.class);
        this.guestUrlBuilder = new GuestUrlBuilder(aoc2SharedPreferences);

    }

    public Observable<Response<AuthGuestResponse>> authenticateWithGuest() {
        List<String> paramList = new ArrayList<>();
        paramList.add("customers");
        paramList.add("auth");

        // Locale config is read on each call rather than once in the constructor, so the URL
        // follows the locale in effect when the request is made.
        String url = guestUrlBuilder.authenticateWithGuest(paramList, LocaleUtils.getLocaleConfig());
        return authRequest.authenticateWithGuest(url, new AuthType(AuthTypeEnum.GUEST.getAuthType()));
    }

    public Observable<Response<AuthGuestResponse>> logout() {
        List<String> paramList = new ArrayList<>();
        paramList.add("customers");
        paramList.add("auth");

        String url = guestUrlBuilder.logout(paramList, LocaleUtils.getLocaleConfig());
        // Logout uses the same segments and the same guest AuthType body as sign-in; only the URL
        // builder method differs.
        return authRequest.logout(url, new AuthType(AuthTypeEnum.GUEST.getAuthType()));
    }


    /**
     * Wrapping the body in Response means an HTTP error status reaches subscribers as a value they
     * must inspect, not as an onError.
     */
    interface AuthRequestAPI {
        @POST
        Observable<Response<AuthGuestResponse>> authenticateWithGuest(@Url String url, @Body AuthType authType);

        @POST
        Observable<Response<AuthGuestResponse>> logout(@Url String url, @Body AuthType authType);
    }


}
