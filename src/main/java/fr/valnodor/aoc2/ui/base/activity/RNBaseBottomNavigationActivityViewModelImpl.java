/*
 * Gives React Native screens the same bottom-navigation behaviour as
 * BaseBottomNavigationActivityViewModelImpl, built on the RN view-model base. Each tap handler
 * asks the coordinator to open its destination, then posts a "menu" event whose menu_link names
 * that destination. The home tap also records a realtime navigation event first, and the back
 * handler that takes an Activity always returns to the home card.
 */
package fr.valnodor.aoc2.ui.base.activity;

import android.app.Activity;
import android.app.Application;

import fr.valnodor.aoc2.data.FBAEvents;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl;
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams;

public abstract class RNBaseBottomNavigationActivityViewModelImpl<C extends RNBaseCoordinatorImpl> extends RNBaseActivityViewModelImpl<C> implements BaseBottomNavigationActivityViewModel {

    /**
     * settingsConfigurationRepository comes before marketConfig here and is reordered when passed
     * to the superclass; registerWithoutCardRepository stays null.
     */
    public RNBaseBottomNavigationActivityViewModelImpl(Application application, C coordinator, SettingsConfigurationRepository settingsConfigurationRepository, MarketConfig marketConfig, SiteConfigurationRepository siteConfigRepository) {
        super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigRepository);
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

        // Tracking runs before navigation, so the event is recorded even when the coordinator
        // leaves the screen.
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

        coordinator.gotoStore(this,activity, "store_map");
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
        // The inherited fbaEventsMap is shared, so it is cleared before each event to drop keys
        // from earlier events.
        fbaEventsMap.clear();
        fbaEventsMap.put("menu_format", "icon + text");
        fbaEventsMap.put("menu_link", linkValue);
        // setValue delivers synchronously and must be called on the main thread.
        fbaEvents.setValue(new FBAEvents("menu", fbaEventsMap));
    }
}
