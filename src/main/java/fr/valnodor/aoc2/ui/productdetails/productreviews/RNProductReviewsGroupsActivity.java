/*
 * Hosts the filter-groups React Native screen of the reviews flow under a header with a close
 * start icon, a title and a Clear end text. The end text starts hidden. After the view model
 * lookup, coordinator binding and observer setup, the view model's reviewsClear shows or hides
 * that text in response to bridge actions.
 */
package fr.valnodor.aoc2.ui.productdetails.productreviews;

import android.os.Bundle;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNProductReviewsGroupsActivity extends RNBaseActivity<RNProductReviewsGroupsActivityViewModelImpl> {
    @Override
    protected int getLayout() {
        return R.layout.rn_header_white_layout_text_end;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitleKey(R.string.products_filter_filterBy);
        setToolbarEndTextKey(R.string.products_filter_clear);
        setToolbarStartIcon(R.drawable.ic_close_window_white);
        toolbarShowEndText(false);

        viewModel = ViewModelCompat.getViewModel(this, RNProductReviewsGroupsActivityViewModelImpl.class);
        bindCoordinator(viewModel);
        setObservers();

        viewReady(params);
    }

    @Override
    protected void setObservers(){
        super.setObservers();
        // Each posted Boolean shows the Clear text when true and hides it when false.
        viewModel.reviewsClear.observe(this,this::toolbarShowEndText);
    }
}
