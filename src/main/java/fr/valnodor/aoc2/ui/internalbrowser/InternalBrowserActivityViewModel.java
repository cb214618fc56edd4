/*
 * Web-view view model contract for the internal browser, declaring onViewReady with a context and
 * the raw launch params.
 */
package fr.valnodor.aoc2.ui.internalbrowser;

import android.content.Context;

import fr.valnodor.aoc2.ui.base.activity.BaseWebViewActivityViewModel;

public interface InternalBrowserActivityViewModel extends BaseWebViewActivityViewModel {
    @Override
    void onViewReady(Context context, String params);
}
