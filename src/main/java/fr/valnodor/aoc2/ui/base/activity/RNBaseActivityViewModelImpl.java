/*
 * Base view model that feeds a React Native screen and answers calls coming back from JavaScript.
 * setRNViewBundle builds wordings, configs, data and metadata as JSON strings in a Bundle and
 * posts it; the activity observes that Bundle and starts the React app under getRNScreenName. push
 * sends PDF links to the external browser and hands every other route to the coordinator.
 * Callbacks from JS can be queued per event name with storeCallback, taken back in arrival order
 * with getNextCallback and fired through invoke, which logs and swallows runtime exceptions.
 */
package fr.valnodor.aoc2.ui.base.activity;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;

import fr.valnodor.aoc2.data.account.RegisterWithoutCardRepository;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.myOffers.remote.RNEventEmitterData;
import fr.valnodor.aoc2.data.profile.InternalBrowserData;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl;
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl;
import fr.valnodor.aoc2.ui.react.utils.RNUtils;
import fr.valnodor.aoc2.ui.rnenvironment.RNEnvironmentSelectorActivityViewModelImpl;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RNBaseActivityViewModelImpl<C extends RNBaseCoordinatorImpl> extends BaseWithToolbarActivityViewModelImpl<C> implements RNBaseActivityViewModel {


    private final static String TAG = RNBaseActivityViewModelImpl.class.getSimpleName();

    /**
     * Observed by RNBaseActivity: bundle starts the React view, toolbarTitle sets the toolbar
     * text, and emitReactEventName sends a device event to JS.
     */
    public MutableLiveData<Bundle> bundle= new MutableLiveData<>();
    public MutableLiveData<String> toolbarTitle = new MutableLiveData<>();
    public MutableLiveData<RNEventEmitterData> emitReactEventName = new MutableLiveData<>();

    public Callback bridgeHandler;
    /**
     * Read by RNBaseActivity.onPause to decide whether to call onHostDestroy on the shared
     * manager; subclasses may set it to false.
     */
    protected boolean doDestroyHost = true;
    /**
     * A first-in, first-out queue of JS callbacks for each event name, filled by storeCallback and
     * drained by getNextCallback.
     */
    protected HashMap<String, List<Callback>> rnCallbacks = new HashMap<>();
    protected Application application;
    protected SettingsConfigurationRepository settingsConfigurationRepository;
    protected SiteConfigurationRepository siteConfigRepository;
    protected RegisterWithoutCardRepository registerWithoutCardRepository;

    /**
     * Only the application is stored; all three repositories stay null with this constructor.
     */
    public RNBaseActivityViewModelImpl(Application application, C coordinator, MarketConfig marketConfig) {
        super(application, coordinator);
        this.application = application;
    }

    /**
     * Stores both configuration repositories; registerWithoutCardRepository stays null.
     */
    public RNBaseActivityViewModelImpl(Application application, C coordinator, MarketConfig marketConfig, SettingsConfigurationRepository settingsConfigurationRepository, SiteConfigurationRepository siteConfigRepository) {
        super(application, coordinator);
        this.settingsConfigurationRepository = settingsConfigurationRepository;
        this.siteConfigRepository = siteConfigRepository;
        this.application = application;

    }

    public RNBaseActivityViewModelImpl(Application application, C coordinator, MarketConfig marketConfig, SettingsConfigurationRepository settingsConfigurationRepository, SiteConfigurationRepository siteConfigRepository, RegisterWithoutCardRepository registerWithoutCardRepository) {
        super(application, coordinator);
        this.application = application;
        this.settingsConfigurationRepository = settingsConfigurationRepository;
        this.siteConfigRepository = siteConfigRepository;
        this.registerWithoutCardRepository = registerWithoutCardRepository;

    }

    @Override
    public void performAction(String actionName, String params, Callback callback) {
        // The default only logs; subclasses override it to handle JS actions and reply through the
        // callback.
        Aoc2Log.d(TAG, "In performAction", true);

    }

    @Override
    public void push(String routeName, String params, Callback callback) {
        Aoc2Log.d(TAG, "In push, routeName="+routeName + ", params=" +params);

        // A route counts as a PDF redirect only when it is the internal-browser key and its URL
        // ends in .pdf; for example, a URL ending in terms.pdf is posted to
        // goToExternalBrowserUrl, while any other route goes to the coordinator.
        if(isRedirectionToPdfFile(routeName, params)) {
            InternalBrowserData data = new Gson().fromJson(params, InternalBrowserData.class);
            goToExternalBrowserUrl.postValue(data.getUrl());
        } else {
            ((RNBaseCoordinatorImpl) coordinator).pushReactNativeRoute(routeName, params);
        }
    }

    @Override
    public void pop() {
        Aoc2Log.d(TAG, "In pop");

    }

    @Override
    public void dismiss() {
        Aoc2Log.d(TAG, "In dismiss");

    }

    @Override
    public void broadCastDeepLink(String deepLink) {
        // postValue, unlike setValue, can be called from any thread and delivers on the main
        // thread.
        deepLinkToBroadCast.postValue(deepLink);
    }

    /***
     * builds the wordings, configs, data and metadata bundle of the React Native view
     */
    protected void setRNViewBundle(){
        Gson gson = new Gson();
        Bundle viewBundle = new Bundle();
        // Every screen except the environment selector gets a wordings JSON; the selector instead
        // gets a configs entry holding only the market.
        if(!(this instanceof RNEnvironmentSelectorActivityViewModelImpl)){
            viewBundle.putString("wordings", getViewWordings(getRNScreenName()));
        } else {
            Map localeConfig = new HashMap();
            localeConfig.put("locale", MarketConfig.getMarket());
            viewBundle.putString("configs", gson.toJson(localeConfig));
        }
        // getViewConfigs gathers the locale, the language and the per-screen local, app and site
        // config values.
        viewBundle.putString("configs", getViewConfigs(getRNScreenName()));
        viewBundle.putString("data", gson.toJson(getRNData()));
        Map metadata=new HashMap();
        metadata.put("version", "3.9.51");
        viewBundle.putString("metadata", gson.toJson(metadata));
        // Posting the bundle lets the activity's observer load the RN view on the main thread.
        bundle.postValue(viewBundle);
    }

    protected abstract String getRNScreenName();
    /**
     * Returns a JSON object that maps each wording key listed for the screen to its configured
     * value; for keys [a, b] that gives {"a":…, "b":…}, and "{}" when the screen lists no keys.
     */
    private String getViewWordings(String screenName){

        Map wordingsMap= new HashMap();
        List<String> wordings = RNUtils.getWordingsByScreenName(application, screenName);
        Gson gson = new Gson();
        if (!CollectionUtils.isEmpty(wordings)) {
            for(int i=0;i < wordings.size();i++){
                String wordingKey = wordings.get(i);
                wordingsMap.put(wordingKey, settingsConfigurationRepository.getWordingConfigValue(wordingKey));
            }
            gson.toJson(wordingsMap);
            return gson.toJson(wordingsMap);

        }
            return "{}";
    }
    /**
     * Merges into one map, later puts winning on equal keys: the locale (the sub-market if set,
     * otherwise the market), the language, local-config keys with an app-config fallback,
     * app-config keys with a local-config fallback, site config, then addCustomParamsToConfig. A
     * key whose value is null in both sources is left out.
     */
    private String getViewConfigs(String screenName){
        Gson gson = new Gson();

        Map<String, Object> configs = new HashMap<>();

        if(MarketConfig.getSubMarket() != null){
            configs.put("locale", MarketConfig.getSubMarket());

        }else{
            configs.put("locale", MarketConfig.getMarket());

        }
        configs.put("language", LocaleUtils.getWordingConfigLocale());
         List<String> localConfigs = RNUtils.getLocalConfigByScreenName(application, screenName);
        if(!CollectionUtils.isEmpty(localConfigs)) {
            for (int i=0; i < localConfigs.size(); i++) {
                String configKey = localConfigs.get(i);
                String value = settingsConfigurationRepository.getLocalConfigValue(configKey);
                if (value == null) {
                    Aoc2Log.w(TAG, "the key was not found in the Local config, so we search in the App Config");
                    value = settingsConfigurationRepository.getAppConfigValue(configKey);
                }
                if (value != null) {
                    configs.put(configKey, value);
                }
            }
        }
         List<String> appConfigs = RNUtils.getAppConfigByScreenName(application, screenName);
        if(!CollectionUtils.isEmpty(appConfigs)) {
            for (int i = 0; i < appConfigs.size(); i++) {
                String configKey = appConfigs.get(i);
                String value = settingsConfigurationRepository.getAppConfigValue(configKey);
                if (value == null) {
                    Aoc2Log.w(TAG, "the key was not found in the App config, so we search in the LocalConfig");
                    value = settingsConfigurationRepository.getLocalConfigValue(configKey);
                }
                if (value != null) {
                    configs.put(configKey, value);
                }
            }
        }
        // Each site-config entry pairs a lookup key with an output name: entry k→v stores
        // configs[v] = siteConfigRepository.getValue(k).
        Map<String, String> siteConfig = RNUtils.getSiteConfigByScreenName(application, screenName);
        if(!CollectionUtils.isEmpty(siteConfig)) {
            for (Map.Entry<String, String> entry : siteConfig.entrySet()) {
                String configKey = entry.getKey();
                String value = entry.getValue();
                configs.put(value, siteConfigRepository.getValue(configKey));
            }
        }
        // The subclass hook runs last, so it can override any key set above.
        addCustomParamsToConfig(configs);
        return gson.toJson(configs);
    }

    protected void invoke(Callback callback) {
        invoke(callback, null);
    }

    /**
     * A RuntimeException thrown by the callback is logged at info level and not rethrown.
     */
    protected void invoke(Callback callback, Object params) {
        try{
            callback.invoke(params);
        }catch(RuntimeException e){
            Aoc2Log.i(TAG, e.getMessage());
        }
    }

    protected void storeCallback(String reactEventName, Callback callback) {

        List<Callback> callbacks = rnCallbacks.get(reactEventName);

        // The list is created on the first store for an event name; the put that follows is
        // harmless when the list already existed.
        if(callbacks == null) callbacks = new ArrayList<>();

        callbacks.add(callback);

        rnCallbacks.put(reactEventName, callbacks);
    }

    /**
     * Returns and removes the oldest callback stored for the event, or null when none is queued:
     * after storing c1 then c2, successive calls return c1, then c2, then null.
     */
    protected Callback getNextCallback(String reactEventName) {

        Callback callback =  null;

        List<Callback> callbacks = rnCallbacks.get(reactEventName);
        if( callbacks != null && callbacks.size() > 0)  {
            callback = callbacks.get(0);
            callbacks.remove(0);
        }

        return callback;
    }

    protected Boolean isRedirectionToPdfFile (String routeName, String params) {


        // Only the internal-browser route is parsed, and its params must then deserialize to
        // InternalBrowserData with a non-null url; the check is case-sensitive, so ".PDF" does not
        // match.
        if  ( AppCoordinatorImpl.INTERNAL_BROWSER_KEY.equals(routeName) ) {

            InternalBrowserData data = new Gson().fromJson(params, InternalBrowserData.class);
            return data.getUrl().endsWith(".pdf");
        }

        return false;
    }

    protected void addCustomParamsToConfig(Map<String, Object> configs){
        //override it if needed
    }

    /**
     * The result is passed through gson.toJson, so this default string "{}" is sent as the JSON
     * string "\"{}\"", not as an object.
     */
    protected Object getRNData(){
        //override if needed
        return "{}";
    }

    /**
     * RNBaseActivity delivers gift-card scan results here; the default does nothing.
     */
    @Override
    public void onScanResultReceived(String scanResult) {

    }
}
