/*
 * Hosts the React Native environment selector as a root RN screen that locks in-app messages.
 * onCreate gets its view model through Koin and binds the coordinator. It then builds the RN view,
 * registers observers, and signals readiness with params. setObservers adds a watch on the view
 * model's reset flag and resets the ZentaTix preferences when it turns true.
 */
package fr.valnodor.aoc2.ui.rnenvironment;

import android.os.Bundle;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNEnvironmentSelectorActivity extends RNBaseActivity<RNEnvironmentSelectorActivityViewModelImpl> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isRnRootScreen = true;
        this.isInAppMessagesLockedOnScreen = true;
        // The view model is assigned before bindCoordinator and setObservers, both of which use
        // it.
        viewModel = ViewModelCompat.getViewModel(this, RNEnvironmentSelectorActivityViewModelImpl.class);
        bindCoordinator(viewModel);
        viewModel.initRNView();
        setObservers();
        viewReady(params);
    }

    @Override
    protected void setObservers() {
        super.setObservers();

        // The view model posts this value from push after it clears the shared preferences.
        viewModel.resetZentaTixPreferences.observe(this, resetZentaTixPreferences -> {
            if (resetZentaTixPreferences)
                resetZentaTixPreferences();
        });
    }

}
