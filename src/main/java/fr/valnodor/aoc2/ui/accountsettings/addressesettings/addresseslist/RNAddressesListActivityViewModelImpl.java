/*
 * Serves the address book screen. The JS side asks performAction to load or delete addresses for
 * the stored customer id; each request shows the wait overlay and hands its callback to the
 * repository, whose callbacks hide the overlay and answer the JS. Opening the address form is
 * caught in push and sent through the coordinator, and a flag makes the next onResume reload the
 * React Native view once.
 */
package fr.valnodor.aoc2.ui.accountsettings.addressesettings.addresseslist;

import android.app.Application;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;

import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.accountsettings.RNAccountSettingsRepository;
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNUserAddressId;
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.UserAddresses;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.accountsettings.RNAccountSettingsCoordinatorImpl;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.store.main.FromScreen;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.tracking.treestructure.AccountScreenData;
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure;

public class RNAddressesListActivityViewModelImpl extends RNBaseActivityViewModelImpl<RNAccountSettingsCoordinatorImpl> implements RNAddressesListActivityViewModel,
        RNAccountSettingsRepository.FetchUserAddressesCallBack, RNAccountSettingsRepository.DeleteUserAddressCallBack {
    private static final String TAG = RNAddressesListActivityViewModelImpl.class.getSimpleName();

    private final RNAccountSettingsRepository rnAccountSettingsRepository;
    /**
     * Set only in push when the address form opens, and cleared on the first onResume afterwards,
     * so each opening triggers a single reload.
     */
    private boolean addressFormOpened = false;

    public RNAddressesListActivityViewModelImpl(Application application,
                                                RNAccountSettingsRepository rnAccountSettingsRepository,
                                                RNAccountSettingsCoordinatorImpl coordinator,
                                                SettingsConfigurationRepository settingsConfigurationRepository,
                                                MarketConfig marketConfig,
                                                SiteConfigurationRepository siteConfigurationRepository) {
        super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository);
        this.rnAccountSettingsRepository = rnAccountSettingsRepository;
        Aoc2Log.d(TAG, "in RNAddressSettingsActivityViewModelImpl");
    }

    @Override
    protected String getRNScreenName() {
        return RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_ADDRESSES_LIST;
    }

    @Override
    public void push(String routeName, String params, Callback callback) {
        // This literal has to stay equal to the coordinator's address form key; every other route
        // falls back to the base push.
        if (routeName.equals("account.settings.addressForm")) {
            // The flag is set before the form is launched, so it is already true when this screen
            // resumes on return.
            addressFormOpened = true;
            coordinator.onAddressFormClicked(params, FromScreen.FROM_ACCOUNT);
        } else {
            super.push(routeName, params, callback);
        }
    }

    @Override
    public void performAction(String action, String params, Callback handlerCallback) {
        // The callback is stored and also passed explicitly to the repository, and the fetch and
        // delete callbacks answer through the passed one.
        this.bridgeHandler = handlerCallback;
        Gson gson = new Gson();
        // Actions other than load and delete do nothing, and the overlay is not shown for them.
        if (action.equals(RNActionNames.LOAD_ADDRESSES.getActionName())) {
            showWaitBlack(true);
            String customerId = aoc2SharedPreferences.getCustomerId();
            if (customerId != null) {
                // offset 0, limit 200
                rnAccountSettingsRepository.fetchUserAddresses(this, customerId, 0, 200, handlerCallback);
            } else {
                // With no customer id, the failure handler and then the Any handler are called
                // here, so the overlay shown above is hidden again. The fetch failure path only
                // logs and toasts, so the JS callback gets no reply here.
                onFetchingUserAddressesFailed(new Throwable("Null Customer ID"), handlerCallback);
                onFetchingUserAddressesAny();
            }
        } else if (action.equals(RNActionNames.DELETE_ADDRESS.getActionName())) {
            showWaitBlack(true);
            String customerId = aoc2SharedPreferences.getCustomerId();
            if (customerId != null) {
                // The params JSON is parsed only to read the address id to delete.
                RNUserAddressId data = gson.fromJson(params, RNUserAddressId.class);
                rnAccountSettingsRepository.deleteUserAddress(this, customerId, data.getAddressId(), handlerCallback);
            } else {
                onDeleteUserAddressFailed(new Throwable("Null Customer ID"), handlerCallback);
                onDeleteUserAddressAny();
            }
        }
    }

    @Override
    public void onViewReady(String params) {
        setRNViewBundle();
        // The screen is tracked in the account tree when the view is ready.
        trackFbaTreeStructureInfo(new AccountScreenData(TreeStructure.MyAccount, "settings", "my parameters", "address book"));
    }

    @Override
    public void onResume() {
        // Back from the address form: the book's JS starts again and loads the addresses saved there.
        if (addressFormOpened) {
            addressFormOpened = false;
            // The flag is cleared before the reload, so a later resume that did not follow the
            // form leaves the view as it is.
            setRNViewBundle();
        }
    }

    @Override
    public void onFetchingUserAddressesAny() {
        showWaitBlack(false);
    }

    @Override
    public void onFetchingUserAddressesSuccessful(UserAddresses oAddresses, Callback handlerCallback) {
        // A null callback means nobody is waiting, so the fetched list is dropped.
        if (handlerCallback != null) {
            Gson gson = new Gson();
            // A null list is answered with the literal "[]", so the JS always receives an array;
            // for example, two addresses give a two-element JSON array and none gives [].
            if (oAddresses.getData() != null) {
                handlerCallback.invoke(gson.toJson(oAddresses.getData()));
            } else {
                handlerCallback.invoke("[]");
            }
        }
    }

    @Override
    public void onFetchingUserAddressesFailed(Throwable e, Callback handlerCallback) {
        Aoc2Log.e(TAG, e.getMessage());
        showToast("Failed Fetching User Addresses");
    }


    @Override
    public void onDeleteUserAddressAny() {
        showWaitBlack(false);
    }

    @Override
    public void onDeleteUserAddressSuccess(Callback handlerCallback) {
        // Success is answered with an empty string, and failure with an RnError JSON object, so
        // the JS can tell the two apart.
        handlerCallback.invoke("");
    }

    @Override
    public void onDeleteUserAddressFailed(Throwable e, Callback handlerCallback) {
        Aoc2Log.e(TAG, e.getMessage());
        showToast("Failed to delete Address");
        // The failure answer uses code 500 and the configured "form-recovery-error" wording as its
        // message.
        handlerCallback.invoke(new RnError(500, settingsConfigurationRepository.getWordingConfigValue("form-recovery-error"), RnError.Type.NATIVE).toJson());
    }


}
