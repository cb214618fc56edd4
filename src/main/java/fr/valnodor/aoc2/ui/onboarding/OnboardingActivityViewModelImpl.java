/*
 * Onboarding view model that builds exactly NB_PAGES background image URLs at construction time.
 * It takes them from the "ONBOARDING" local config entry, splits that entry on "|", prefixes each
 * part with the hub base URL and pads the list with null. Login state is published from user
 * changes, which the activity turns into the login-success navigation. The connection and later
 * actions first clear the first-launch flag and then hand off to the coordinator.
 */
package fr.valnodor.aoc2.ui.onboarding;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import fr.valnodor.aoc2.data.configuration.local.LocalConfigResponse;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.SingleLiveEvent;
import fr.valnodor.aoc2.utils.tracking.treestructure.OnBoardingScreenData;
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OnboardingActivityViewModelImpl extends BaseActivityViewModelImpl<AppCoordinatorImpl> implements OnboardingActivityViewModel {

    /**
     * Size of the published URL list: extra configured images are dropped and missing ones become
     * null.
     */
    private static final int NB_PAGES = 3;
    private final Aoc2SharedPreferences sharedPreferences;
    /**
     * Kept as state, so a recreated activity receives the URLs again.
     */
    public MutableLiveData<List<String>> backgroundImageUrls = new MutableLiveData<>();
    /**
     * Starts false, so the activity's observer does nothing until a user is present.
     */
    public MutableLiveData<Boolean> userLoggedIn = new MutableLiveData<>(false);

    public OnboardingActivityViewModelImpl(Application application, AppCoordinatorImpl appCoordinator, Aoc2SharedPreferences sharedPreferences) {
        super(application, appCoordinator);
        this.sharedPreferences = sharedPreferences;
        final LocalConfigResponse localConfig = sharedPreferences.getLocalConfig();
        Map<String, String> localMap = new HashMap<>();
        // Without a local config the map stays empty and every page gets null.
        if (localConfig != null)
            localMap = localConfig.getKeys();
        String[] tabOnboarding = null;
        if (CollectionUtils.isNotEmpty(localMap)) {
            // Without an "ONBOARDING" entry every page gets null.
            String onboarding = localMap.get("ONBOARDING");
            if (onboarding != null)
                tabOnboarding = onboarding.split("\\|");
        }
        List<String> backgroundImageUrls = new ArrayList<>();
        String urlBase = sharedPreferences.getHubUrlBase();
        // Adds a trailing slash only when it is missing, so file names append cleanly.
        if (urlBase != null && !urlBase.endsWith("/"))
            urlBase += "/";
        // pages without a configured image are padded with null up to NB_PAGES
        int i = 0;
        if (tabOnboarding != null) {
            // With five configured names only the first three are used.
            for (; i < Math.min(NB_PAGES, tabOnboarding.length); i++) {
                backgroundImageUrls.add(urlBase + tabOnboarding[i]);
            }
        }
        // Continues from where the loop above stopped, filling any remaining pages with null.
        for (; i < NB_PAGES; i++) {
            backgroundImageUrls.add(null);
        }
        // setValue must run on the main thread, so this view model has to be constructed there.
        this.backgroundImageUrls.setValue(backgroundImageUrls);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        trackFbaTreeStructureInfo(new OnBoardingScreenData(TreeStructure.OnBoarding));
    }

    @Override
    public void onClickOnConnection(View view) {
        // The first-launch flag is cleared before navigating, so onboarding is not shown again
        // after this choice.
        sharedPreferences.setFirstTimeLaunch(false);
        coordinator.onConnectionClicked();
    }

    @Override
    public void onClickOnLater(Activity activity) {
        sharedPreferences.setFirstTimeLaunch(false);
        coordinator.gotoHomeCard(this, true);
    }

    @Override
    public void loginSuccess(Activity activity) {
        coordinator.onBoardingLoginSuccess(this, activity);
    }

    @Override
    protected void onUserChanged(User user) {
        super.onUserChanged(user);
        // A non-null user sets true, which the activity turns into loginSuccess through
        // userIsLoggedIn.
        userLoggedIn.setValue(user != null);
    }

    @Override
    public void userIsLoggedIn(Activity activity) {
        // Forwards to loginSuccess, so both entry points reach the same coordinator call.
        loginSuccess(activity);
    }

    @Override
    public void onLocaleConfigClicked() {
        coordinator.onLocaleConfigClicked();
    }
}
