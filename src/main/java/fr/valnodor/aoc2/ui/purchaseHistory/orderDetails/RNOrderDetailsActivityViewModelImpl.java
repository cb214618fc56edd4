/*
 * Backs the order-details React Native screen: it parses the launch JSON into an order, sets the
 * toolbar title from it, and answers bridge routes and actions through the order tracking,
 * purchase history and basket components. Each push or performAction stores its bridge callback in
 * bridgeHandler, and later repository callbacks invoke that stored callback with the loaded JSON,
 * so only the latest request's callback receives results. proceedRnCompletionHandlerInvoke,
 * toggled by the activity's resume and pause, gates most of those invocations. An express order
 * sets a flag before adding a product; the basket synchronization observer then sends the
 * analytics event, closes this screen and routes to checkout.
 */
package fr.valnodor.aoc2.ui.purchaseHistory.orderDetails;

import android.app.Application;
import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.FBAEvents;
import fr.valnodor.aoc2.data.basket.AnalyticsBasketEventsInfo;
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.data.productsdetails.local.RNNotifyMeData;
import fr.valnodor.aoc2.data.purchaseHistory.OrderTrackingRepository;
import fr.valnodor.aoc2.data.purchaseHistory.PurchaseHistoryRepository;
import fr.valnodor.aoc2.data.purchaseHistory.remote.RNExpressCheckoutProductParams;
import fr.valnodor.aoc2.data.purchaseHistory.remote.RNOrderData;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.basket.BasketCoordinatorImpl;
import fr.valnodor.aoc2.ui.purchaseHistory.RNPurchaseHistoryCoordinatorImpl;
import fr.valnodor.aoc2.ui.react.data.purchaseHistory.RNOrderDetailsParams;
import fr.valnodor.aoc2.ui.react.data.purchaseHistory.RNOrderRelatedProductsParams;
import fr.valnodor.aoc2.ui.react.data.purchaseHistory.RNOrderTracksParams;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsProductInfoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View model managing the treatment Specific to the React Native RNOrderDetailsActivityViewModelImpl.
 */
public class RNOrderDetailsActivityViewModelImpl extends RNBaseActivityViewModelImpl<RNPurchaseHistoryCoordinatorImpl> implements RNOrderDetailsActivityViewModel, OrderTrackingRepository.OrderTrackingCallBack, PurchaseHistoryRepository.OrderDetailsCallback, PurchaseHistoryRepository.OrderRelatedProductsCallback {
    private static final String TAG = RNOrderDetailsActivityViewModelImpl.class.getSimpleName();
    /**
     * Set by an EXPRESS_ORDER action and cleared by the basket observer on the next non-null
     * synchronized event, so only that one event starts the checkout flow.
     */
    private boolean isAddToBasketFromExpressCheckout = false;
    private final OrderTrackingRepository orderTrackingRepository;
    private final PurchaseHistoryRepository purchaseHistoryRepository;
    private static final String CATALOG_PDP_KEY = "catalog.pdp";
    private static final String NOTIFY_ME_KEY = "shop.notifyme";
    /**
     * True while the activity is resumed; when false, results that arrive in the background are
     * not sent to the React Native callback.
     */
    private boolean proceedRnCompletionHandlerInvoke = true;
    /**
     * Variant requested by the last express order, reused when the express checkout analytics
     * event is filled.
     */
    private String currentVariantId;
    /**
     * Order parsed from the launch params, read by getRNData to build the data sent to React
     * Native.
     */
    private RNOrderData orderData;


