/*
 * Opens the engraving options screen. onCreate sets the toolbar title of the white-header React
 * Native layout, hides the toolbar's end icon, gets the view model from Koin, binds the
 * coordinator and the observers, then passes the params to viewReady.
 */
package fr.valnodor.aoc2.ui.productdetails.engraving;

import android.os.Bundle;

import org.koin.android.compat.ViewModelCompat;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

/**
 * Hosts the React Native engraving options of a product ("RNProductEngravingOptionsActivity"), with
 * the product's full details as params.
 */
public class RNProductEngravingOptionsActivity extends RNBaseActivity<RNProductEngravingOptionsActivityViewModelImpl> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitleKey(R.string.engraving_pdp_button);
        toolbarShowEndIcon(false);
        viewModel = ViewModelCompat.getViewModel(this, RNProductEngravingOptionsActivityViewModelImpl.class);
        bindCoordinator(viewModel);
        setObservers();
        // Called last, so the view model is already bound and observed when it builds the React
        // Native view.
        viewReady(params);
    }

    @Override
    protected int getLayout() {
        return R.layout.rn_header_white_layout;
    }
}
