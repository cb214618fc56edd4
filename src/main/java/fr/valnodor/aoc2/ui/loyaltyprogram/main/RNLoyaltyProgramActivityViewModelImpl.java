/*
 * View model for the React Native loyalty program screen. When the view is ready it builds the
 * React Native view bundle and tracks the account tree position. Every navigation push coming from
 * React Native is rewritten so its payload type becomes "generalConditions" before the base class
 * handles it.
 */
package fr.valnodor.aoc2.ui.loyaltyprogram.main;

import android.app.Application;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.profile.InternalBrowserData;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.loyaltyprogram.RNLoyaltyProgramCoordinatorImpl;
import fr.valnodor.aoc2.utils.tracking.treestructure.AccountScreenData;
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure;

public class RNLoyaltyProgramActivityViewModelImpl extends RNBaseActivityViewModelImpl<RNLoyaltyProgramCoordinatorImpl> implements RNLoyaltyProgramActivityViewModel {


    public RNLoyaltyProgramActivityViewModelImpl(Application application,
                                                 RNLoyaltyProgramCoordinatorImpl coordinator,
                                                 SettingsConfigurationRepository settingsConfigurationRepository,
                                                 MarketConfig marketConfig,
                                                 SiteConfigurationRepository siteConfigurationRepository) {
        // The base constructor takes the market config before the settings repository, so the
        // arguments are passed in a different order from this constructor's parameters.
        super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository);
    }

    @Override
    protected String getRNScreenName() {
        // Screen key returned to the base class to identify which React Native screen this view
        // model serves.
        return "account.loyaltyProgram";
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // The bundle is built only after the base ready logic has run.
        setRNViewBundle();
        trackFbaTreeStructureInfo(new AccountScreenData(TreeStructure.MyAccount, null, "my account loyalty program", "card discover"));
    }

    @Override
    public void push(String state, String params, Callback bridgeHandler) {
        // The callback is kept on the instance as well as passed to the base push.
        this.bridgeHandler = bridgeHandler;
        Gson gson = new Gson();
        // The payload round-trips through InternalBrowserData, so only fields that class maps
        // survive; whatever type arrived, for example "cgu", leaves as "generalConditions".
        InternalBrowserData internalBrowserData = gson.fromJson(params, InternalBrowserData.class);
        internalBrowserData.setType("generalConditions");
        super.push(state, gson.toJson(internalBrowserData), bridgeHandler);
    }
}
