/*
 * Builds the OkHttp clients behind the service calls. The setHttpClientHeaders overloads apply one
 * timeout to all four phases, then add interceptors in a fixed order: optional mock, then either
 * the token-refresh one or the re-authentication and auth ones, then logging. Subclasses keep the
 * shared preferences and mock config passed to the constructor and implement getRequestBuilder to
 * wrap the client in Retrofit.
 */
package fr.valnodor.aoc2.data.network;

import android.os.Build;

import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.java.KoinJavaComponent;

import retrofit2.Retrofit;

public abstract class BaseServiceCall {

    /**
     * Timeout in seconds, used for the read, write, connect and whole-call limits when a caller
     * does not pass its own.
     */
    protected static final int TIMEOUT = 15;

    protected Aoc2SharedPreferences aoc2SharedPreferences;


    protected MockServiceConfig mockServiceConfig;


    BaseServiceCall(Aoc2SharedPreferences aoc2SharedPreferences, MockServiceConfig mockServiceConfig) {

        this.aoc2SharedPreferences = aoc2SharedPreferences;
        this.mockServiceConfig = mockServiceConfig;
    }


    protected OkHttpClient setHttpClientHeaders(HashMap<String, String> headersArrayList, int timeout) {
        return setHttpClientHeaders(headersArrayList, InterceptorType.GLOBAL, timeout, false);

    }


    /**
     * Writes three app headers into the caller's map before building, replacing any entries with
     * the same name, so the map passed in is changed as a side effect.
     */
    protected OkHttpClient setHttpClientHeaders(HashMap<String, String> headersArrayList, boolean staticAuthorization) {
        headersArrayList.put("bundle-id", "sa.valnodor.sephorasa");
        headersArrayList.put("app-version", "3.9.51");
        headersArrayList.put("android-version", Build.VERSION.RELEASE);

        return setHttpClientHeaders(headersArrayList, InterceptorType.GLOBAL, TIMEOUT, staticAuthorization);

    }


    OkHttpClient setHttpClientHeaders(HashMap<String, String> headersArrayList, InterceptorType tokenRefreshInterceptorType, int timeOutInSeconds, boolean staticAuthorization) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.readTimeout(timeOutInSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(timeOutInSeconds, TimeUnit.SECONDS);
        builder.connectTimeout(timeOutInSeconds, TimeUnit.SECONDS);
        builder.callTimeout(timeOutInSeconds, TimeUnit.SECONDS);

        //if mock => add interceptor
        if (mockServiceConfig != null) {
            builder.addInterceptor(new MockInterceptor(mockServiceConfig.getContext(), mockServiceConfig));
        }


        if (tokenRefreshInterceptorType == InterceptorType.TOKEN_REFRESH) {
            builder.addInterceptor(new RefreshTokenInterceptor(headersArrayList));
        } else {
            // Resolved lazily from the Koin container rather than constructed here.
            builder.addInterceptor((Interceptor) KoinJavaComponent.inject(ReAuthenticationInterceptor.class).getValue());
            builder.addInterceptor(new ServiceCallsAuthInterceptor(headersArrayList, aoc2SharedPreferences, mockServiceConfig, staticAuthorization));
            // USER_AUTH keeps the GLOBAL chain and appends UserAuthInterceptor after
            // ServiceCallsAuthInterceptor.
            if (tokenRefreshInterceptorType == InterceptorType.USER_AUTH) {
                builder.addInterceptor(new UserAuthInterceptor(headersArrayList));
            }
        }

        // logs request lines only, so tokens and passwords stay out of the log
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(httpLoggingInterceptor);
        return builder.build();
    }


    protected abstract Retrofit getRequestBuilder();


    public enum InterceptorType {
        USER_AUTH("userAuth"),
        TOKEN_REFRESH("tokenRefresh"),
        GLOBAL("global");

        InterceptorType(String tokenRefreshType) {


        }


    }


}
