/*
 * Hosts the main React Native account settings screen. onCreate gets the view model from Koin,
 * binds the coordinator, sets observers, sets the settings toolbar title and then calls viewReady
 * with the launch params.
 */
package fr.valnodor.aoc2.ui.accountsettings.main;

import android.os.Bundle;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNAccountSettingsActivity
    extends RNBaseActivity<RNAccountSettingsActivityViewModelImpl>
{

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel = ViewModelCompat.getViewModel(this, RNAccountSettingsActivityViewModelImpl.class);
    bindCoordinator(viewModel);
    setObservers();
    setToolbarTitleKey(R.string.header_pages_settings_title);

    viewReady(params);
  }

  @Override
  protected int getLayout()
  {
    return R.layout.rn_header_layout;
  }

}
