/*
 * Sends the e-mail and password login. The credentials become a Basic Authorization entry on the
 * inherited headersArrayList, then a credentials auth type is posted to the customers/auth URL
 * built for the current locale. The Retrofit response is passed through to the subscriber
 * unchanged. Only a successful response stores the encoded credentials in the BasicAuthCredentials
 * singleton; a failed response or an error leaves whatever was stored before.
 */
package fr.valnodor.aoc2.data.account;

import fr.valnodor.aoc2.data.model.authentication.AuthType;
import fr.valnodor.aoc2.data.model.authentication.AuthTypeEnum;
import fr.valnodor.aoc2.data.network.BaseApiValnodorUserAuthServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.data.network.authentication.AuthenticationUrlBuilder;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.servicecalls.BasicAuthCredentials;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.LocaleUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Logs a customer in with e-mail and password: customers/auth with the credentials type, the
 * credentials going as Basic Authorization. The response carries the customer and, in its
 * headers, the customer's tokens.
 */
public class AuthenticationServiceCallUser extends BaseApiValnodorUserAuthServiceCall {

    private final LoginRequestAPI loginRequestAPI;
    private final AuthenticationUrlBuilder authenticationUrlBuilder;

    public AuthenticationServiceCallUser(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences,
                                         MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2SharedPreferences, mockServiceConfig);
        // The Retrofit proxy is created once per instance from the base class's request builder,
        // after the super constructor has run.
        this.loginRequestAPI = getRequestBuilder().create(LoginRequestAPI.class);
        this.authenticationUrlBuilder = new AuthenticationUrlBuilder(aoc2SharedPreferences);
    }

    /**
     * A successful login keeps the credentials, which the credentials token refresh sends later.
     */
    public Observable<Response<User>> login(String login, String password) {
        // Credentials.basic gives the "Basic " scheme followed by the Base64 of login:password;
        // this one string is both sent as the header and kept on success.
        final String credentials = Credentials.basic(login, password);
        // The header is set before the URL is built and the Observable is created, and it is never
        // removed here, whether the login succeeds or fails.
        headersArrayList.put("Authorization", credentials);

        // Path segments in order: customers, then auth.
        List<String> paramList = new ArrayList<>();
        paramList.add("customers");
        paramList.add("auth");

        String url = authenticationUrlBuilder.login(paramList, LocaleUtils.getLocaleConfig());
        return loginRequestAPI.login(url, new AuthType(AuthTypeEnum.CREDENTIALS.getAuthType()))
                .doOnNext(response -> {
                    // The Observable emits Response objects rather than failing on HTTP errors, so
                    // doOnNext also sees refusals; isSuccessful holds only for codes 200 to 299,
                    // so a 401 stores nothing.
                    if (response.isSuccessful()) {
                        BasicAuthCredentials.getInstance().setAuthCredentials(credentials);
                    }
                });
    }

    interface LoginRequestAPI {
        @POST
        Observable<Response<User>> login(@Url String url, @Body AuthType authType);
    }
}
