/*
 * Builds Retrofit Calls that re-authenticate a session, either as a guest or with stored
 * credentials, both against "customers"/"auth" path segments. Guest refresh reuses the guest
 * sign-in URL. Credential refresh uses AuthenticationUrlBuilder.login and first puts headers into
 * the inherited headersArrayList map: Authorization when credentials exist, and "syncwithhub" when
 * the remote-config flag is on. Calls are returned unexecuted, so the caller picks execute or
 * enqueue.
 */
package fr.valnodor.aoc2.data.network.authentication;

import fr.valnodor.aoc2.data.model.authentication.AuthGuestResponse;
import fr.valnodor.aoc2.data.model.authentication.AuthType;
import fr.valnodor.aoc2.data.model.authentication.AuthTypeEnum;
import fr.valnodor.aoc2.data.model.authentication.LoginCredentialsResponse;
import fr.valnodor.aoc2.data.network.BaseApiValnodorRefreshTokenServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.data.network.remoteconfig.RemoteConfigSingleton;
import fr.valnodor.aoc2.servicecalls.BasicAuthCredentials;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.LocaleUtils;
import fr.valnodor.aoc2.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class RefreshApiValnodorServiceCall extends BaseApiValnodorRefreshTokenServiceCall {
    private final RefreshRequestAPI refreshRequestAPI;
    private final GuestUrlBuilder guestUrlBuilder;
    private final AuthenticationUrlBuilder authenticationUrlBuilder;

    public RefreshApiValnodorServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences,MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2SharedPreferences,mockServiceConfig);
        this.refreshRequestAPI = getRequestBuilder().create(RefreshRequestAPI.class);
        this.guestUrlBuilder = new GuestUrlBuilder(aoc2SharedPreferences);
        this.authenticationUrlBuilder = new AuthenticationUrlBuilder(aoc2SharedPreferences);
    }

    /**
     * Same request as guest sign-in, but as a plain Call of the body type. An unsuccessful HTTP
     * status yields a Response whose body is null rather than an exception.
     */
    public Call<AuthGuestResponse> getGuestRefreshToken() {
        List<String> paramList = new ArrayList<>();
        paramList.add("customers");
        paramList.add("auth");

        String url = guestUrlBuilder.authenticateWithGuest(paramList, LocaleUtils.getLocaleConfig());

        return refreshRequestAPI.refreshGuestToken(url, new AuthType(AuthTypeEnum.GUEST.getAuthType()));
    }

    public Call<LoginCredentialsResponse> getCredentialsRefreshToken() {
        String credentials = BasicAuthCredentials.getInstance().getAuthCredentials();
        List<String> paramList = new ArrayList<>();
        paramList.add("customers");
        paramList.add("auth");

        // Authorization is put only when the credentials string passes StringUtils.isFilled.
        // Otherwise nothing is put, and any value already in the shared map stays as it was.
        if (StringUtils.isFilled(credentials)) {
            headersArrayList.put("Authorization", credentials);
        }

        // headersArrayList is inherited state shared by every request built from this instance.
        // This method only puts entries and never removes them, so a "syncwithhub" value set here
        // remains in the map on later calls.
        if(RemoteConfigSingleton.Companion.getShouldUpdateHubOnLogin()){
            headersArrayList.put("syncwithhub", "true");
        }
        // Credential refresh posts to the login URL with the CREDENTIALS AuthType instead of the
        // guest one.
        String url = authenticationUrlBuilder.login(paramList, LocaleUtils.getLocaleConfig());

        // The call is built only after the headers above are in the map.
        return refreshRequestAPI.refreshCredentialsToken(url, new AuthType(AuthTypeEnum.CREDENTIALS.getAuthType()));
    }

    interface RefreshRequestAPI {
        @POST
        Call<AuthGuestResponse> refreshGuestToken(@Url String url, @Body AuthType authType);

        @POST
        Call<LoginCredentialsResponse> refreshCredentialsToken(@Url String url, @Body AuthType authType);
    }
}
