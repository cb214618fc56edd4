/*
 * Hosts the React Native profile settings screen. It follows the same setup order as the other
 * settings activities: Koin view model, coordinator binding, observers, toolbar title, then
 * viewReady. It also intercepts one activity result to close the screen.
 */
package fr.valnodor.aoc2.ui.accountsettings.profilesettings;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNProfileSettingsActivity
    extends RNBaseActivity<RNProfileSettingsActivityViewModelImpl>
{

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel = ViewModelCompat.getViewModel(this, RNProfileSettingsActivityViewModelImpl.class);
    bindCoordinator(viewModel);
    setObservers();
    setToolbarTitleKey(R.string.header_pages_update_profile_title);

    viewReady(params);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode,
                                  @Nullable final Intent data) {
    // Only a result for request code 900 whose data has userPhoneUpdatedSuccessfully set to true
    // closes the screen through pop. Every other result, including one with no data, goes to the
    // base class.
    if (data != null && data.getBooleanExtra("userPhoneUpdatedSuccessfully", false)
        && requestCode == 900){
      viewModel.pop();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected int getLayout()
  {
    return R.layout.rn_header_layout;
  }

}
