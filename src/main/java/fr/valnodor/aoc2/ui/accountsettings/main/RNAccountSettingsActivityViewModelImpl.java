/*
 * Backs the main account settings React Native screen and routes its navigation requests. A push
 * goes to the coordinator either directly or, in Middle East markets, through a login request that
 * carries the target route. The cookies route opens the cookie banner instead of a React Native
 * route. After a user change, onUserChanged reads any pending target from the coordinator and
 * opens it, but only once someone is logged in.
 */
package fr.valnodor.aoc2.ui.accountsettings.main;

import android.app.Application;

import com.facebook.react.bridge.Callback;

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.profile.NextScreenData;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.accountsettings.RNAccountSettingsCoordinatorImpl;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.tracking.treestructure.AccountScreenData;
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure;

/**
 * ViewModel of RNAccountSettingsActivity
 */
public class RNAccountSettingsActivityViewModelImpl
  extends RNBaseActivityViewModelImpl<RNAccountSettingsCoordinatorImpl>
  implements RNAccountSettingsActivityViewModel
{
  private static final String TAG = RNAccountSettingsActivityViewModelImpl.class.getSimpleName();

  public RNAccountSettingsActivityViewModelImpl (final Application app,
                                                 final RNAccountSettingsCoordinatorImpl coordinator,
                                                 final SettingsConfigurationRepository configurationRepository,
                                                 final MarketConfig marketConfig,
                                                 final SiteConfigurationRepository siteConfigurationRepository)
  {
    super(app, coordinator, marketConfig, configurationRepository, siteConfigurationRepository);
    Aoc2Log.d(TAG, "in RNAccountSettingsActivityViewModelImpl");
  }

  @Override
  public void onViewReady (final String params)
  {
    setRNViewBundle();
    trackFbaTreeStructureInfo(new AccountScreenData(TreeStructure.MyAccount, "settings", null, "settings"));
  }

  @Override
  public void push (final String name, final String params, final Callback callback)
  {
    // The callback of the most recent push is kept for later bridge replies.
    bridgeHandler = callback;
    // Routes other than the locale selector and the cookies go through the market check. In Middle East markets
    // the coordinator receives the login state along with the target route, so it can require
    // login before opening it.
    if (!AppCoordinatorImpl.ACCOUNT_SETTINGS_LOCALE_SELECTOR.equals(name) && !"account.settings.cookies".equals(name)) {
      if (MarketConfig.isMiddleEastMarket()) {
        boolean isLoggedIn = aoc2SharedPreferences.isUserLoggedIn();
        coordinator.requestLoginAndRedirectToNextScreen(isLoggedIn, name, params);
      } else {
        coordinator.pushReactNativeRoute(name, params);
      }
    } else {
      // The locale selector and the cookie banner are never gated on login.
      if ("account.settings.cookies".equals(name)) {
        // The false argument is passed through to the coordinator's cookie banner call unchanged.
        coordinator.gotoCookieBanner(this, false);
      } else{
        coordinator.pushReactNativeRoute(name, params);
      }
    }


  }

  @Override
  protected void onUserChanged(User user) {
    super.onUserChanged(user);
    // This is read on every user change, logged in or not. The route opens only when a login and a
    // pending target are both present.
    final NextScreenData nextScreenData = coordinator.consumeNextScreenData();
    if (aoc2SharedPreferences.isUserLoggedIn() && nextScreenData != null) {
      coordinator.pushReactNativeRoute(nextScreenData.getName(), nextScreenData.getParams());
    }
  }

  @Override
  protected String getRNScreenName() {
    return "account.settings";
  }

}
