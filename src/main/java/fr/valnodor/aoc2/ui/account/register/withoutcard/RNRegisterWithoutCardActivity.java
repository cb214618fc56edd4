/*
 * Native host activity for the card-less registration form. It configures the toolbar, gets its
 * view model through Koin, binds it to the coordinator, sets observers and then hands the launch
 * params to the view model.
 */
package fr.valnodor.aoc2.ui.account.register.withoutcard;

import android.os.Bundle;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNRegisterWithoutCardActivity extends RNBaseActivity<RNRegisterWithoutCardActivityModelImpl> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isInAppMessagesLockedOnScreen = true;
		setToolbarTitleKey(R.string.header_pages_register_form_title);
		setToolbarStartIcon(R.drawable.ic_close_window_white);
		toolbarShowStartIcon(true);
		toolbarShowEndIcon(false);
		// ViewModel
		viewModel = ViewModelCompat.getViewModel(this, RNRegisterWithoutCardActivityModelImpl.class);
		bindCoordinator(viewModel);
		// set observers
		setObservers();
		viewModel.onViewReady(this, params);
	}

	@Override
	protected int getLayout() {
		return R.layout.rn_header_white_layout;
	}

}