    public RNOrderDetailsActivityViewModelImpl(Application application, RNPurchaseHistoryCoordinatorImpl coordinator,
                                               SettingsConfigurationRepository settingsConfigurationRepository,
                                               MarketConfig marketConfig, SiteConfigurationRepository siteConfigurationRepository, PurchaseHistoryRepository purchaseHistoryRepository,
                                               OrderTrackingRepository orderTrackingRepository) {
        super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository);
        this.purchaseHistoryRepository = purchaseHistoryRepository;
        this.orderTrackingRepository = orderTrackingRepository;
        this.currentVariantId = null;
    }

    @Override
    public void onViewReady(Context context, String params) {
        this.doDestroyHost = false;
        super.onViewReady(params);
        orderData = new Gson().fromJson(params, RNOrderData.class);

        // Only orders whose type is exactly "online" get the numbered title; every other case,
        // including a missing order or type, falls to the in-store title.
        if (orderData != null && orderData.getOrder() != null && orderData.getOrder().getType() != null && orderData.getOrder().getType().equals("online")) {
            String orderId = orderData.getOrder().getOrderId();
            if (orderId != null) {
                // Both placeholder spellings are replaced so the number appears whichever form the
                // string resource uses; for order 1234, "Order {{orderId}}" becomes "Order 1234".
                String rnToolbarTitle = context.getResources().getString(R.string.profile_purchase_history_online_purchase)
                        .replace("{{orderId}}", orderId)
                        .replace("{{order_id}}", orderId);
                toolbarTitle.setValue(rnToolbarTitle);
            } else {
                // An online order without an id gets no title rather than one still holding a
                // placeholder.
                toolbarTitle.setValue(null);
            }
        } else {
            String rnToolbarTitle = context.getResources().getString(R.string.profile_purchase_history_instore_purchase);
            toolbarTitle.setValue(rnToolbarTitle);
        }

        setRNViewBundle();

        setObservers();
    }

    /**
     * Watches basket synchronization results. A pending express order is handled first; then the
     * stored bridge callback is answered with an empty string, but not for delete or quantity
     * operations and not while the screen is paused.
     */
    private void setObservers() {
        this.basketViewModel.getOnProductSynchronized().observe(lifeCycleOwner, analyticsBasketEventsInfo -> {
            if (analyticsBasketEventsInfo != null) {
                if (isAddToBasketFromExpressCheckout) {
                    // Cleared before the checkout flow runs so later synchronization events are
                    // not taken for express checkout.
                    isAddToBasketFromExpressCheckout = false;
                    processExpressCheckout(analyticsBasketEventsInfo);
                }
                if (bridgeHandler != null && proceedRnCompletionHandlerInvoke && !analyticsBasketEventsInfo.getOperationType().equals(BasketViewModelImpl.BasketOperationType.DELETE) &&
                        !analyticsBasketEventsInfo.getOperationType().equals(BasketViewModelImpl.BasketOperationType.QUANTITY)) {
                    bridgeHandler.invoke("");
                }
            }

        });

    }

    @Override
    public void push(String route, String params, Callback bridgeHandler) {
        this.bridgeHandler = bridgeHandler;
        Gson gson = new Gson();

        if (CATALOG_PDP_KEY.equals(route)) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = gson.fromJson(params, type);
            String prod_id = map.get("productID");
            this.coordinator.onProductSelected(prod_id, false, "product screen");

        } else if (NOTIFY_ME_KEY.equals(route)) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = gson.fromJson(params, type);
            String prod_id = map.get("productID");
            RNNotifyMeData rnNotifyMeData = new RNNotifyMeData(userViewModel.getUserEmail(), prod_id, null);
            this.coordinator.onNotifyMeButtonClicked(rnNotifyMeData);
        }


    }

    @Override
    public void performAction(String actionName, String params, Callback bridgeCallback) {
        this.bridgeHandler = bridgeCallback;

        Gson gson = new Gson();
        if (actionName.equals(RNActionNames.STORE_PURCHASE_GET_ORDER_TRACKING.getActionName())
        ) {
            RNOrderTracksParams orderTracksParams = gson.fromJson(params, RNOrderTracksParams.class);
            // The tracking repository takes a list, so the single order number is wrapped in a
            // one-element list.
            List<String> ordersTrackNumbersList = new ArrayList<>();
            ordersTrackNumbersList.add(orderTracksParams.getOrderNumber());
            orderTrackingRepository.loadOrderTracking(this, ordersTrackNumbersList);

        }
        if (actionName.equals(RNActionNames.STORE_PURCHASE_LOAD_ORDER.getActionName())
        ) {
            RNOrderDetailsParams orderDetailsParams = gson.fromJson(params, RNOrderDetailsParams.class);
            purchaseHistoryRepository.loadOrderDetails(this, orderDetailsParams.getOrderId());
        }
        if (actionName.equals(RNActionNames.STORE_PURCHASE_LOAD_ORDER_RELATED_PRODUCTS.getActionName())
        ) {
            RNOrderRelatedProductsParams productsParams = gson.fromJson(params, RNOrderRelatedProductsParams.class);
            purchaseHistoryRepository.loadProductsDetails(this, productsParams.getIds());
        }
        if (actionName.equals(RNActionNames.EXPRESS_ORDER.getActionName())
        ) {
            RNExpressCheckoutProductParams expressCheckoutProductParams = gson.fromJson(params, RNExpressCheckoutProductParams.class);
            // Remembered for the analytics event built once the basket has synchronized.
            currentVariantId = expressCheckoutProductParams.getProductID();
            // Set before the add so the synchronization observer treats this add as an express
            // checkout.
            this.isAddToBasketFromExpressCheckout = true;
            basketViewModel.addProductToBasket(currentVariantId, null, null, "my orders");

        }
        if (actionName.equals(RNActionNames.STORE_PURCHASE_ORDER_ADD_BASKET_ITEM.getActionName())
        ) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = gson.fromJson(params, type);
            String prod_id = map.get("productID");
            // Plain add to basket; the synchronization observer acknowledges it to React Native
            // with an empty string.
            basketViewModel.addProductToBasket(prod_id, null, null, "my orders");
        }

    }


    @Override
    public void onAnyOrderDetails() {

    }

    @Override
    public void onAnyOrderTracking() {

    }

    @Override
    protected Object getRNData() {
        Map<String, String> orderDataMap = new HashMap<>();
        if (orderData != null && orderData.getOrder() != null) {
            orderDataMap.put("id", orderData.getOrder().getOrderId());
            orderDataMap.put("type", orderData.getOrder().getType());
        }
        return orderDataMap;
    }

    @Override
    protected String getRNScreenName() {
        return "account.history.order.detail";
    }

    @Override
    public void onReceivedOrderTracking(Map<String, String> orderTrackNumbersJsonStringsResponses) {
        if (proceedRnCompletionHandlerInvoke) {
            bridgeHandler.invoke(orderTrackNumbersJsonStringsResponses.values().toArray()[0]);
        }
    }


    @Override
    public void onErrorOrderTracking(Throwable error, List<String> ordersTrackNumbersList) {
        // The error is only logged; nothing is sent back through the bridge.
        Aoc2Log.e(TAG, "onErrorOrderTracking");
    }

    @Override
    public void onReceivedOrderDetails(String orderDetails) {

        bridgeHandler.invoke(orderDetails);
    }

    @Override
    public void onErrorOrderDetails(Throwable error) {
        showToast("Error get Order details");
    }

    @Override
    public void onReceivedRelatedProducts(String products) {
        if (proceedRnCompletionHandlerInvoke) {
            bridgeHandler.invoke(products);
        }
    }

    @Override
    public void onAnyRelatedProducts() {

    }

    @Override
    public void onErrorRelatedProducts(Throwable error) {
        showToast("Error get Order related Product");
    }

    /**
     * Runs once the express-order add has synchronized: sends the analytics event, resets the
     * basket's synchronized result, closes this screen, and passes the login state and the main
     * checkout screen with a JSON flag map to the coordinator.
     */
    private void processExpressCheckout(AnalyticsBasketEventsInfo analyticsBasketEventsInfo) {
        if (analyticsBasketEventsInfo != null) {
            processFBAExpressCheckoutEvent(analyticsBasketEventsInfo);

            basketViewModel.resetOnProductSynchronized();
            Gson gson = new Gson();

            Map<String, Object> map = new HashMap<>();
            map.put("isExpressCheckoutRequestedFromPurchaseHistory", isAddToBasketFromExpressCheckout);
            this.coordinator.finishCurrentActivity(this);

            coordinator.requestLoginAndRedirectToNextScreen(this.aoc2SharedPreferences.isUserLoggedIn(),
                    BasketCoordinatorImpl.MAIN_CHECKOUT_SCREEN, gson.toJson(map)
            );
        }
    }

    private void processFBAExpressCheckoutEvent(AnalyticsBasketEventsInfo analyticsBasketEventsInfo) {
        // Only ADD operations produce the event; the shared map is cleared first so entries from
        // an earlier event do not carry over, and the origin is set to "my orders" before the map
        // is filled.
        if (BasketViewModelImpl.BasketOperationType.ADD.equals(analyticsBasketEventsInfo.getOperationType())) {
            fbaEventsMap.clear();
            analyticsBasketEventsInfo.setOrigin("my orders");
            fbaEventsMap = AnalyticsProductInfoUtils.fillFbaExpressCheckoutEvent(
                    fbaEventsMap,
                    null,
                    null,
                    currentVariantId,
                    analyticsBasketEventsInfo);
            fbaEvents.postValue(new FBAEvents("express_checkout", fbaEventsMap));
        }
    }

    @Override
    public void fragmentResumed() {
        proceedRnCompletionHandlerInvoke = true;
    }

    @Override
    public void fragmentPaused() {
        proceedRnCompletionHandlerInvoke = false;
    }
}
