/*
 * Hosts the main reviews React Native screen in a white-header layout whose toolbar has a title
 * and no end icon. The view model is looked up, bound to the coordinator and observed before the
 * launch params are passed on.
 */
package fr.valnodor.aoc2.ui.productdetails.productreviews;

import android.os.Bundle;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNProductReviewsActivity extends RNBaseActivity<RNProductReviewsActivityViewModelImpl> {
    @Override
    protected int getLayout() {
        return R.layout.rn_header_white_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitleKey(R.string.header_product_reviews_title);
        toolbarShowEndIcon(false);

        viewModel = ViewModelCompat.getViewModel(this,RNProductReviewsActivityViewModelImpl.class);
        bindCoordinator(viewModel);
        setObservers();

        // The params go out last, once the view model exists and its observers are attached.
        viewReady(params);
    }
}
