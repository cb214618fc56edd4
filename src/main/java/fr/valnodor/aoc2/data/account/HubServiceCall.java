package fr.valnodor.aoc2.data.account;

import fr.valnodor.aoc2.data.account.register.withcard.remote.HubResponse;
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The loyalty hub, at the app configuration's HUB_URL_BASE and HUB_URL_SERVICE (a path is taken
 * from the gateway's host): looks up the holder of a loyalty card.
 */
public class HubServiceCall extends BaseApiValnodorServiceCall {

    private final HubRequestAPI hubRequestAPI = getRequestBuilder().create(HubRequestAPI.class);

    public HubServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences,
                          MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2SharedPreferences, mockServiceConfig);
    }

    public Observable<HubResponse> getCustomerFromHub(String cardNumber) {
        String url = aoc2SharedPreferences.getHubUrlBase() + aoc2SharedPreferences.getHubUrlService() + "/" + cardNumber;
        return hubRequestAPI.getCustomer(url);
    }

    interface HubRequestAPI {
        @GET
        Observable<HubResponse> getCustomer(@Url String url);
    }
}
