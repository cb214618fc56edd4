/*
 * Drives the payment step's React Native screen. performAction reads the current basket id and
 * dispatches bridge actions: fetch payment methods, add or remove a payment instrument, or apply
 * NIF/NIP codes through the basket view model. Repository results come back through the callbacks
 * below; on success they merge the new basket into basketViewModel and send JSON to the JS
 * callback kept in bridgeHandler. Because that field is shared, every reply goes to whichever
 * callback the most recent performAction stored. pop posts analytics and tracking events while
 * holding the instance lock, then tells the coordinator the step has ended.
 */
package fr.valnodor.aoc2.ui.checkout.paymentmethods;

import android.app.Application;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.data.FBAEvents;
import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.basket.BasketRepository;
import fr.valnodor.aoc2.data.basket.remote.OrderPaymentInstrument;
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.network.basket.ApplyNifCodeModel;
import fr.valnodor.aoc2.data.network.basket.ApplyNipCodeModel;
import fr.valnodor.aoc2.data.paymentmethods.RemotePaymentMethods;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams;
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.LocaleUtils;
import fr.valnodor.aoc2.utils.PaymentUtils;
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsCheckOutInfoUtils;
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsStepsInfoUtils;
import fr.valnodor.aoc2.utils.tracking.treestructure.CheckoutScreenData;
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure;

import java.util.List;
import java.util.Map;

