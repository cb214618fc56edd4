/*
 * Requests a password reset by posting the login to a URL made of two fixed segments and the
 * configured locale. A ResetPasswordUrlBuilder created from the shared preferences builds the URL,
 * and the Retrofit proxy comes from the inherited request builder.
 */
package fr.valnodor.aoc2.data.network.resetpassword;

import fr.valnodor.aoc2.data.account.resetpassword.RNResetPasswordBody;
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall;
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

public class ResetPasswordServiceCall extends BaseApiValnodorServiceCall {

    interface UserInfoRequestAPI{
        /**
         * Returning Response<Object> means a non-2xx HTTP reply arrives as a Response carrying its
         * status code instead of an error, so callers must check the status themselves.
         */
        @POST
        Observable<Response<Object>> resetPassword(@Url String customersRequestUrlTemplate , @Body RNResetPasswordBody body);
    }

    private final UserInfoRequestAPI userInfoRequestAPI = getRequestBuilder().create(UserInfoRequestAPI.class);

    private final ResetPasswordUrlBuilder resetPasswordUrlBuilder;

    public ResetPasswordServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2sharedPreferences,
                                      MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2sharedPreferences, mockServiceConfig);
        resetPasswordUrlBuilder = new ResetPasswordUrlBuilder(aoc2sharedPreferences);
    }

    public Observable<Response<Object>> resetPassword(String login) {
        List<String> pathParams = new ArrayList<>();

        // Segment order is customers then password_reset.
        pathParams.add("customers");
        pathParams.add("password_reset");

        // Only the login is sent in the body.
        RNResetPasswordBody body = new RNResetPasswordBody(login);
        return userInfoRequestAPI.resetPassword(resetPasswordUrlBuilder.resetPassword(pathParams, LocaleUtils.getLocaleConfig()), body);
    }

}
