/*
 * Requests product recommendations by posting a RecommendationsBody to a path made of five
 * segments. Four segment values are fixed or read from utilities on each call, and only the body
 * comes from the caller. The Retrofit proxy is created in a field initializer from the inherited
 * request builder.
 */
package fr.valnodor.aoc2.data.network.recommendation;

import fr.valnodor.aoc2.data.network.BaseApiTargetToSellRecoServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.data.recommendation.local.RecommendationsBody;
import fr.valnodor.aoc2.data.recommendation.remote.MainRecommendations;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.LocaleUtils;
import fr.valnodor.aoc2.utils.T2sUtils;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class RecommendationsRecoServiceCall extends BaseApiTargetToSellRecoServiceCall {

    private final RecommendationsRequestedAPI recommendationsRequestedAPI = getRequestBuilder().create(RecommendationsRequestedAPI.class);

    interface RecommendationsRequestedAPI {

        @POST("/{apiVersion}/{json}/{filter}/{pasKey}/{locale}")
        Observable<MainRecommendations>
        getT2sRecommendations(@Path("apiVersion") String apiVersion,
                              @Path("json") String json,
                              @Path("filter") String filter,
                              @Path("pasKey") String pasKey,
                              @Path("locale") String locale,
                              @Body RecommendationsBody recommendationsBody);
    }

    public RecommendationsRecoServiceCall(Aoc2SharedPreferences aoc2sharedPreferences,
                                          MockServiceConfig mockServiceConfig) {
        super(aoc2sharedPreferences, mockServiceConfig);
    }

    public Observable<MainRecommendations> getT2sRecommendations(RecommendationsBody recommendationsBody) {

        String apiVersion = "1.1";

        String json = "json";

        String filter = "Q";

        // Read fresh on every call rather than stored, so the segment follows the current value
        // from T2sUtils.
        String pasKey = T2sUtils.Companion.getT2sCidValue();

        // The wording locale is used here, not the locale config that the other service calls pass
        // to their URL builders.
        String locale = LocaleUtils.getWordingConfigLocale();

        return recommendationsRequestedAPI.getT2sRecommendations(apiVersion, json, filter, pasKey,
                locale, recommendationsBody);
    }
}
