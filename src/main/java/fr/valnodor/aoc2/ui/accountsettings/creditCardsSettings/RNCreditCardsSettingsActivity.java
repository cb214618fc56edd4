/*
 * Hosts the React Native wallet settings screen. onCreate gets the view model from Koin, binds the
 * coordinator, runs the base observers, sets the wallet toolbar title and then calls viewReady
 * with the launch params. It adds no observers of its own.
 */
package fr.valnodor.aoc2.ui.accountsettings.creditCardsSettings;

import android.os.Bundle;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNCreditCardsSettingsActivity
    extends RNBaseActivity<RNCreditCardsSettingsActivityViewModelImpl>
{

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel = ViewModelCompat.getViewModel(this, RNCreditCardsSettingsActivityViewModelImpl.class);
    bindCoordinator(viewModel);
    setObservers();
    setToolbarTitleKey(R.string.my_account_settings_wallet);

    viewReady(params);
  }

  @Override
  protected void setObservers() {
    super.setObservers();
  }

  @Override
  protected int getLayout()
  {
    return R.layout.rn_header_layout;
  }

}
