package fr.valnodor.aoc2.ui.loyaltyprogram.main.conditions;

import android.os.Bundle;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.BaseWebViewActivity;

import org.koin.android.compat.ViewModelCompat;

public class ConditionsWebViewActivity extends BaseWebViewActivity<ConditionsWebViewActivityViewModelImpl> {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelCompat.getViewModel(this, ConditionsWebViewActivityViewModelImpl.class);
        bindCoordinator(viewModel);
        setObservers();
        // The title is fixed from resources. params go to viewReady without being parsed, unlike
        // InternalBrowserActivity.
        setToolbarTitleKey(R.string.loyalty_program_general_conditions_title);
        viewReady(params);
    }
}
