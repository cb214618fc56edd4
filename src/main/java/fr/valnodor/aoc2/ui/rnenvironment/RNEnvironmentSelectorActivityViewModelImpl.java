/*
 * Backs the React Native environment selector screen. It names the RN screen and builds its view
 * bundle. push receives the chosen configuration from RN as JSON and parses it into a map. When
 * the map's "clear" entry is true, push wipes the shared preferences and signals the activity
 * through resetZentaTixPreferences. It then hands the whole map to MarketConfig and tells the
 * coordinator the configuration is done, passing the deep-link data stored by onViewReady.
 */
package fr.valnodor.aoc2.ui.rnenvironment;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.utils.Aoc2Log;

import java.util.Map;

public class RNEnvironmentSelectorActivityViewModelImpl extends RNBaseActivityViewModelImpl<RNEnvironmentSelectorCoordinator>
        implements RNEnvironmentSelectorActivityViewModel {

    private static final String TAG = RNEnvironmentSelectorActivityViewModelImpl.class.getSimpleName();
    /**
     * Stored by onViewReady and forwarded to the coordinator by push. It is still null if push
     * runs before onViewReady.
     */
    private String deepLinkData;

    /**
     * Package-private so the activity in this package can observe it.
     */
    MutableLiveData<Boolean> resetZentaTixPreferences = new MutableLiveData<>();

    private final MarketConfig marketConfig;
    private final Aoc2SharedPreferences aoc2SharedPreferences;

    public RNEnvironmentSelectorActivityViewModelImpl(Application application, RNEnvironmentSelectorCoordinator coordinator,
                                                      MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences) {
        super(application, coordinator, marketConfig);
        Aoc2Log.d(TAG, "in EnvironmentSelectorReactNativeActivityViewModelImpl");
        this.marketConfig = marketConfig;
        this.aoc2SharedPreferences = aoc2SharedPreferences;
    }

    @Override
    public void onViewReady(String data) {
        super.onViewReady(data);
        this.deepLinkData = data;
    }

    @Override
    public void initRNView() {
        // Bundle building is inherited and relies on getRNScreenName below.
        setRNViewBundle();
    }

    @Override
    protected String getRNScreenName() {
        return "environment.main";
    }

    /**
     * Data from react native
     */
    @Override
    public void push(String method, String params, Callback callback) {
        Gson gson = new Gson();
        // params must be a JSON object. Gson returns null for null or empty input, and map.get
        // would then throw. JSON numbers become Double and booleans become Boolean.
        Map<String, Object> map = gson.fromJson(params, new TypeToken<Map<String, Object>>() {
        }.getType());
        Object clear = map.get("clear");
        // The cast assumes "clear" is a JSON boolean. A string or number value throws
        // ClassCastException. A missing key skips the reset.
        if (clear != null && (boolean) clear) {
            Aoc2SharedPreferences.clear();
            // postValue can be called from a thread other than main, such as the one the RN bridge
            // calls push on. The activity receives the value later on the main thread.
            resetZentaTixPreferences.postValue(true);
        }
        // The whole parsed map, including any "clear" entry, goes to MarketConfig, and this
        // happens before the coordinator is notified.
        marketConfig.setData(map);
        coordinator.onEnvironmentConfigCompleted(this, deepLinkData);
    }


}
