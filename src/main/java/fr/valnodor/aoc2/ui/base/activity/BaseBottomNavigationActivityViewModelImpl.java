/*
 * Sends bottom-navigation taps to the coordinator and, after each one, publishes a "menu"
 * analytics event through the inherited fbaEvents LiveData. Each tap handler first asks the
 * coordinator to open its destination, then calls processMenuFBAEvent with a link value naming
 * that destination. The home handler also records a realtime navigation event before it navigates.
 * Both back handlers defer to the coordinator, and the one taking an Activity always goes to the
 * home card.
 */
package fr.valnodor.aoc2.ui.base.activity;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import fr.valnodor.aoc2.data.FBAEvents;
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl;
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams;

public class BaseBottomNavigationActivityViewModelImpl<C extends AppCoordinatorImpl> extends BaseWithToolbarActivityViewModelImpl<C> implements BaseBottomNavigationActivityViewModel {

    /**
     * A title holder for subclasses; nothing in this class posts to it.
     */
    protected MutableLiveData<String> toolbarTitle = new MutableLiveData<>();

    public BaseBottomNavigationActivityViewModelImpl(Application application, C coordinator) {
        super(application, coordinator);
    }

    @Override
    public void onBackPressed() {
        coordinator.onBackPressed(this);
    }

    @Override
    public void onProfileBottomMenuItemClicked(Activity activity) {
        coordinator.gotoProfile(this, activity);
        processMenuFBAEvent("my_account");
    }

    @Override
    public void onInspirationBottomMenuItemClicked(Activity activity) {
        coordinator.gotoInspiration(this, activity);
        processMenuFBAEvent("inspiration");
    }

    @Override
    public void onHomeBottomMenuItemClicked(Activity activity) {

        trackRealtimeNavigationEvent(new TrackingParams("homepage", "homepage"));

        coordinator.gotoHomeCard(this, false);
        processMenuFBAEvent("homepage");
    }

    @Override
    public void onShopBottomMenuItemClicked(Activity activity) {
        coordinator.gotoShop(this, activity, "by_categories");
        processMenuFBAEvent("shop");
    }

    @Override
    public void onStoreBottomMenuItemClicked(Activity activity) {
        coordinator.gotoStore(this, activity, "store_map");
        processMenuFBAEvent("store_locator");
    }

    @Override
    public void onWishListBottomMenuItemClicked(Activity activity) {
        coordinator.gotoWishList(this, activity);
        processMenuFBAEvent("wishlist");
    }

    @Override
    public void onBackPressed(Activity activity) {
        coordinator.gotoHomeCard(this, false);
    }

    /* intern */

    private void processMenuFBAEvent(String linkValue) {
        // The inherited fbaEventsMap is reused for every event, so it is cleared first to keep
        // keys from an earlier event out of this one.
        fbaEventsMap.clear();
        fbaEventsMap.put("menu_format", "icon + text");
        fbaEventsMap.put("menu_link", linkValue);
        // setValue delivers at once and must be called on the main thread.
        fbaEvents.setValue(new FBAEvents("menu", fbaEventsMap));
    }
}
