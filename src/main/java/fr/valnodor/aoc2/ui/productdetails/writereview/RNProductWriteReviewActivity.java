package fr.valnodor.aoc2.ui.productdetails.writereview;

import android.os.Bundle;

import org.koin.android.compat.ViewModelCompat;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

/**
 * Hosts the React Native review form ("RNProductWriteReviewActivity" from the product page,
 * "reviews.form" from the reviews), opened after a log-in, with the product's reviews data as params.
 */
public class RNProductWriteReviewActivity extends RNBaseActivity<RNProductWriteReviewActivityViewModelImpl> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitleKey(R.string.header_product_write_review_title);
        toolbarShowEndIcon(false);
        viewModel = ViewModelCompat.getViewModel(this, RNProductWriteReviewActivityViewModelImpl.class);
        bindCoordinator(viewModel);
        setObservers();
        viewReady(params);
    }

    @Override
    protected int getLayout() {
        return R.layout.rn_header_white_layout;
    }
}
