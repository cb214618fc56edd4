/*
 * Splash screen that inflates its layout through data binding, obtains its view model from Koin,
 * and hands control to that view model to load startup data. It starts a Cardinal session when the
 * view model asks for one. It restarts the remote-config fetch when connectivity returns.
 */
package fr.valnodor.aoc2.ui.splash;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.react.ReactRootView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.databinding.ActivitySplashBinding;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;
import fr.valnodor.aoc2.utils.CardinalManager;

import org.koin.android.compat.ViewModelCompat;

public class SplashActivity extends RNBaseActivity<SplashActivityViewModelImpl> {

  private static final String TAG = "SplashActivity";

  /**
   * The layout comes from the generated binding inflated in onCreate, not from this value.
   */
  @Override
  protected int getLayout() {
    return -1;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivitySplashBinding binding = ActivitySplashBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    isInAppMessagesLockedOnScreen = true;

    // The view model must be assigned before bindCoordinator, binding.setViewModel and
    // setObservers, which all read it.
    viewModel = ViewModelCompat.getViewModel(this, SplashActivityViewModelImpl.class);
    bindCoordinator(viewModel);
    binding.setViewModel(viewModel);
    setObservers();
    viewReady(this);
    ConstraintLayout rootConstraintLayout = findViewById(R.id.rootConstraintLayout);
    // Keeps the ReactRootView found among the root layout's direct children; if there are several,
    // the last one wins, and if there are none the field is left unchanged.
    for (int i = 0, length = rootConstraintLayout.getChildCount(); i < length; i++) {
       View view = rootConstraintLayout.getChildAt(i);
       if (view instanceof ReactRootView) mReactRootView = (ReactRootView) view;
   }
  }

  @Override
  protected void setObservers() {
    super.setObservers();

    // The emitted value is ignored, so any emission, even false, starts a session.
    viewModel.shouldInitiateCardinalSession.observe(this, shouldInitiate -> CardinalManager.initiateCardinalSession(getApplicationContext()));
  }

  @Override
  protected void onConnectionTurnedOn() {
    super.onConnectionTurnedOn();
    // Safe to call repeatedly because the view model skips the fetch while one is already running.
    viewModel.initiateFetchingRemoteConfigData();
  }
}
