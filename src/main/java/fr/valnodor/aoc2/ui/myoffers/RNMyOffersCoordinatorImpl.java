/*
 * Routes the React Native "my offers" flow to native screens. The constructor sets the coordinator
 * state and registers each screen key with its activity class, plus fixed default params or an
 * integer for some. Each goto method pushes the activity registered under its key, passing a JSON
 * params string.
 */
package fr.valnodor.aoc2.ui.myoffers;

import com.google.gson.Gson;

import fr.valnodor.aoc2.ui.account.login.RNLoginActivity;
import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams;
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl;
import fr.valnodor.aoc2.ui.myoffers.details.RNOfferDetailsActivity;
import fr.valnodor.aoc2.ui.myoffers.preferedbrand.PreferredBrandActivity;

import java.util.HashMap;
import java.util.Map;

public class RNMyOffersCoordinatorImpl extends RNBaseCoordinatorImpl {
    private static final String TAG = RNMyOffersCoordinatorImpl.class.getSimpleName();
    public static String LOGIN_ACTIVITY_KEY = "account.login";
    public static String My_OFFER_DETAILS = "account.offers.details";
    public static final String PREFERRED_BRAND_ACTIVITY_KEY = "account.offers.preferred.brand";

    public RNMyOffersCoordinatorImpl() {

        super();
        // State name for this coordinator, set right after the base constructor runs.
        state = "myoffers";
        // Login is registered with fixed default JSON params naming the identification page and
        // the my account template.
        register(LOGIN_ACTIVITY_KEY, new ActivityParams(RNLoginActivity.class, "{\"pageID\": \"identification\", \"template\": \"my account\" }"));
        register(My_OFFER_DETAILS, new ActivityParams(RNOfferDetailsActivity.class));
        register(PREFERRED_BRAND_ACTIVITY_KEY, new ActivityParams(PreferredBrandActivity.class, 303));
    }

    public void gotoPreferredBrand(Boolean isBasketOffers) {
        Map<String, Boolean> hashMap = new HashMap<>();
        // The flag travels under the key "isBasketoffers"; true yields the params
        // {"isBasketoffers":true}.
        hashMap.put("isBasketoffers", isBasketOffers);
        String params = new Gson().toJson(hashMap);
        pushNewActivity(PREFERRED_BRAND_ACTIVITY_KEY, params);
    }

    public void gotoOfferDetails(String params) {
        pushNewActivity(My_OFFER_DETAILS, params);
    }

    public void gotoGDPR(String params){
        // This key is not registered in this constructor; it comes from the base coordinator.
        pushNewActivity(RN_ACCOUNT_GDPR_KEY, params);
    }

    public void gotoLogin(String params){
        pushNewActivity(LOGIN_ACTIVITY_KEY, params);
    }


}
