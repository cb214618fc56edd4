/*
 * Hosts the samples React Native screen, wiring its view model to the coordinator and observers
 * before telling it the view is ready.
 */
package fr.valnodor.aoc2.ui.checkout.samples;

import android.os.Bundle;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNSamplesActivity extends RNBaseActivity<RNMultipleProductsActivityModelImpl> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must exist before bindCoordinator and setObservers receive or use it, and
        // viewReady runs last.
        viewModel = ViewModelCompat.getViewModel(this, RNMultipleProductsActivityModelImpl.class);
        isInAppMessagesLockedOnScreen = true;
        bindCoordinator(viewModel);
        setObservers();
        setToolbarTitleKey(R.string.header_pages_cartSteps_freeSamples_title);

        viewReady(params);
    }

    @Override
    protected int getLayout() {
        return R.layout.rn_header_layout;
    }


}
