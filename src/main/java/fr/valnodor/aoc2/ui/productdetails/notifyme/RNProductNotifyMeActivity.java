/*
 * Hosts the React Native notify-me screen. It sets the toolbar title, hides the end icon and
 * fetches its view model from Koin. It then binds the coordinator and observers before passing the
 * launch params to the view model through `viewReady`.
 */
package fr.valnodor.aoc2.ui.productdetails.notifyme;

import android.os.Bundle;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNProductNotifyMeActivity extends RNBaseActivity<RNProductNotifyActivityViewModelImpl> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitleKey(R.string.notify_me_subscription_title);
        toolbarShowEndIcon(false);
        viewModel = ViewModelCompat.getViewModel(this, RNProductNotifyActivityViewModelImpl.class);
        bindCoordinator(viewModel);
        setObservers();
        // Runs last, once the view model exists, so the view model can read the email and variant
        // id from `params`.
        viewReady(params);
    }

    @Override
    protected int getLayout() {
        return R.layout.rn_header_white_layout;
    }
}
