package fr.valnodor.aoc2.ui.base.activity;

import android.content.Context;

import fr.valnodor.aoc2.ui.base.coordinator.BaseAction;

/**
 * What a screen and its coordinator ask of the screen's view model.
 */
public interface BaseActivityViewModel {

    void onViewReady();

    void onViewReady(Context context);

    void onViewReady(String dataJson);

    void onViewReady(Context context, String dataJson);

    void onBackPressed();

    /** The screen with this uid is finishing. */
    void finishing(int finishingCode);

    void handleSpecificAction(BaseAction specificAction);

    void onPause();

    void onResume();

    void setNetworkStatus(boolean isConnected);

    /** Asks the screen to finish. */
    void finishActivity();

    void addAllMediators();

    void removeAllMediators();

    boolean shouldShowCookieBannerView();
}
