/*
 * Backs the React Native profile settings screen. performAction handles two bridge actions.
 * Updating customer info builds a profile from the form JSON and sends it to the account settings
 * repository. Phone validation forwards the phone and country to the DQE repository. Both
 * repositories call back into this object with the bridge callback they were given, and the
 * handlers reply through that argument. A push to the phone-validation route opens the native
 * validation form, and pop lets the coordinator end the profile update.
 */
package fr.valnodor.aoc2.ui.accountsettings.profilesettings;

import android.app.Application;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.account.authentication.remote.RNFormData;
import fr.valnodor.aoc2.data.account.phonevalidation.RNPhoneValidationData;
import fr.valnodor.aoc2.data.accountsettings.RNAccountSettingsRepository;
import fr.valnodor.aoc2.data.accountsettings.profilesettings.RNUserProfileInfo;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.dqe.DQERepository;
import fr.valnodor.aoc2.data.dqe.DQERepositoryImpl;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.accountsettings.RNAccountSettingsCoordinatorImpl;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.LocaleUtils;
import fr.valnodor.aoc2.utils.batch.BatchUtilsKt;
import fr.valnodor.aoc2.utils.tracking.treestructure.AccountScreenData;
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * ViewModel of RNProfileSettingsActivity
 */
public class RNProfileSettingsActivityViewModelImpl
  extends RNBaseActivityViewModelImpl<RNAccountSettingsCoordinatorImpl>
  implements RNProfileSettingsActivityViewModel,
  RNAccountSettingsRepository.UpdateUserInfoCallBack,
  DQERepositoryImpl.DQEPhoneNumberCallback {
  private static final String TAG = RNProfileSettingsActivityViewModelImpl.class.getSimpleName();

  private final RNAccountSettingsRepository rnAccountSettingsRepository;
  private final DQERepository dqeRepository;

  /**
   * One Gson instance is shared for push parsing and for serializing RN errors. The other methods
   * create their own instance.
   */
  private final Gson gson;

  public RNProfileSettingsActivityViewModelImpl(final Application app,
                                                final RNAccountSettingsRepository rnAccountSettingsRepository,
                                                final RNAccountSettingsCoordinatorImpl coordinator,
                                                final SettingsConfigurationRepository configurationRepository, final MarketConfig marketConfig,
                                                final SiteConfigurationRepository siteConfigurationRepository,
                                                final DQERepositoryImpl dqeRepository ) {
    super(app, coordinator, marketConfig, configurationRepository, siteConfigurationRepository);
    this.rnAccountSettingsRepository = rnAccountSettingsRepository;
    this.dqeRepository = dqeRepository;
    this.gson = new Gson();

    Aoc2Log.d(TAG, "in RNProfileSettingsActivityViewModelImpl");
  }

  @Override
  public void performAction (final String action, final String params, final Callback bridgeHandlerCallback)
  {
    this.bridgeHandler = bridgeHandlerCallback;
    // The constant is compared against action, so a null action matches neither branch and nothing
    // happens beyond storing the callback.
    if (RNActionNames.UPDATE_CUSTOMER_INFO.getActionName().equals(action)) {
      final User user = userViewModel.getObservableUser().getValue();
      // Both a loaded user and a stored customer ID are required. Otherwise the failure handler
      // only shows a toast, and React Native gets no reply.
      if (user != null && aoc2SharedPreferences.getCustomerId() != null) {
        updateUserInfo(params, bridgeHandlerCallback, aoc2SharedPreferences.getCustomerId());
      }
      else {
        onUpdateUserInfoFailed(new Throwable("Null Customer ID"));
      }
    }
    else if(RNActionNames.VALIDATE_PHONE_NUMBER.getActionName().equals(action)) {
      final Gson jsonDeserializer = new Gson();
      final Type type = new TypeToken<Map<String, String>>() { }.getType();
      // params is read as a JSON object with string values. A missing phone or country key passes
      // null to the repository.
      final Map<String, String> userSubscriptions = jsonDeserializer.fromJson(params, type);
      dqeRepository.validatePhoneNumber(this, userSubscriptions.get("phone"), userSubscriptions.get("country"), bridgeHandlerCallback);
    }
  }

  @Override
  public void push (final String routeName, final String routeParams, final Callback callback)
  {
    if ("account.phoneValidation".equals(routeName)) {
      // The route params are parsed as form data and tagged "profile". Any other route falls back
      // to the base push.
      final RNPhoneValidationData phoneValidationData = new RNPhoneValidationData("profile",
              gson.fromJson(routeParams, RNFormData.class));
      coordinator.goToPhoneValidationForm(routeName, phoneValidationData);
    } else {
      super.push(routeName, routeParams, callback);
    }
  }

  private void updateUserInfo (final String params, final Callback bridgeHandlerCallback, final String customerId)
  {
    final RNFormData userForm = new Gson().fromJson(params, RNFormData.class);
    // The form's phone prefix is overwritten with LocaleUtils' wording-config country before the
    // profile is built, so any prefix sent from React Native is not used.
    userForm.setPhonePrefix(LocaleUtils.getWordingConfigCountry());
    final RNUserProfileInfo rnUserProfileInfo = new RNUserProfileInfo(
        userForm.getBirthday(),
        userForm.getFirstName(),
        userForm.getGender(),
        userForm.getLastName(),
        userForm.getPhonePrefix(),
        userForm.getPhone(),
        userForm.getLastName2());
    // The two nulls fill repository parameters that this screen does not provide. The callback
    // passed here comes back in the success and RN-error handlers.
    rnAccountSettingsRepository.updateUserInfo(customerId, rnUserProfileInfo, null, null, bridgeHandlerCallback, this);
  }

  @Override
  public void pop () {
    // The coordinator receives this view model so it can finish the profile update flow. The
    // activity also calls this after the request-code-900 result.
    coordinator.onUpdateProfileEnded(this);
  }

  @Override
  public void onViewReady (final String params)
  {
    setRNViewBundle();

    trackFbaTreeStructureInfo(new AccountScreenData(TreeStructure.MyAccount, "settings", "my parameters",
        "my personal information"));
  }

  @Override
  public void onUpdateUserInfoSuccessful(final User user, Callback bridgeHandlerCallback)
  {
    final Gson gson = new Gson();
    // React Native gets its reply first. Then the shared user is updated, and the user's custom
    // data is sent to tracking.
    bridgeHandlerCallback.invoke(gson.toJson(user));
    userViewModel.setUser(user);
    BatchUtilsKt.trackUserCustomData(user);
  }

  @Override
  public void onUpdateUserInfoFailedWithRNError(RnError rnError, Callback bridgeHandlerCallback) {
    // The error is serialized with the shared Gson here, while the phone validation error path
    // uses the error's own toJson.
    bridgeHandlerCallback.invoke(gson.toJson(rnError));
  }

  @Override
  public void onUpdateUserInfoFailed(final Throwable e)
  {
    // Only a toast is shown on this path. The stored bridge callback is never invoked here.
    showToast("Failed Updating User Info");
  }

  @Override
  public void onAny()
  {
  }

  @Override
  public void onPhoneNumberValidated(String result, Callback bridgeHandlerCallback) {
    // The validation result string is passed to React Native unchanged.
    bridgeHandlerCallback.invoke(result);
  }

  @Override
  public void onPhoneNumberValidationError(RnError rnError, Callback bridgeHandlerCallback) {
    bridgeHandlerCallback.invoke(rnError.toJson());
  }

  @Override
  protected String getRNScreenName() {
    return "account.settings.profile";
  }

}
