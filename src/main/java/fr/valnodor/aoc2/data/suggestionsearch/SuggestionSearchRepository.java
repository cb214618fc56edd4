/*
 * Requests search suggestions for a typed term and the list of popular searches from a service
 * call, wraps each response in a local result type, and reports through one of two callback
 * interfaces. Each public method stores its callback in a field and then subscribes. The observer
 * reads that field only when the response arrives, so a newer call's callback also receives the
 * answer to an earlier request still pending. Results and errors arrive on the Android main
 * thread, and each success or error call is followed by the matching "Any" call.
 */
package fr.valnodor.aoc2.data.suggestionsearch;

import fr.valnodor.aoc2.data.BaseSimpleRepository;
import fr.valnodor.aoc2.data.network.suggestionsearch.SuggestionSearchServiceCall;
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalSuggestionSearchResult;
import fr.valnodor.aoc2.data.suggestionsearch.local.PopularSearchResult;
import fr.valnodor.aoc2.data.suggestionsearch.remote.SuggestionSearchResponse;
import fr.valnodor.aoc2.utils.Aoc2Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SuggestionSearchRepository extends BaseSimpleRepository<SuggestionSearchServiceCall, SuggestionSearchResponse> implements SuggestionSearchRepositoryInterface {

    private static final String TAG = "SuggestionSearchRepository";

    private final SuggestionSearchServiceCall suggestionSearchServiceCall;

    /**
     * Replaced by every call to the public searchSuggestionsForTerm and read only inside its
     * observer.
     */
    private SuggestionSearchCallBack suggestionSearchCallBack;
    /**
     * Kept apart from the suggestion callback, so both requests can be pending at once without one
     * replacing the other's receiver.
     */
    private PopularSearchCallback popularSearchCallback;

    public SuggestionSearchRepository(final SuggestionSearchServiceCall serviceCall) {
        super(serviceCall);
        suggestionSearchServiceCall = serviceCall;
    }

    @Override
    public void searchSuggestionsForTerm(final SuggestionSearchCallBack suggestionSearchCallBack, final String term) {
        this.suggestionSearchCallBack = suggestionSearchCallBack;
        // The private overload starts the request once the callback is stored.
        searchSuggestionsForTerm(term);
    }

    private void searchSuggestionsForTerm(final String term) {
        // Each emitted response becomes one LocalSuggestionSearchResult. subscribeOn moves the
        // subscription to the io scheduler wherever it sits in the chain, while observeOn moves
        // the observer calls to the main thread.
        suggestionSearchServiceCall.searchSuggestionForTerm(term)
                .map(LocalSuggestionSearchResult::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<LocalSuggestionSearchResult>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        Aoc2Log.d(TAG, "searchSuggestionsForTerm onSubscribe");
                    }

                    @Override
                    public void onNext(final LocalSuggestionSearchResult localSuggestionSearchResult) {
                        Aoc2Log.d(TAG, "searchSuggestionsForTerm onNext");
                        // Runs once per emitted response. If the service completes without
                        // emitting, no method of the callback runs, because onComplete only logs.
                        suggestionSearchCallBack.onSuggestionSearchResponseSuccess(localSuggestionSearchResult);
                        suggestionSearchCallBack.onSuggestionSearchResponseAny();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Aoc2Log.e(TAG, "searchSuggestionsForTerm onError");
                        // Error is always followed by Any, matching the success path.
                        suggestionSearchCallBack.onSuggestionSearchResponseError(e);
                        suggestionSearchCallBack.onSuggestionSearchResponseAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "searchSuggestionsForTerm onComplete");
                    }
                });
    }

    public void getPopularSearch(final PopularSearchCallback popularSearchCallback) {
        this.popularSearchCallback = popularSearchCallback;
        getPopularSearch();
    }

    private void getPopularSearch() {
        // Same pipeline as the suggestions, with each response wrapped in a PopularSearchResult
        // and the same threading.
        suggestionSearchServiceCall.getPopularSearch()
                .map(PopularSearchResult::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PopularSearchResult>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        Aoc2Log.d(TAG, "getPopularSearch onSubscribe");
                    }

                    @Override
                    public void onNext(final PopularSearchResult popularSearchResult) {
                        Aoc2Log.d(TAG, "getPopularSearch onNext");
                        // Reads the field at delivery time, so the callback passed most recently
                        // receives this result.
                        popularSearchCallback.onPopularSearchResponseSuccess(popularSearchResult);
                        popularSearchCallback.onPopularSearchResponseAny();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Aoc2Log.e(TAG, "getPopularSearch onError");
                        popularSearchCallback.onPopularSearchResponseError(e);
                        popularSearchCallback.onPopularSearchResponseAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "getPopularSearch onComplete");
                    }
                });
    }

    /**
     * Receives suggestion results; Any follows each success or error.
     */
    public interface SuggestionSearchCallBack {

        void onSuggestionSearchResponseSuccess(LocalSuggestionSearchResult localSuggestionSearchResult);

        void onSuggestionSearchResponseError(Throwable e);

        void onSuggestionSearchResponseAny();
    }

    /**
     * Receives popular search results; Any follows each success or error.
     */
    public interface PopularSearchCallback {

        void onPopularSearchResponseSuccess(PopularSearchResult localPopularSearchResult);

        void onPopularSearchResponseError(Throwable e);

        void onPopularSearchResponseAny();
    }

}
