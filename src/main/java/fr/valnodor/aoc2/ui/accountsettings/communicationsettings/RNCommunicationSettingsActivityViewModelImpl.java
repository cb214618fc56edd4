/*
 * Backs the communication-settings React Native screen by answering actions and pushes from the
 * JavaScript side. An update-info action parses the JSON params into communication preferences and
 * passes them to the account settings repository, with this object as the callback. The success
 * and failure handlers then reply through the bridge callback that performAction stored. A push
 * that carries a url becomes a LiveData value, which the activity opens in a browser. When the
 * view is ready, it sets the React Native view bundle and records a tracking tree-structure entry.
 */
package fr.valnodor.aoc2.ui.accountsettings.communicationsettings;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.accountsettings.RNAccountSettingsRepository;
import fr.valnodor.aoc2.data.accountsettings.communicationsettings.RNUserCommunicationPreferences;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.error.HttpErrorFault;
import fr.valnodor.aoc2.data.network.ErrorBodyReader;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.accountsettings.RNAccountSettingsCoordinatorImpl;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.tracking.treestructure.AccountScreenData;
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure;

import java.lang.reflect.Type;
import java.util.Map;

import retrofit2.HttpException;

/**
 * ViewModel of RNCommunicationSettingsActivity
 */
public class RNCommunicationSettingsActivityViewModelImpl
  extends RNBaseActivityViewModelImpl<RNAccountSettingsCoordinatorImpl>
  implements RNCommunicationSettingsActivityViewModel,
  RNAccountSettingsRepository.UpdateUserCommunicationPreferencesCallBack
{
    private static final String TAG = RNCommunicationSettingsActivityViewModelImpl.class.getSimpleName();

    private final RNAccountSettingsRepository rnAccountSettingsRepository;

    /**
     * Set only by push through postValue. It is public so the activity can read its current value
     * and observe it.
     */
    public MutableLiveData<String> personalDataURL = new MutableLiveData<>();

    public RNCommunicationSettingsActivityViewModelImpl (Application app,
                                                         final RNAccountSettingsRepository rnAccountSettingsRepository,
                                                         RNAccountSettingsCoordinatorImpl coordinator,
                                                         final SettingsConfigurationRepository configurationRepository,
                                                         final MarketConfig marketConfig,
                                                         SiteConfigurationRepository siteConfigurationRepository)
    {
      super(app, coordinator, marketConfig, configurationRepository, siteConfigurationRepository);
      this.rnAccountSettingsRepository = rnAccountSettingsRepository;
      Aoc2Log.d(TAG, "in RNCommunicationSettingsActivityViewModelImpl");
    }

    @Override
    public void performAction (final String action, final String params, final Callback bridgeHandlerCallback)
    {
      // Stored in the field because the repository callbacks reply later through it. Each new
      // action replaces it, so a reply goes to the latest caller.
      this.bridgeHandler = bridgeHandlerCallback;
      // action must be non-null, since equals is called on it. Any action other than update-info
      // does nothing except replace the stored callback.
      if (action.equals(RNActionNames.UPDATE_INFOS.getActionName())) {
        final String customerId = aoc2SharedPreferences.getCustomerId();

        if (customerId != null) {
          final RNUserCommunicationPreferences rnUserCommunicationPreferences =
              new Gson().fromJson(params, RNUserCommunicationPreferences.class);
          rnAccountSettingsRepository.updateUserCommunicationPreferences(this, customerId,
              rnUserCommunicationPreferences);
        }
        else {
          // This Throwable is not an HttpException, so the failure handler sends a generic error back
          // over the bridge for it.
          onUpdateCommunicationPreferencesFailed(new Throwable("Null Customer ID"));
        }
      }
    }

    @Override
    public void push(final String routeName, final String params, final Callback callback) {
      final Gson jsonDeserializer = new Gson();
      final Type type = new TypeToken<Map<String, String>>() { }.getType();
      // params is read as a JSON object with string values.
      final Map<String, String> dataReceived = jsonDeserializer.fromJson(params, type);

      // When the url key is absent, null is posted, and the activity ignores null.
      final String url = dataReceived.get("url");
      // postValue hands the value to the main thread, so the browser opens asynchronously after
      // this call returns.
      personalDataURL.postValue(url);
    }

    @Override
    public void onViewReady (final String params)
    {
      setRNViewBundle();

      trackFbaTreeStructureInfo(
          new AccountScreenData(TreeStructure.MyAccount, "settings", "my parameters", "communication settings"));
    }

    @Override
    public void onAnyUpdateUserCommunicationPreferences ()
    {
    }

    @Override
    public void onUpdateCommunicationPreferencesSuccessful (final User user)
    {
      // The shared user is updated first, and then React Native receives the updated user
      // serialized as JSON.
      userViewModel.setUser(user);
      final Gson gson = new Gson();
      bridgeHandler.invoke(gson.toJson(user));
    }

    @Override
    public void onUpdateCommunicationPreferencesFailed (final Throwable e)
    {
      try {
        // HTTP errors whose fault carries arguments are reported to React Native with the HTTP
        // status code and the fault's status message. Any other failure gets a generic error
        // reply.
        if (e instanceof HttpException) {
          // The error body is parsed into a fault. If the fault or its arguments are missing,
          // control falls through to the generic reply below.
          final HttpErrorFault response = ErrorBodyReader.getErrorFault((HttpException) e);
          if (response.getFault() != null && response.getFault().getArguments() != null) {
            final RnError error = new RnError(((HttpException) e).code(),
                response.getFault().getArguments().getStatusMessage(), RnError.Type.INTERNAL);

            bridgeHandler.invoke(error.toJson());
            return;
          }
        }
      }
      catch (ClassCastException rCC) {
        // Logged, then answered with the generic error reply below.
        Aoc2Log.e(TAG, "ClassCastException onUpdateCommunicationPreferencesFailed");
      }
      // Generic reply: the HTTP status when the failure is an HttpException, otherwise code 0,
      // with the throwable's message. Example: a missing customer ID gives code 0 with the message
      // "Null Customer ID".
      final int code = e instanceof HttpException ? ((HttpException) e).code() : 0;
      bridgeHandler.invoke(new RnError(code, e.getMessage(), RnError.Type.INTERNAL).toJson());
    }

    @Override
    protected String getRNScreenName() {
      return "account.settings.communications";
    }
}
