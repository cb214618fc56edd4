package fr.valnodor.aoc2.data.network;

import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base for the Target2Sell recommendation calls, whose host is the setting {@link #recoHost}: the
 * system property "valnodor.t2s.host", else the Target2Sell stand-in beside the gateway's, as for
 * the ranking calls.
 */
public class BaseApiTargetToSellRecoServiceCall extends BaseServiceCall {

    public static String recoHost = System.getProperty("valnodor.t2s.host", BaseEnvironmentConf.getGatewayHost() + "target2sell/");

    protected final HashMap<String, String> headersArrayList = new HashMap<>();

    protected BaseApiTargetToSellRecoServiceCall(Aoc2SharedPreferences aoc2SharedPreferences, MockServiceConfig mockServiceConfig) {
        super(aoc2SharedPreferences, mockServiceConfig);
        headersArrayList.put("Content-Type", "application/json");
        headersArrayList.put("t2s-customer-id", "YOUR_T2S_CUSTOMER_ID");
    }

    @Override
    protected Retrofit getRequestBuilder() {
        return new Retrofit.Builder()
                .baseUrl(recoHost)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(setHttpClientHeaders(headersArrayList, false))
                .build();
    }
}
