/*
 * Routes the account settings screens. The constructor registers each route key with the activity
 * it opens, some with a request code so the screen is started for a result, and creates empty
 * next-screen data. The other methods either push a registered route, wrap form params into JSON
 * first, push a React Native route, or finish the calling view model's activity. The inherited
 * gson serialises every payload.
 */
package fr.valnodor.aoc2.ui.accountsettings;

import fr.valnodor.aoc2.data.account.phonevalidation.RNPhoneValidationData;
import fr.valnodor.aoc2.data.profile.NextScreenData;
import fr.valnodor.aoc2.ui.accountsettings.addressesettings.addressform.RNAddressFormActivity;
import fr.valnodor.aoc2.ui.accountsettings.addressesettings.addresseslist.RNAddressesListActivity;
import fr.valnodor.aoc2.ui.accountsettings.addressesettings.locationslist.LocationListSelectorActivity;
import fr.valnodor.aoc2.ui.accountsettings.communicationsettings.RNCommunicationSettingsActivity;
import fr.valnodor.aoc2.ui.accountsettings.creditCardsSettings.RNCreditCardsSettingsActivity;
import fr.valnodor.aoc2.ui.accountsettings.profilesettings.RNProfileSettingsActivity;
import fr.valnodor.aoc2.ui.accountsettings.profilesettings.updateEmail.RNProfileUpdateEmailActivity;
import fr.valnodor.aoc2.ui.accountsettings.profilesettings.updatePassword.RNProfileUpdatePasswordActivity;
import fr.valnodor.aoc2.ui.addressmap.AddressMapActivity;
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel;
import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams;
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl;
import fr.valnodor.aoc2.ui.store.main.FromScreen;

import java.util.HashMap;
import java.util.Map;

public class RNAccountSettingsCoordinatorImpl extends RNBaseCoordinatorImpl implements RNAccountSettingsCoordinator {

    /**
     * These keys are the ones the push calls below use. The addresses list view model compares the
     * literal "account.settings.addressForm" in its push, so renaming the address form key here
     * would break that check.
     */
    public static String ACCOUNT_SETTINGS_PROFILE = "account.settings.profile";
    public static String ACCOUNT_SETTINGS_ADDRESSES_LIST = "account.settings.addresses";
    public static String ACCOUNT_SETTINGS_COMMUNICATIONS = "account.settings.communications";
    public static String ACCOUNT_SETTINGS_CREDIT_CARDS = "account.settings.creditCards";
    public static String ACCOUNT_SETTINGS_ADDRESS_MAP = "account.settings.adressMaps";
    public static String ACCOUNT_SETTINGS_ADDRESS_FORM = "account.settings.addressForm";
    private static final String ACCOUNT_SETTINGS_PROFILE_EMAIL = "account.settings.email";
    private static final String ACCOUNT_SETTINGS_PROFILE_PASSWORD = "account.password";
    public static String ACCOUNT_ADDRESS_SELECT_CITY = "address.select.city";
    public static String ACCOUNT_ADDRESS_SELECT_AREA = "address.select.area";
    private static final String TAG = RNAccountSettingsCoordinatorImpl.class.getSimpleName();

    public RNAccountSettingsCoordinatorImpl() {
        // The coordinator's own state name, kept apart from the route keys it registers.
        this.state = "account.settings";
        // A plain ActivityParams opens the screen without a request code; only the map, city and
        // area routes carry one.
        this.register(ACCOUNT_SETTINGS_PROFILE, new ActivityParams(RNProfileSettingsActivity.class));
        this.register(ACCOUNT_SETTINGS_COMMUNICATIONS, new ActivityParams(RNCommunicationSettingsActivity.class));
        this.register(ACCOUNT_SETTINGS_ADDRESSES_LIST, new ActivityParams(RNAddressesListActivity.class));
        this.register(ACCOUNT_SETTINGS_ADDRESS_FORM, new ActivityParams(RNAddressFormActivity.class));
        this.register(ACCOUNT_SETTINGS_CREDIT_CARDS, new ActivityParams(RNCreditCardsSettingsActivity.class));
        this.register(ACCOUNT_SETTINGS_PROFILE_EMAIL, new ActivityParams(RNProfileUpdateEmailActivity.class));
        this.register(ACCOUNT_SETTINGS_PROFILE_PASSWORD, new ActivityParams(RNProfileUpdatePasswordActivity.class));
        // 582: request code of the address map screen
        this.register(ACCOUNT_SETTINGS_ADDRESS_MAP, new ActivityParams(AddressMapActivity.class, 582));
        // Started for a result too: the city / area list answers with result code 587 (city) or 588 (area)
        this.register(ACCOUNT_ADDRESS_SELECT_CITY, new ActivityParams(LocationListSelectorActivity.class, 587));
        // City and area share one activity class, and only the request code tells which selection
        // comes back.
        this.register(ACCOUNT_ADDRESS_SELECT_AREA, new ActivityParams(LocationListSelectorActivity.class, 588));

        // Each coordinator instance starts with its own empty NextScreenData.
        nextScreenData = new NextScreenData();
    }

    @Override
    public void onAddressFormEnded(BaseActivityViewModel fromViewModel) {
        // The four Ended callbacks behave alike: each finishes the activity of the view model that
        // called it, whatever flow ended.
        finishCurrentActivity(fromViewModel);
    }

    @Override
    public void onUpdateEmailEnded(BaseActivityViewModel fromViewModel) {
        finishCurrentActivity(fromViewModel);
    }

    @Override
    public void onUpdatePasswordEnded(BaseActivityViewModel fromViewModel) {
        finishCurrentActivity(fromViewModel);
    }

    @Override
    public void onUpdateProfileEnded(BaseActivityViewModel fromViewModel) {
        finishCurrentActivity(fromViewModel);
    }

    @Override
    public void onAddressMapClicked() {
        pushNewActivity(ACCOUNT_SETTINGS_ADDRESS_MAP);
    }

    /** The address form, told that the account's address book opened it. */
    public void onAddressFormClicked(String params, FromScreen fromScreen) {
        // The params string is nested as a string value rather than parsed. Example: params
        // {"id":3} gives {"params":"{\"id\":3}","fromScreen":...}, with the inner quotes escaped,
        // so the form has to parse params a second time.
        Map<String, Object> data = new HashMap<>();
        data.put("params", params);
        data.put("fromScreen", fromScreen.getValue());
        pushNewActivity(ACCOUNT_SETTINGS_ADDRESS_FORM, gson.toJson(data));
    }

    public void goToPhoneValidationForm(String routeName, RNPhoneValidationData data) {
        // The data goes to a React Native route, not to a registered native activity, so routeName
        // need not be a key registered above.
        String jsonData = gson.toJson(data);
        pushReactNativeRoute(routeName, jsonData);
    }

}
