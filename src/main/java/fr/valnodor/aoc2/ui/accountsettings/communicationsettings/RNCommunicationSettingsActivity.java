/*
 * Hosts the React Native communication-settings screen. onCreate gets the view model from Koin,
 * binds the coordinator, sets up observers and the toolbar title, and then signals readiness. It
 * also watches the view model's personal-data URL and opens each new value in an external browser
 * with an ACTION_VIEW intent.
 */
package fr.valnodor.aoc2.ui.accountsettings.communicationsettings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNCommunicationSettingsActivity
    extends RNBaseActivity<RNCommunicationSettingsActivityViewModelImpl>
{

  private String alreadyHandledURL;

  @Override
  protected void onCreate (final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    viewModel = ViewModelCompat.getViewModel(this, RNCommunicationSettingsActivityViewModelImpl.class);
    bindCoordinator(viewModel);
    setObservers();
    setToolbarTitleKey(R.string.communication_settings_navigation_title);

    viewReady(params);
  }

  @Override
  protected void setObservers ()
  {
    super.setObservers();
    // LiveData sends its current value again to a new observer, so that value is remembered here
    // and its first delivery is skipped.
    alreadyHandledURL = viewModel.personalDataURL.getValue();
    viewModel.personalDataURL.observe(this, this::openExternalBrowserWithUrl);
  }

  private void openExternalBrowserWithUrl (final String url){
    // The match is by reference, so only that same replayed string object is dropped, and only
    // once, because the marker is then cleared. A null URL also returns early or is ignored below.
    if(url == alreadyHandledURL){
      alreadyHandledURL = null;
      return;
    }
    if(url != null){
      final Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      startActivity(intent);
    }
  }

  @Override
  protected int getLayout ()
  {
    return R.layout.rn_header_layout;
  }

}
