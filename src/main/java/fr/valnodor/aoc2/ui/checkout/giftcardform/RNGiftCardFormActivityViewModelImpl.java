/*
 * Connects the React Native gift card form to native code. It adds a gift card to the current
 * remote basket when asked, asks the activity to open the camera scanner, and answers both through
 * a React Native callback. The latest callback, from performAction or a scan push, is kept in
 * bridgeHandler and used by the success, failure and scan-result handlers, so each answer goes to
 * whichever request came last. The repository calls back into this object with the updated basket
 * or the error.
 */
package fr.valnodor.aoc2.ui.checkout.giftcardform;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl;
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.error.HttpErrorFault;
import fr.valnodor.aoc2.data.network.ErrorBodyReader;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl;
import fr.valnodor.aoc2.ui.checkout.giftcards.RNGiftCardsRepository;
import fr.valnodor.aoc2.utils.Aoc2Log;

import java.util.Map;

import retrofit2.HttpException;

/**
 * View model associated with RNGiftCardFormActivity.
 * The View Model communicates with coordinator and Activity
 */
public class RNGiftCardFormActivityViewModelImpl
        extends RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>
        implements RNGiftCardFormActivityViewModel, RNGiftCardsRepository.GiftCardFormCallback {


    private static final String TAG = RNGiftCardFormActivityViewModelImpl.class.getSimpleName();

    /**
     * Public so the activity can observe it; it keeps holding true after a scan push, which is why
     * the activity drops a value replayed after recreation.
     */
    public MutableLiveData<Boolean> launchScanScreen = new MutableLiveData<>();

    private final RNGiftCardsRepository rnGiftCardFormRepository;

    private final BasketViewModelImpl basketViewModel;


    public RNGiftCardFormActivityViewModelImpl(final Application app,
                                               final RNCheckoutCoordinatorImpl coordinator,
                                               final BasketViewModelImpl basketViewModel,
                                               final RNGiftCardsRepository rnGiftCardFormRepository,
                                               final SettingsConfigurationRepository settingsConfigurationRepository,
                                               final MarketConfig marketConfig,
                                               final  SiteConfigurationRepository siteConfigurationRepository) {
        super(app, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository);
        this.basketViewModel = basketViewModel;
        this.rnGiftCardFormRepository = rnGiftCardFormRepository;

        Aoc2Log.d(TAG,"in RNGiftCardFormActivityViewModelImpl");
    }


    /**
     *Method called from React Native code.
     *<p>
     * Called in content when a command (such as
     *AddGiftCardCommand) requires a service implemented in native Android Platform.
     *
     * @param actionName name of action
     * @param params the parameters gives by RN
     * @param handler the callback to return performed action's result.
     */

    @Override
    public void performAction(final String actionName, final String params, final Callback handler) {

        // Stored before any check, so even an action that is ignored below replaces the callback
        // that later results use.
        bridgeHandler = handler;

        // Only SET_PAYMENT_INSTRUMENT is handled, and only while the basket has an id; any other
        // call returns without invoking the callback.
        if ( actionName.equals(RNActionNames.SET_PAYMENT_INSTRUMENT.getActionName()) && basketViewModel.getRemoteBasket().getBasketId() != null)
        {
            // params is a JSON object with string values; its payment_method_id,
            // gift_certificate_code and c_giftCardPinNo entries become the three gift card
            // arguments, and a missing key gives null for that argument.
            Map<String, String> deserializedMap
                    = new Gson().fromJson(params,
                    new TypeToken<Map<String, String>>() {}.getType());
            String paymentMethodId = deserializedMap.get("payment_method_id");
            String certificateCode = deserializedMap.get("gift_certificate_code");
            String pinNumber = deserializedMap.get("c_giftCardPinNo");
            rnGiftCardFormRepository.addGiftCard(this, basketViewModel.getRemoteBasket().getBasketId(),paymentMethodId, certificateCode, pinNumber);
        }

    }

    @Override
    public void pop() {

        // Closing the form hands control back to the coordinator, passing this view model.
        coordinator.onGiftCardsEnded(this);
    }

    @Override
    public void push(final String route, final String path, final Callback callback) {

        // Only the scan route is handled; its callback is kept so onScanResultReceived can answer
        // it.
        if (route.equals("checkout.paymentMethods.scan")) {

            bridgeHandler = callback;
            // postValue hands the value to the main thread, so push may be called from a
            // background thread.
            launchScanScreen.postValue(true);

        }

    }

    @Override
    public void onViewReady(final String params) {

        setRNViewBundle();
    }

    @Override
    public void onAddingGiftCardSuccessful(RemoteBasket remoteBasket) {

        Gson gson = new Gson();
        // The basket received is first given to the basket view model; the answer then serializes
        // that view model's current remote basket rather than the argument itself.
        basketViewModel.restoreBasketLastRecordedApplicableShippingMethods(remoteBasket);
        bridgeHandler.invoke(gson.toJson(basketViewModel.getRemoteBasket()));

    }

    @Override
    public void onAddingGiftCardFail(Throwable throwable) {

        Aoc2Log.e(TAG,throwable.toString());
        // Errors other than HttpException (such as network failures) carry no HTTP status code.
        if (!(throwable instanceof HttpException)) {
            // Such errors are sent with code 0 and the throwable's text as the message.
            bridgeHandler.invoke(new RnError(0, throwable.toString(), RnError.Type.INTERNAL).toJson());
            return;
        }
        // The error body is read into a fault whose status message is sent to React Native with
        // the HTTP code; a 400 response, for example, gives code 400 with that message.
        HttpErrorFault errorFault = ErrorBodyReader.getErrorFault((HttpException) throwable);

        HttpException httpException = (HttpException) throwable;
        RnError rnError =  new RnError(httpException.code(),errorFault.getFault().getArguments().getStatusMessage(),  RnError.Type.INTERNAL);
        bridgeHandler.invoke(rnError.toJson());
    }

    @Override
    public void onScanResultReceived(final String payload) {

        // The scan payload goes unchanged to the callback saved by the latest push or
        // performAction.
        bridgeHandler.invoke(payload);
    }

    @Override
    public void onCameraPermissionGranted() {

        // Reached from the activity once the camera permission is granted; the coordinator opens
        // the scanner screen.
        coordinator.startGiftCardScannerActivity();
    }

    @Override
    public void onAnyAddedGiftCard() {

    }

    @Override
    protected String getRNScreenName() {

        // Route name of the React Native screen this view model serves, under the same
        // checkout.paymentMethods prefix as the scan route handled in push.
        return "checkout.paymentMethods.giftCardForm";
    }
}
