/*
 * Connects React Native bridge calls from the billing-address checkout step to the
 * account-settings repository. performAction dispatches on the action name: load the customer's
 * addresses, delete one address, or set the basket's invoice address. Each repository call reports
 * back through the callback methods below, which hide the wait overlay and answer the JS callback
 * the repository hands back. push routes the address form through the coordinator and records that
 * it was opened, so onResume can rebuild the RN view when the user returns. pop gives control back
 * to the checkout coordinator.
 */
package fr.valnodor.aoc2.ui.checkout.invoiceaddresses;

import android.app.Application;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.accountsettings.RNAccountSettingsRepository;
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNUserAddressId;
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.UserAddresses;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.error.HttpErrorFault;
import fr.valnodor.aoc2.data.network.ErrorBodyReader;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl;
import fr.valnodor.aoc2.ui.store.main.FromScreen;
import fr.valnodor.aoc2.utils.Aoc2Log;

import java.util.Map;

import retrofit2.HttpException;

public class RNInvoiceAddressesActivityViewModelImpl
        extends RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>
        implements RNInvoiceAddressesActivityViewModel,
                   RNAccountSettingsRepository.FetchUserAddressesCallBack,
                   RNAccountSettingsRepository.DeleteUserAddressCallBack,
                   RNAccountSettingsRepository.SetUserInvoiceAddressesCallBack {


    private final static String TAG = "RNInvoiceAddressesActivityViewModelImpl";
    private final RNAccountSettingsRepository rnAccountSettingsRepository;
    /**
     * Set by push when the address form opens and cleared by onResume, so the view bundle is
     * rebuilt once per return from the form, not on every resume.
     */
    private boolean addressFormOpened = false;


    public RNInvoiceAddressesActivityViewModelImpl(Application application,
                                                   RNCheckoutCoordinatorImpl coordinator,
                                                   RNAccountSettingsRepository rnAccountSettingsRepository,
                                                   SettingsConfigurationRepository settingsConfigurationRepository,
                                                   MarketConfig marketConfig,
                                                   SiteConfigurationRepository siteConfigRepository) {
        super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigRepository);

        this.rnAccountSettingsRepository = rnAccountSettingsRepository;
        Aoc2Log.d(TAG, "in RNInvoiceAddressesActivityViewModelImpl");
    }

    @Override
    public void push(String screenName, String params, final Callback _bridgeHandler) {

        // Only the address form goes through the coordinator, tagged FROM_BILLING; any other
        // screen name falls through to the base push. screenName must be non-null here.
        if (screenName.equals("account.settings.addressForm")){

            addressFormOpened = true;
            coordinator.onAddressFormClicked(params, FromScreen.FROM_BILLING);
        } else {
            super.push(screenName, params, _bridgeHandler);
        }
    }

    @Override
    public void performAction(String actionName, String actionParams, Callback _bridgeHandler) {

        // Stores the latest JS callback in the shared field, while each repository call below also
        // gets _bridgeHandler directly and passes it back to the matching callback.
        this.bridgeHandler = _bridgeHandler;
        final Gson gson = new Gson();
        // Only the load and delete branches use the customer id; setting the billing address
        // depends on the remote basket instead.
        String customerId = aoc2SharedPreferences.getCustomerId();

        if (RNActionNames.LOAD_ADDRESSES.getActionName().equals(actionName)) {

            // Without a customer id no request is made and no overlay is shown; the failure
            // handler only logs and toasts, so JS gets no reply for a load.
            if (customerId != null){
                // The matching showWaitBlack(false) is in onFetchingUserAddressesAny.
                showWaitBlack(true);

                rnAccountSettingsRepository.fetchUserAddresses(this,
                                                               customerId,
                                                               0,
                                                               200,
                                                               _bridgeHandler);
            } else {
                onFetchingUserAddressesFailed(new Throwable("Null Customer ID"), _bridgeHandler);
            }

        } else if (RNActionNames.DELETE_ADDRESS.getActionName().equals(actionName)) {

            if (customerId != null) {
                showWaitBlack(true);

                // actionParams must be JSON carrying the address id to delete.
                RNUserAddressId rnUserAddressId = gson.fromJson(actionParams, RNUserAddressId.class);
                String addressId = rnUserAddressId.getAddressId();


                rnAccountSettingsRepository.deleteUserAddress(this,
                        customerId,
                        addressId,
                        _bridgeHandler);
            } else {
                // Unlike a failed load, a failed delete does answer JS, with the RnError built in
                // onDeleteUserAddressFailed.
                onDeleteUserAddressFailed(new Throwable("Null Customer ID"), _bridgeHandler);
            }


        } else if (RNActionNames.SET_BILLING_ADDRESS.getActionName().equals(actionName)) {

            // Needs the remote basket for its id; this branch shows no wait overlay, matching the
            // empty onSettingUserInvoiceAddressAny.
            if ((basketViewModel != null) && (basketViewModel.getRemoteBasket() != null)){

                // Params are read as a flat string map and only c_addressid is used; a missing key
                // yields a null id, which is passed on unchanged.
                Map<String, String> adressId = gson.fromJson(actionParams,  new TypeToken<Map<String, String>>(){}.getType());
                String addressIdString = adressId.get("c_addressid");

                rnAccountSettingsRepository.setUserInvoiceAddress(
                        this,
                        basketViewModel.getRemoteBasket().getBasketId(),
                        addressIdString,
                        _bridgeHandler
                );
            } else {
                // The failure handler only forwards HttpException errors to JS, so this synthetic
                // Throwable ends up logged with no reply.
                onSettingUserInvoiceAddressFailed(new Throwable("Null Remote Basket"), _bridgeHandler);
            }
        }
    }

    @Override
    public void pop() {
        // The coordinator decides which checkout step follows.
        coordinator.onInvoiceAddressesEnded(this);
    }

    @Override
    public void onViewReady(String params) {
        // Both first display and a return from the address form (see onResume) build the RN view
        // through this call.
        setRNViewBundle();
    }

    @Override
    public void onResume() {
        // Back from the address form: the step's JS starts again and loads the addresses saved there.
        if (addressFormOpened) {
            // Cleared before rebuilding so a later resume from some other screen does not reload
            // the view.
            addressFormOpened = false;
            setRNViewBundle();
        }
    }


    // FETCHING USER ADDRESSES CALLBACKS PART

    @Override
    public void onFetchingUserAddressesAny() {
        showWaitBlack(false);
    }

    @Override
    public void onFetchingUserAddressesSuccessful(UserAddresses userAddresses, Callback bridgeHandlerCallback) {
        // A null callback drops the result. Null data is sent as "[]", so JS receives a JSON list
        // string either way.
        if (bridgeHandlerCallback != null) {
            Gson gson = new Gson();
            if (userAddresses.getData() != null) {
                bridgeHandlerCallback.invoke(gson.toJson(userAddresses.getData()));
            } else {
                bridgeHandlerCallback.invoke("[]");
            }
        }
    }

    @Override
    public void onFetchingUserAddressesFailed(Throwable t, Callback bridgeHandlerCallback) {
        // A failed load is only logged and toasted; the JS callback is not invoked.
        Aoc2Log.e(TAG, t.getMessage());
        showToast("Failed Fetching User Addresses");
    }


    // DELETING USER ADDRESSES CALLBACKS PART

    @Override
    public void onDeleteUserAddressAny() {
        showWaitBlack(false);
    }

    @Override
    public void onDeleteUserAddressSuccess(Callback bridgeHandlerCallback) {
        // An empty string is the success reply for a delete.
        bridgeHandlerCallback.invoke("");
    }

    @Override
    public void onDeleteUserAddressFailed(Throwable t, Callback bridgeHandlerCallback) {
        Aoc2Log.e(TAG, t.getMessage());
        showToast("Failed Deleting User Address");
        // The error sent to JS uses status 500, type NATIVE and the configured form-recovery-error
        // wording.
        bridgeHandlerCallback.invoke(new RnError(500, settingsConfigurationRepository.getWordingConfigValue("form-recovery-error"), RnError.Type.NATIVE).toJson());
    }


    // SET USER INVOICE ADDRESS CALLBACKS PART

    @Override
    public void onSettingUserInvoiceAddressAny() {
    }

    @Override
    public void onSettingUserInvoiceAddressSuccessful(String jsonToReturn, Callback bridgeHandlerCallback) {

        // The repository's JSON string is passed through unchanged.
        bridgeHandlerCallback.invoke(jsonToReturn);

    }

    @Override
    public void onSettingUserInvoiceAddressFailed(Throwable t, Callback bridgeHandlerCallback) {

        Aoc2Log.e(TAG, t.getMessage());

        // Only HTTP failures reach JS, as a NATIVE RnError with the response's status code and the
        // raw error text read from its body. Any other Throwable, such as the Null Remote Basket
        // one, is only logged.
        if (t instanceof HttpException) {

            final HttpException httpException = (HttpException) t;
            final HttpErrorFault errorFault = ErrorBodyReader.getErrorFault(httpException);
            final RnError rnError = new RnError(httpException.code(), errorFault.getRawErrorString(errorFault), RnError.Type.NATIVE);

            bridgeHandlerCallback.invoke(rnError.toJson());
        }
    }


    @Override
    protected String getRNScreenName() {
        // This name shares the checkout.paymentMethods prefix with the payment step's screen name.
        return "checkout.paymentMethods.invoiceAddresses";
    }

}
