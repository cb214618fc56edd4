/*
 * Adds three toolbar button callbacks to the base screen view model.
 */
package fr.valnodor.aoc2.ui.base.activity;

/**
 * The toolbar's buttons.
 */
public interface BaseWithToolbarActivityViewModel extends BaseActivityViewModel {

    void onStartButton();

    void onEndButtonClicked();

    void onEndTextClicked();
}
