/*
 * Runs the register-with-card flow for the React Native screen. performAction parses the form,
 * keeps the entered loyalty detail and asks the repository to look the card up in the hub; the
 * repository answers through onReceivedCustomerData or onError. A successful lookup builds a
 * Customer and compares the detail with its email, postal code or phone. A match hands the
 * customer to the coordinator's register-without-card route, and a mismatch returns the name of
 * the failed field to the JS callback. Tracking events mark the start and the validation step.
 */
package fr.valnodor.aoc2.ui.account.register.withtcard;

import android.app.Application;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.account.RegisterWithCardRepository;
import fr.valnodor.aoc2.data.account.authentication.remote.RNCardRegister;
import fr.valnodor.aoc2.data.account.register.withcard.local.Customer;
import fr.valnodor.aoc2.data.account.register.withcard.remote.HubData;
import fr.valnodor.aoc2.data.account.register.withcard.remote.HubResponse;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.error.HttpErrorFault;
import fr.valnodor.aoc2.data.network.ErrorBodyReader;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.account.RNAccountCoordinatorImpl;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.RegisterUtils;
import fr.valnodor.aoc2.utils.batch.BatchUtilsKt;

import retrofit2.HttpException;

public class RNRegisterWithCardActivityImpl extends RNBaseActivityViewModelImpl<RNAccountCoordinatorImpl>
        implements RegisterWithCardRepository.HubCallBack, RegisterWithCardRepository.ValidateData {

    private final static String TAG = "RNRegisterWithCardActivity";

    private final RegisterWithCardRepository registerWithCardRepository;
    /**
     * Built in checkLoyaltyCard and read straight after by onReceivedCustomerData, so it always
     * holds the last hub customer checked.
     */
    private Customer customer;
    /**
     * Set in performAction before the hub request starts, because the reply path compares against
     * it.
     */
    private String toCheck;

    public RNRegisterWithCardActivityImpl(Application application,
                                          RNAccountCoordinatorImpl coordinator,
                                          SettingsConfigurationRepository settingsConfigurationRepository,
                                          MarketConfig marketConfig,
                                          SiteConfigurationRepository siteConfigurationRepository,
                                          RegisterWithCardRepository registerWithCardRepository) {
        super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository);
        Aoc2Log.d(TAG, "in RNCreateAccountWithCardActivityViewModelImpl");
        this.registerWithCardRepository = registerWithCardRepository;
    }

    @Override
    public void onAny() {
        // do nothing
    }

    @Override
    @ReactMethod
    public void dismiss() {
        Aoc2Log.d(TAG, "In dismiss");
        coordinator.finishRegisterScreen(this);
    }

    @Override
    public void onViewReady(String params) {
        setRNViewBundle();
        // The start of registration is tracked once the view is ready, before any action arrives.
        trackRegisterFirstStep();
    }

    @Override
    protected String getRNScreenName() {
        return "account.registerWithCard";
    }

    @Override
    public void performAction(String action, String params, Callback handlerCallback) {
        // Replaced on every action, even one that is ignored, and the hub callbacks reply through
        // it, so only the latest caller gets the answer.
        bridgeHandler = handlerCallback;
        if (action.equals(RNActionNames.ACCOUNT_REGISTER.getActionName())) {
            Gson gson = new Gson();
            RNCardRegister oData = gson.fromJson(params, RNCardRegister.class);
            toCheck = oData.getLoyaltyInfo();
            Aoc2Log.d(TAG, "in perform action -- ACCOUNT_REGISTER_WITH_CARD");
            registerWithCardRepository.getCustomerFromHub(this, oData);
        }
    }

    @Override
    public void onReceivedCustomerData(HubResponse oData) {
        // Only a result labelled exactly "Success" goes on; any other label answers bridgeHandler
        // with the JSON text null, as a non-match.
        if (oData.getResult().getLabel().equals("Success")) {
            Gson gson = new Gson();
            // Besides returning the outcome, this call sets the customer field that the match
            // branch below serialises.
            String result = checkLoyaltyCard(oData.getData());
            if ("success".equals(result)) {
                // We have a match, we create the account
                coordinator.registerWithoutCard("account.registerWithoutCard", gson.toJson(customer));
            } else {
                // We don't have a match, we return resulting checking String
                bridgeHandler.invoke(gson.toJson(result));
            }
            // Validation is tracked after both a match and a mismatch, but not when the hub label
            // is anything other than Success.
            trackRegisterValidation();
            // A customer registering is not logged in yet, and has no user data to track then.
            if (userViewModel.getUser() != null) {
                userViewModel.trackUserCustomData(userViewModel.getUser());
            }
            trackRealtimeNavigationEvent(new TrackingParams("creation validation", "my account"));
        } else {
            bridgeHandler.invoke(new Gson().toJson((String) null));
        }
    }

    @Override
    public String checkLoyaltyCard(HubData oDetails) {
        // Data coming from HUB
        customer = new Customer(oDetails);

        // Check the user input mail, postal or phone from the HUB message
        String email, zipCode;
        if (RegisterUtils.validateEmail(toCheck)) {
            email = customer.getEmail();
            if (toCheck.equals(email)) return "success";
            else return "email";
        } else if (RegisterUtils.validateZipCode(toCheck)) {
            zipCode = customer.getZipCode();
            if (toCheck.equals(zipCode)) return "success";
            else return "postal";
        } else {
            String phone = customer.getPhone();
            if (toCheck.equals(phone)) return "success";
        }
        return null;
    }

    @Override
    public void onError(Throwable e) {
        // An HttpException while the weak context is still held answers the bridge with the
        // server's error text, which needs the context; any other failure with its own message.
        if (e instanceof HttpException && weakContext.get() != null) {
            HttpException httpException = ((HttpException) e);
            // The error body is read into a fault whose text is resolved against the application
            // and the context, while the RnError keeps the HTTP status code.
            HttpErrorFault oError = ErrorBodyReader.getErrorFault(httpException);
            RnError rn_error = new RnError(httpException.code(),
                    oError.getErrorString(application).toString(weakContext.get()),
                    RnError.Type.NATIVE);
            bridgeHandler.invoke(rn_error.toJson());
        } else {
            // Failures other than HTTP errors are all reported as code 500 with the exception's
            // own message.
            bridgeHandler.invoke(new RnError(500, e.getMessage(), RnError.Type.NATIVE).toJson());
        }
    }

    private void trackRegisterFirstStep() {
        BatchUtilsKt.trackStartRegistrationEvent();
    }

    private void trackRegisterValidation() {
        BatchUtilsKt.trackCompleteRegistrationEvent();
    }
}
