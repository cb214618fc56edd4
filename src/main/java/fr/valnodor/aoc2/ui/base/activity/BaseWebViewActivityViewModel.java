package fr.valnodor.aoc2.ui.base.activity;

/**
 * View model of a screen that shows a web page in a web view.
 */
public interface BaseWebViewActivityViewModel extends BaseWithToolbarActivityViewModel {

    boolean onUrlRequested(String url);
}
