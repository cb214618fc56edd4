/*
 * Fetches search suggestions for a typed term and the list of popular searches from the remote
 * API. Each public method builds a list of path segments, has SuggestionSearchUrlBuilder turn it
 * into a full URL, and passes that URL to a Retrofit interface. The suggestion URL also takes the
 * query and the current locale config; the popular-search URL takes only its path.
 */
package fr.valnodor.aoc2.data.network.suggestionsearch;

import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.data.suggestionsearch.remote.PopularSearchResponse;
import fr.valnodor.aoc2.data.suggestionsearch.remote.SuggestionSearchResponse;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.LocaleUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Url;

public class SuggestionSearchServiceCall extends BaseApiValnodorServiceCall {

    private SearchSuggestionAPI searchSuggestionAPI;
    private SuggestionSearchUrlBuilder suggestionSearchUrlBuilder;

    public SuggestionSearchServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences,
                                       MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2SharedPreferences, mockServiceConfig);
        // getRequestBuilder() belongs to the base class, so this line can only run after
        // super(...) has set that class up.
        searchSuggestionAPI = getRequestBuilder().create(SearchSuggestionAPI.class);
        suggestionSearchUrlBuilder = new SuggestionSearchUrlBuilder(aoc2SharedPreferences);
    }

    public Observable<SuggestionSearchResponse> searchSuggestionForTerm(String query) {
        List<String> accessPath = new ArrayList<>();
        accessPath.add("search_suggestion");
        // The single segment "search_suggestion" plus the raw query and locale go to the URL
        // builder, which shapes the final URL.
        return searchSuggestionAPI.searchSuggestionForTerm(suggestionSearchUrlBuilder.searchSuggestionForTerm(accessPath, query, LocaleUtils.getLocaleConfig()));
    }

    public Observable<PopularSearchResponse> getPopularSearch() {
        List<String> accessPath = new ArrayList<>();
        accessPath.add("content");
        accessPath.add("search-suggestions-popular");
        // Two segments, "content" then "search-suggestions-popular", in that order. No query or
        // locale is passed for this request.
        return searchSuggestionAPI.getPopularSearch(suggestionSearchUrlBuilder.getPopularSearch(accessPath));
    }

    interface SearchSuggestionAPI {
        @GET
        Observable<SuggestionSearchResponse> searchSuggestionForTerm(@Url String fullUrl);

        @GET
        Observable<PopularSearchResponse> getPopularSearch(@Url String fullUrl);
    }
}
