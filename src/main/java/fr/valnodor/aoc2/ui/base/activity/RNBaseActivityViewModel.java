package fr.valnodor.aoc2.ui.base.activity;

import com.facebook.react.bridge.Callback;

/**
 * What the React Native JS of a screen calls on its view model, through the bridge.
 */
public interface RNBaseActivityViewModel extends BaseWithToolbarActivityViewModel {

    /** Runs a native action (one of RNActionNames) and answers through the callback. */
    void performAction(String actionName, String params, Callback callback);

    /** Opens the screen of a route. */
    void push(String routeName, String params, Callback callback);

    void pop();

    void dismiss();

    void broadCastDeepLink(String deepLink);

    void onScanResultReceived(String scanResult);
}
