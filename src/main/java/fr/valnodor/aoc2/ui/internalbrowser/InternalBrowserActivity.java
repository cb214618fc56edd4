/*
 * Shows an in-app web page whose toolbar setup is chosen by the "type" field of the JSON launch
 * params. The params are parsed into InternalBrowserData and the type is matched against a fixed
 * set of cases. A case may set a title from resources or from the params, send navigation
 * tracking, or show the end icon. A missing type, or "titleFromHtmlPage", lets the title come from
 * the loaded page instead. The raw params then go unchanged to the view model, and the back key is
 * routed to the view model.
 */
package fr.valnodor.aoc2.ui.internalbrowser;

import android.os.Bundle;

import com.google.gson.Gson;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.profile.InternalBrowserData;
import fr.valnodor.aoc2.ui.base.activity.BaseWebViewActivity;
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams;
import fr.valnodor.aoc2.utils.tracking.treestructure.AccountScreenData;
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure;

import org.koin.android.compat.ViewModelCompat;

public class InternalBrowserActivity extends BaseWebViewActivity<InternalBrowserActivityViewModelImpl> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model has to be assigned before it is bound to the coordinator and before
        // observers are set, because both steps work on it.
        viewModel = ViewModelCompat.getViewModel(this, InternalBrowserActivityViewModelImpl.class);
        bindCoordinator(viewModel);
        setObservers();

        Gson gson = new Gson();
        // Only the type and the title are read here; the full params string still goes to the view
        // model later.
        InternalBrowserData internalBrowserData = gson.fromJson(params, InternalBrowserData.class);

        String type = internalBrowserData.getType();

        if (type != null) {
            switch (type) {
                // Only the beauty board case shows the toolbar end icon and sends a navigation
                // event.
                case "beautyBoard":
                    setToolbarText(getResources().getString(R.string.beauty_board_webview_title));
                    trackRealtimeNavigationEvent(new TrackingParams("home beauty board", "beauty board"));
                    toolbarShowEndIcon(true);
                    break;
                case "cgv":
                    String title = internalBrowserData.getTitle();
                    // A title supplied in the params wins; without one the default conditions
                    // title is used.
                    if (title != null)
                        setToolbarText(title);
                    else
                        setToolbarText(getResources().getString(R.string.header_pages_cgv_title));
                    break;
                // "cgu" falls through to "loyalty", so both show the same title.
                case "cgu":
                case "loyalty":
                    setToolbarText(getResources().getString(R.string.header_pages_cgu_title));
                    break;
                case "loyaltyCgu":
                    setToolbarText(getResources().getString(R.string.loyalty_program_general_conditions));
                    break;
                case "offers":
                    setToolbarText(getResources().getString(R.string.my_account_offers));
                    break;
                case "faq":
                    setToolbarText(getResources().getString(R.string.my_account_help));
                    trackRealtimeNavigationEvent(new TrackingParams("help and contact", "my account"));
                    trackFbaTreeStructureInfo(new AccountScreenData(TreeStructure.MyAccount, "settings", null, "help and contact"));
                    break;
                // Any type not listed here matches no case, so the toolbar is left as it is and
                // the title flag stays unset.
                case "titleFromHtmlPage":
                    isTitleLoadFromWebView = true;
                    break;
            }
        } else
            isTitleLoadFromWebView = true;
        // This runs after the title mode is decided, so the flag is already in place when the page
        // load starts from these params.
        viewModel.onViewReady(params);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the system back action never closes the screen directly; the
        // view model decides what back does.
        viewModel.onStartButton();
    }
}
