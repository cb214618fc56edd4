/*
 * Sets up the native screen for registering with a card: after the base setup it sets
 * isInAppMessagesLockedOnScreen, the toolbar title and close icon, and hides the end icon. It then
 * gets the view model from Koin, binds it to its coordinator and sets observers before calling
 * viewReady with this and the screen params.
 */
package fr.valnodor.aoc2.ui.account.register.withtcard;

import android.os.Bundle;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNRegisterWithCardActivity extends RNBaseActivity<RNRegisterWithCardActivityImpl> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInAppMessagesLockedOnScreen = true;
        setToolbarTitleKey(R.string.header_pages_register_form_title);
        setToolbarStartIcon(R.drawable.ic_close_window_white);
        toolbarShowStartIcon(true);
        toolbarShowEndIcon(false);
        viewModel = ViewModelCompat.getViewModel(this, RNRegisterWithCardActivityImpl.class);
        bindCoordinator(viewModel);
        setObservers();
        viewReady(this, this.params);
    }

    @Override
    protected int getLayout() {
        return R.layout.rn_header_white_layout;
    }

}
