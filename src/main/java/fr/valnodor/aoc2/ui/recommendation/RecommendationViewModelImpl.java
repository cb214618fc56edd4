/*
 * Publishes product recommendations and a loading flag to the UI as LiveData. The view model is
 * its own repository callback. getRecommendations raises the flag and hands itself to
 * RecommendationRepository. Results come back through onReceivedRecommendations, and onAny lowers
 * the flag. Both LiveData fields are written with setValue, so these methods must run on the main
 * thread.
 */
package fr.valnodor.aoc2.ui.recommendation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.data.recommendation.RecommendationRepository;
import fr.valnodor.aoc2.data.recommendation.local.RecommendationsBody;
import fr.valnodor.aoc2.utils.Aoc2Log;

import java.util.List;

public class RecommendationViewModelImpl extends ViewModel implements RecommendationRepository.RecommendationCallBack {
    private static final String TAG = RecommendationViewModelImpl.class.getSimpleName();

    /**
     * Each inner list is one bloc of products, stored exactly as the repository delivers it.
     */
    public MutableLiveData<List<List<LocalProductMainDetails>>> recommendations = new MutableLiveData<>();

    public MutableLiveData<Boolean> loadingRecommendations = new MutableLiveData<>();


    private final RecommendationRepository recommendationRepository;

    public RecommendationViewModelImpl(RecommendationRepository recommendationRepository) {
        this.recommendationRepository = recommendationRepository;
        Aoc2Log.d(TAG, "in ProductReviewsActivityRNViewModelImpl");

    }

    public void getRecommendations(RecommendationsBody recommendationsBody, List<String> prohibitedBrandsRecommendationsList) {
        // The flag is raised before the repository call. If the callback arrives synchronously,
        // onAny's false is then applied after this true and the flag does not stay up.
        loadingRecommendations.setValue(true);
        // Passing this as the callback ties the result handlers below to this call.
        recommendationRepository.loadRecommendations(this, recommendationsBody, prohibitedBrandsRecommendationsList);
    }

    @Override
    public void onReceivedRecommendations(List<List<LocalProductMainDetails>> localProductMainDetailsListRecommendationsBlocs) {
        recommendations.setValue(localProductMainDetailsListRecommendationsBlocs);
    }

    @Override
    public void onErrorReceivingRecommendations() {
        //TODO handle an error
    }

    @Override
    public void onAny() {
        // Lowers the flag raised in getRecommendations. Because it uses setValue, the repository
        // has to invoke it on the main thread.
        loadingRecommendations.setValue(false);
    }
}