public class RNPaymentMethodsActivityViewModelImpl
        extends RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>
        implements RNPaymentMethodsActivityViewModel,
                   RNPaymentMethodsRepository.FetchPaymentMethodsCallback,
                   RNPaymentMethodsRepository.AddPaymentInstrumentCallback,
                   RNPaymentMethodsRepository.AddCreditMemoPaymentCallback,
                   RNPaymentMethodsRepository.RemovePaymentInstrumentsCallback,
                   BasketRepository.ApplyNifCodeCallback,
                   BasketRepository.ApplyNipCodeCallback {

    private static final String TAG = "RNPaymentMethodsActivityViewModelImpl";
    /**
     * Injected through the constructor; every fetch, add and remove request goes through it.
     */
    RNPaymentMethodsRepository rnPaymentMethodsRepository;

    public RNPaymentMethodsActivityViewModelImpl(
            Application application,
            RNCheckoutCoordinatorImpl coordinator,
            RNPaymentMethodsRepository rnPaymentMethodsRepository,
            SettingsConfigurationRepository settingsConfigurationRepository,
            MarketConfig marketConfig,
            SiteConfigurationRepository siteConfigRepository) {
        super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigRepository);
        this.rnPaymentMethodsRepository = rnPaymentMethodsRepository;
        Aoc2Log.d(TAG, "in RNMainPaymentMethodsActivityViewModelImpl");
    }


    @Override
    public void performAction(String actionName, String params, Callback _bridgeHandler) {

        // Kept for the callbacks below, which carry no callback argument of their own and reply
        // through this field.
        bridgeHandler = _bridgeHandler;

        // Read before any branch runs, so every action assumes basketViewModel and its remote
        // basket are non-null, including the NIF/NIP actions that do not use the id.
        String basketId = basketViewModel.getRemoteBasket().getBasketId();

        final Gson gson = new Gson();

        if (actionName.equals(RNActionNames.FETCH_PAYMENT_METHODS.getActionName())) {
            // onAnyFetchPaymentMethods hides the overlay again.
            showWaitBlack(true);
            rnPaymentMethodsRepository.fetchPaymentMethods(this, basketId);

        } else if (actionName.equals(RNActionNames.SET_PAYMENT_INSTRUMENT.getActionName())) {

            // Params are a flat string map; payment_method_id, c_creditMemoID and action are the
            // keys read.
            final Map<String, String> addPaymentInstrumentMap = gson.fromJson(params, new TypeToken<Map<String, String>>(){}.getType());

            final String paymentMethodId = addPaymentInstrumentMap.get("payment_method_id");
            final String creditMemoId = addPaymentInstrumentMap.get("c_creditMemoID");
            final String action = addPaymentInstrumentMap.get("action");

            // If action or payment_method_id is missing, or action is neither ADD nor REMOVE,
            // nothing is sent and JS gets no reply.
            if (action != null && paymentMethodId != null) {

                if (action.equals(RNActionNames.ADD.getActionName())) {
                    addPaymentInstrument(creditMemoId, basketId, paymentMethodId);
                } else if (action.equals(RNActionNames.REMOVE.getActionName())) {
                    removePaymentInstrument(paymentMethodId, basketId);
                }
            }

        } else if (actionName.equals(RNActionNames.SET_NIF.getActionName())
                || actionName.equals(RNActionNames.SET_QATAR_ID.getActionName())) {

            // The country check is evaluated first, so for ES the site flag is never read.
            // Otherwise the cast unboxes c_enableElectronicInvoice, so that setting must be
            // present as a Boolean. When neither condition holds, the code is ignored and JS gets
            // no reply.
            if (LocaleUtils.getAppConfigCountry().equals("ES") ||
                    (boolean) siteConfigRepository.getValue("c_enableElectronicInvoice")) {
                ApplyNifCodeModel applyNifCodeModel = gson.fromJson(params, ApplyNifCodeModel.class);
                // A params string that parses to null is skipped without a reply.
                if (applyNifCodeModel != null) {
                    basketViewModel.applyNifCode(this, applyNifCodeModel);
                }
            }

        } else if (actionName.equals(RNActionNames.SET_NIP.getActionName())) {

            // Unlike NIF, the NIP code has no country or site-flag condition.
            ApplyNipCodeModel applyNipCodeModel = gson.fromJson(params, ApplyNipCodeModel.class);
            if (applyNipCodeModel != null) {
                basketViewModel.applyNipCode(this, applyNipCodeModel);
            }
        }
    }

    @Override
    public void onViewReady(String params) {

        // Tracked when the screen becomes ready, before the RN view bundle is built.
        trackFbaTreeStructureInfo(new CheckoutScreenData(TreeStructure.Checkout, "card steps nav", "cart steps payment", "payment"));

        setRNViewBundle();
    }

    @Override
    protected String getRNScreenName() {
        return "checkout.paymentMethods";
    }


    @Override
    public void pop() {

        // Holding the instance lock keeps the shared fbaEventsMap rewrites, the tracking calls and
        // the coordinator hand-off of one pop together.
        synchronized (this) {
            processFBAPaymentStepValidatedEvent(); // FBS

            // The label is built from the instruments on the basket at the moment the step is
            // left, so it reflects the final selection.
            final List<OrderPaymentInstrument> orderPaymentInstruments = basketViewModel.getOrderPaymentInstruments();
            final String appliedPaymentMethods = PaymentUtils.getSelectedPaymentsMethods(orderPaymentInstruments);
            trackFbaTreeStructureInfo(new CheckoutScreenData(TreeStructure.Checkout, "card steps nav", "cart steps "+ appliedPaymentMethods, "payment mode"));


            final TrackingParams params = new TrackingParams("payment mode", "checkout");
            trackRealtimeNavigationEvent(params);

            processCheckOutProgressFBSEvent(); // FBS

            // The coordinator is called only after both analytics events and both tracking calls
            // have been issued.
            coordinator.onPaymentMethodsEnded(this);
        }
    }


    private void processFBAPaymentStepValidatedEvent(){

        // The field is cleared and then reassigned to the map returned by the utility, so the
        // clear only empties the previous map object.
        fbaEventsMap.clear();
        fbaEventsMap = AnalyticsStepsInfoUtils.getFbaPaymentStepValidatedInfoMap(
                basketViewModel.getRemoteBasket()
        );
        fbaEvents.postValue(new FBAEvents("payment_step_validated", fbaEventsMap));
    }



    @Override
    public void onAnyFetchPaymentMethods() {
        showWaitBlack(false);
    }

    @Override
    public void onFetchingPaymentMethodsSuccessful(RemotePaymentMethods remotePaymentMethods) {
        Gson gson = new Gson();
        // The whole RemotePaymentMethods object is serialized for JS.
        bridgeHandler.invoke(gson.toJson(remotePaymentMethods));
    }

    @Override
    public void onFetchingPaymentMethodsFailed(Throwable t) {
        Aoc2Log.e(TAG, t.getMessage());
        // A failed fetch is logged and toasted but JS gets no reply; the overlay is still hidden
        // by onAnyFetchPaymentMethods.
        showToast("Failed fetching payment methods");
    }

    @Override
    public void onAnyAddPaymentInstrument() {

    }

    @Override
    public void onAddPaymentInstrumentSuccessful(RemoteBasket basket) {

        // Add, remove and credit-memo successes all share this merge-then-reply path.
        processBasketAndSendToRNAfterSuccessfulResponse(basket);
    }

    @Override
    public void onAddPaymentInstrumentFailed(Throwable t) {
        Aoc2Log.e(TAG, t.getMessage());
        // As with the other instrument failures, JS receives no reply.
        showToast("Failed adding payment instrument");
    }

    @Override
    public void onAnyRemovePaymentsInstrument() {

    }

    @Override
    public void onRemovePaymentInstrumentsSuccessful(RemoteBasket basket) {
        processBasketAndSendToRNAfterSuccessfulResponse(basket);
    }

    @Override
    public void onRemovePaymentInstrumentsFailed(Throwable t) {
        Aoc2Log.e(TAG, t.getMessage());
        showToast("Failed removing payment instrument");
    }


    @Override
    public void onAnyAddCreditMemoToPayment() {

    }

    @Override
    public void onAddCreditMemoToPaymentSuccessful(RemoteBasket basket) {

        processBasketAndSendToRNAfterSuccessfulResponse(basket);
    }

    @Override
    public void onAddCreditMemoToPaymentFailed(Throwable t) {
        Aoc2Log.e(TAG, t.getMessage());
        showToast("Failed removing Credit Memo");
    }


    // -----------------------------------------
    //       SPECIFIC ADD PAYMENT METHOD
    // -----------------------------------------
    private void addPaymentInstrument(String creditMemoId, String basketId, String paymentMethodId) {

        // These are the instruments already stored in basketViewModel, not freshly fetched ones.
        List<OrderPaymentInstrument> orderPaymentInstruments = basketViewModel.getOrderPaymentInstruments();
        // all current instruments are cleared before adding CashOnDelivery, Klarna or Multibanco
        List<String> allInstrumentIdsToRemove = PaymentUtils.getAllPaymentInstrumentsIds(orderPaymentInstruments);

        // A credit memo id takes precedence: the credit memo is added under the given method id,
        // and the clearing logic below is not used.
        if (creditMemoId != null) {

            rnPaymentMethodsRepository.addCreditMemoToPayment(
                    this,
                    basketId,
                    paymentMethodId,
                    creditMemoId
            );

        } else {

            // These three methods replace every existing instrument. For example, if the basket
            // holds one card instrument and Multibanco is picked, clearAllThenAddPaymentInstrument
            // receives that card's id and Multibanco in a single call.
            if (paymentMethodId != null && (paymentMethodId.equals("CashOnDelivery") ||
                                            paymentMethodId.equals("KLARNA-SSL") ||
                                            paymentMethodId.equals("Multibanco")
                                                 )) {

                if (CollectionUtils.isNotEmpty(allInstrumentIdsToRemove)) { // CashOnDelivery plus others
                    rnPaymentMethodsRepository.clearAllThenAddPaymentInstrument(
                            this,
                            basketId,
                            allInstrumentIdsToRemove,
                            paymentMethodId);
                } else {
                    // On an empty basket there is nothing to clear, so the instrument is simply
                    // added.
                    rnPaymentMethodsRepository.addPaymentInstrument(
                            this,
                            basketId,
                            paymentMethodId);
                }

            } else { // Primary
                // Any other method is treated as primary. Only the existing primary instrument, if
                // found, is swapped out; other instruments stay on the basket.
                OrderPaymentInstrument maybeOrderPaymentInstrument = PaymentUtils.getPrimaryPaymentMethodFromPaymentInstruments(orderPaymentInstruments);
                if (maybeOrderPaymentInstrument != null) {
                    String instrumentIdToRemove = maybeOrderPaymentInstrument.getPaymentInstrumentId();
                    rnPaymentMethodsRepository.clearPaymentInstrumentThenAddPrimary(
                            this,
                            basketId,
                            instrumentIdToRemove,
                            paymentMethodId,
                            null,
                            null,
                            null
                    );
                } else {
                    // This six-argument overload is the primary-method form; the three-argument
                    // overload above serves the three special methods.
                    rnPaymentMethodsRepository.addPaymentInstrument(
                            this,
                            basketId,
                            paymentMethodId,
                            null,
                            null,
                            null
                    );
                }
            }
        }
    }



    // -----------------------------------------
    //       SPECIFIC REMOVE PAYMENT METHOD
    // -----------------------------------------
    private void removePaymentInstrument(String paymentMethodId, String basketId) {

        // It stays null for method ids not handled below, which sends the request down the failure
        // path.
        String instrumentIdToRemove = null;

        List<OrderPaymentInstrument> orderPaymentInstruments = basketViewModel.getOrderPaymentInstruments();

        // Each case takes the id of the basket instrument of that method type. The helper's result
        // is dereferenced directly, so that instrument is expected to be on the basket.
        switch (paymentMethodId) {
            case "CashOnDelivery":
                instrumentIdToRemove = PaymentUtils.getCashOnDeliveryFromPaymentInstruments(orderPaymentInstruments).getPaymentInstrumentId();
                break;

            case "PayPal":
                instrumentIdToRemove = PaymentUtils.getPaypalFromPaymentInstruments(orderPaymentInstruments).getPaymentInstrumentId();
                break;

            case "KLARNA-SSL":
                instrumentIdToRemove = PaymentUtils.getKlarnaFromPaymentInstruments(orderPaymentInstruments).getPaymentInstrumentId();
                break;

            case "Multibanco":
                instrumentIdToRemove = PaymentUtils.getMultibancoFromPaymentInstruments(orderPaymentInstruments).getPaymentInstrumentId();
                break;

            case "Sofort":
                instrumentIdToRemove = PaymentUtils.getSofortFromPaymentInstruments(orderPaymentInstruments).getPaymentInstrumentId();
                break;

            case "CREDIT_MEMO":
                instrumentIdToRemove = PaymentUtils.getCreditMemoFromPaymentInstruments(orderPaymentInstruments).getPaymentInstrumentId();
                break;

            case "FIT":
                instrumentIdToRemove = PaymentUtils.getFitFromPaymentInstruments(orderPaymentInstruments).getPaymentInstrumentId();
                break;

            default:
                // The id is left null, so the check below routes to the failure handler.
                Aoc2Log.e(TAG, "Payment Method ID not found");
        }

        if (instrumentIdToRemove != null) {
            rnPaymentMethodsRepository.removePaymentInstrument(this, basketId, instrumentIdToRemove);
        } else {
            // An unknown method gets the same handling as a repository error: it is logged and
            // toasted, with no JS reply.
            onRemovePaymentInstrumentsFailed(new Throwable("instrumentIdToRemove is null"));
        }
    }


    @Override
    public void onApplyNifCodeSuccess(RemoteBasket remoteBasket) {
        // The returned basket is stored before replying, so basketViewModel matches what JS
        // receives.
        basketViewModel.updateRemoteBasket(remoteBasket);
        Gson gson = new Gson();
        bridgeHandler.invoke(gson.toJson(remoteBasket));
    }

    @Override
    public void onApplyNifCodeFailed(Throwable t) {
        // This is only logged; JS gets a reply only through onApplyNifCodeError.
        Aoc2Log.d(TAG, t.getMessage());
    }


    @Override
    public void onApplyNifCodeError(RnError rnError) {
        // The RnError is forwarded to JS as JSON.
        bridgeHandler.invoke(rnError.toJson());
    }

    @Override
    public void onApplyNipCodeSuccess(RemoteBasket remoteBasket) {
        // This is the same store-then-reply order as the NIF success.
        basketViewModel.updateRemoteBasket(remoteBasket);
        Gson gson = new Gson();
        bridgeHandler.invoke(gson.toJson(remoteBasket));
    }

    @Override
    public void onApplyNipCodeFailed(Throwable t) {
        // Only logged; JS is answered only through onApplyNipCodeError.
        Aoc2Log.d(TAG, t.getMessage());
    }

    @Override
    public void onApplyNipCodeError(RnError rnError) {
        // The RnError is forwarded to JS as JSON.
        bridgeHandler.invoke(rnError.toJson());
    }


    private void processBasketAndSendToRNAfterSuccessfulResponse(RemoteBasket basket) {
        final Gson gson = new Gson();

        // The response is first merged with the shipping methods basketViewModel last recorded.
        // Then only its payment instruments are copied into the stored basket, and the JSON sent
        // to JS is the stored basket, not the raw response.
        RemoteBasket mergedBasket = basketViewModel.restoreBasketLastRecordedApplicableShippingMethods(basket);
        basketViewModel.updateBasketPaymentInstrumentsArray(mergedBasket.getPaymentInstruments());

        final RemoteBasket remoteBasket = basketViewModel.getRemoteBasket();

        bridgeHandler.invoke(gson.toJson(remoteBasket));
    }

    private void processCheckOutProgressFBSEvent() {

        fbaEventsMap.clear();
        // This uses the same clear-then-reassign pattern as processFBAPaymentStepValidatedEvent,
        // passing the current remote basket and the literal 3.
        fbaEventsMap = AnalyticsCheckOutInfoUtils.getCheckoutProgressFBSEventInfoMap(
                basketViewModel.getRemoteBasket(),
                3
        );
        // In pop this is posted after payment_step_validated and the navigation tracking event.
        fbaEvents.postValue(new FBAEvents("checkout_progress", fbaEventsMap));
    }
}
