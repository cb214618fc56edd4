/*
 * Opens the loyalty program screen, which is hosted in React Native under the shared header
 * layout. onCreate fetches the view model, binds it, sets observers, sets the title key and only
 * then signals the view is ready.
 */
package fr.valnodor.aoc2.ui.loyaltyprogram.main;

import android.os.Bundle;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNLoyaltyProgramActivity extends RNBaseActivity<RNLoyaltyProgramActivityViewModelImpl> {


    @Override
    protected int getLayout() {
        return R.layout.rn_header_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelCompat.getViewModel(this, RNLoyaltyProgramActivityViewModelImpl.class);
        bindCoordinator(viewModel);
        setObservers();
        setToolbarTitleKey(R.string.my_account_fidelity_program);
        // Called last, once the title key and observers are in place.
        viewReady();
    }
}
