/*
 * Hosts the order-details React Native screen: it gets its view model through Koin, binds it,
 * registers observers and passes the launch params to the view model. It then relays resume and
 * pause so the view model knows when it may answer React Native.
 */
package fr.valnodor.aoc2.ui.purchaseHistory.orderDetails;

import android.os.Bundle;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNOrderDetailsActivity extends RNBaseActivity<RNOrderDetailsActivityViewModelImpl> {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelCompat.getViewModel(this, RNOrderDetailsActivityViewModelImpl.class);
        bindCoordinator(viewModel);
        setObservers();
        // Runs last, after observers are registered, so the view model starts work only once the
        // screen is wired.
        viewModel.onViewReady(this, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.fragmentResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.fragmentPaused();
    }

    @Override
    protected int getLayout() {
        return R.layout.rn_header_layout;
    }
}
