/*
 * Base activity behaviour shared by the app's screens: it connects each screen to a view model of
 * type VM and reacts to that view model's LiveData streams with dialogs, toasts, wait overlays,
 * keyboard hiding, finishing, browser links and analytics events. onCreate returns early in the
 * ProcessPhoenix restart process. Otherwise it pulls shared objects from Koin, reads the uid,
 * params and tracking JSON from the launching intent, and starts analytics. viewModel is never
 * assigned in this class, so a subclass must set it and call bindCoordinator and setObservers
 * before onResume, because onResume, onPause, onDestroy and every observer dereference it.
 * Navigation requests arrive through the coordinator's static activityParams stream. A local
 * "close_application" broadcast makes each activity that registered for it finish its task.
 */
package fr.valnodor.aoc2.ui.base.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.ViewPumpAppCompatDelegate;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appsflyer.AppsFlyerLib;
import com.batch.android.Batch;
import com.capgemini.permissionmanager.PermissionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.jakewharton.processphoenix.ProcessPhoenix;

import dev.b3nedikt.restring.Restring;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.FBAEvents;
import fr.valnodor.aoc2.data.network.NetworkStateViewModel;
import fr.valnodor.aoc2.data.network.wishlist.WishListVariantChangeData;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl;
import fr.valnodor.aoc2.data.user.UserViewModelImpl;
import fr.valnodor.aoc2.services.download.DownloadVideoResult;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.Dialog;
import fr.valnodor.aoc2.ui.base.coordinator.BaseAction;
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl;
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams;
import fr.valnodor.aoc2.ui.base.fragment.BaseFragment;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.MemoryUtils;
import fr.valnodor.aoc2.utils.batch.BatchUtilsKt;
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsEnvironmentInfoUtils;
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsUserInfoUtils;
import fr.valnodor.aoc2.utils.tracking.analytics.TrackFBaEventsUtils;
import fr.valnodor.aoc2.utils.tracking.treestructure.AnalyticsTreeStructureInfoUtils;
import fr.valnodor.aoc2.utils.tracking.treestructure.ScreenData;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

import org.aviran.cookiebar2.CookieBar;
import org.koin.java.KoinJavaComponent;
import org.parceler.Parcels;

/**
 * Generic over its view model so getActivityViewModel and the protected viewModel field give
 * subclasses their own view model type without casts.
 */
@SuppressWarnings("HardCodedStringLiteral")
public abstract class BaseActivity<VM extends BaseActivityViewModelImpl<? extends BaseCoordinatorImpl>> extends AppCompatActivity implements BaseFragment.OnBaseFragmentListener, ComponentCallbacks2, ActivityWithWishList {

    /**
     * Intent extra keys written by bindCoordinator when starting the next activity and read back
     * in onCreate of that activity.
     */
    public static final String UID_KEY = "key:uid";
    public static final String DATA_KEY = "key:data";
    public static final String TRACKING_PARAMS_KEY = "key:tracking_params_id";
    private static final String TAG = "BaseActivity";
    protected static int homeTaskID = -1;


    /**
     * getClass().toString() yields e.g. "class fr.valnodor.aoc2.ui.home.HomeActivity"; splitting
     * on dots leaves "HomeActivity" as the last element, which becomes the per-subclass log tag.
     */
    private final String[] fullyQualifiedClassName = this.getClass().toString().split("\\.");
    protected String tag = fullyQualifiedClassName[fullyQualifiedClassName.length - 1];
    protected boolean isLauncher = false;

    protected String params = null;
    protected boolean isInAppMessagesLockedOnScreen = false;

    /**
     * Updated by an observer in setObservers and read by showNoNetworkSnack to choose between the
     * two bar layouts.
     */
    protected boolean isAllConfigLoaded = false;
    protected TrackingParams trackingParams = null;
    protected VM viewModel;
    protected UserViewModelImpl userViewModel;

    protected WishListViewModelImpl wishListViewModel;

    protected NetworkStateViewModel networkStateViewModel;
    protected Aoc2SharedPreferences aoc2SharedPreferences;
    protected PermissionManager permissionManager;


    private LocalBroadcastManager localBroadcastManager;

    private FirebaseAnalytics firebaseAnalyticsInstance;
    /**
     * Built lazily by getDelegate and then reused, so every call after the first returns the same
     * wrapping delegate.
     */
    protected AppCompatDelegate appCompatDelegate = null;

    /**
     * Guards registerCloseAppBroadcastReceiver and unregisterCloseAppBroadcastReceiver so the
     * receiver is added at most once and removed at most once.
     */
    private boolean isCloseAppReceiverRegistered = false;
    private boolean boundWithCoordinator = false;
    /**
     * Identifies this activity to the coordinator; it defaults to 0 when the launching intent
     * carries no UID_KEY extra.
     */
    private int uid = 0;

    @Override
    public AppCompatDelegate getDelegate() {
        if (appCompatDelegate == null) {
            appCompatDelegate = new ViewPumpAppCompatDelegate(
                    super.getDelegate(),
                    this,
                    Restring::wrapContext);
        }
        return appCompatDelegate;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Used to check if the new created jvm is for the standard process or the
        // :phoenix one.
        if (ProcessPhoenix.isPhoenixProcess(getApplicationContext())) {
            // Don't do anything more here.
            return;
        }
        super.onCreate(savedInstanceState);


        Aoc2Log.d(tag, "In onCreate ");

        //We need to get these at every activity
        this.networkStateViewModel = KoinJavaComponent.<NetworkStateViewModel>inject(NetworkStateViewModel.class).getValue();
        this.aoc2SharedPreferences = KoinJavaComponent.<Aoc2SharedPreferences>inject(Aoc2SharedPreferences.class).getValue();

        // A non-null bundle means the activity is being recreated from saved state;
        // onPermissionRevoked then finishes it and exits the process, so the intent parsing and
        // receiver registration below run only on a fresh launch.
        if (savedInstanceState != null) {
            onPermissionRevoked();
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                this.uid = intent.getIntExtra(UID_KEY, 0);
                params = intent.getStringExtra(DATA_KEY);
                // Gson returns null for a null JSON string, so trackingParams stays null when the
                // extra is absent; setObservers checks for that.
                trackingParams = new Gson().fromJson(
                        intent.getStringExtra(TRACKING_PARAMS_KEY),
                        TrackingParams.class);
            }
            registerCloseAppBroadcastReceiver();
        }
        // Must be fetched before bindCoordinator runs, because bindCoordinator hands this instance
        // to the view model.
        this.userViewModel = KoinJavaComponent.<UserViewModelImpl>inject(UserViewModelImpl.class).getValue();
        firebaseAnalyticsInstance = FirebaseAnalytics.getInstance(this);
        trackFbaEnvironmentInfo();

        BatchUtilsKt.lockPushNotificationOnScreen(true);
    }

    /**
     * Called from the view model's enableFirebaseAnalyticsDataCollection stream; turns Firebase
     * collection on or off for the whole app, not just this screen.
     */
    protected void enableAnalyticsDataCollection(boolean enable) {
        this.firebaseAnalyticsInstance.setAnalyticsCollectionEnabled(enable);
    }

    /**
     * Starts or stops the AppsFlyer SDK on the shared singleton, so the choice applies to the
     * whole app.
     */
    protected void enableAppsFlyer(boolean b) {
        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        if(b) {
            instance.start(this);
        } else {
            instance.stop(true, this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Batch is notified after super.onStart, and in onStop before super.onStop, so its
        // callbacks sit inside the activity's started period.
        Batch.onStart(this);
    }

    @Override
    protected void onStop() {
        Batch.onStop(this);
        super.onStop();
    }

    @Override
    public void onTrimMemory(final int level) {
        //noinspection SwitchIntDef
        switch (level) {
            case TRIM_MEMORY_RUNNING_CRITICAL:
            case TRIM_MEMORY_COMPLETE:
                MemoryUtils.clearGlideMemory(this);
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                MemoryUtils.clearGlideIfLowMemory(this);
                break;
        }
    }

    /**Observers for the viewModel that are common to every Activity built here*/
    protected void setObservers(){
        // A page ID of "" is treated as no tracking data, so no realtime navigation event is sent
        // for it.
        if(trackingParams != null && !trackingParams.getPageID().equals("")) trackRealtimeNavigationEvent(trackingParams);
        observeNetworkConnexion();
        observeLocation();
        // The cached flag lets the offline bar in showNoNetworkSnack pick its layout without
        // querying the view model.
        this.viewModel.networkStateViewModel.isAllConfigLoaded().observe(this, isLoaded -> isAllConfigLoaded = isLoaded);
        this.viewModel.killApplication.observe(this, restart -> {
            // Goes through LocalBroadcastManager, so each activity whose close receiver is
            // registered, including this one, calls finishAndRemoveTask.
            if (restart) sendKillBroadcast(this);
        });
        this.viewModel.deepLinkToBroadCast.observe(this, deepLinkToBroadCast -> {
            if (deepLinkToBroadCast != null) sendDeepLinkBroadCast(deepLinkToBroadCast);
        });
        this.viewModel.fbaEvents.observe(this, this::sendFBAEvents);
        this.viewModel.enableFirebaseAnalyticsDataCollection.observe(this, this::enableAnalyticsDataCollection);
        this.viewModel.enableAppsFlyer.observe(this, this::enableAppsFlyer);
        this.viewModel.trackTreeStructure.observe(this, this::trackFbaTreeStructureInfo);
        this.viewModel.showWaitBlack.observe(this, this::showWaitBlack);
        this.viewModel.showWaitWhite.observe(this, this::showWaitWhite);
        this.viewModel.showKeyBoard.observe(this, this::showKeyboard);
        this.viewModel.finishActivity.observe(this, this::onFinishRequested);
        this.viewModel.observableSpecificAction.observe(this, this::handleSpecificAction);
        // The view model both emits and handles this request; the activity only relays the type
        // back.
        this.viewModel.observableShowNoNetworkDialog.observe(this, type -> viewModel.showNoNetworkDialog(type));
        this.viewModel.textToShow.observe(this, text -> {
            if (text != null) {
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            }
        });

        viewModel.goToExternalBrowserUrl.observe(this, this::goToWebSite);
        viewModel.enableBatch.observe(this, enable -> {
            BatchUtilsKt.enableBatch(this, enable);
            // After Batch is enabled, notification permission is requested only if notifications
            // are currently off for the app.
            if (enable && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                // The runtime notification permission only exists from Android 13
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Batch.Push.requestNotificationPermission(getApplicationContext());
                }
            }
        });

        setShowDialogObserver(this);
    }

    protected void sendDeepLinkBroadCast(String deepLink) {
        // Local broadcast with action "DEEP_LINK" and the link under "key:deepLinkToBroadcast";
        // any receiver registered for that action gets it.
        Intent intent = new Intent("DEEP_LINK");
        intent.putExtra("key:deepLinkToBroadcast", deepLink);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    public void onBasketEmptyAfterDelete(boolean isDeleteSubtotal) {
        // The Batch empty-cart event is sent only when the subtotal was deleted; otherwise the
        // call does nothing.
        if (isDeleteSubtotal) {
            BatchUtilsKt.trackEmptyCartEvent();
        }

    }

    protected void sendFBAEvents(FBAEvents fbaEvents) {
        // Builds a Firebase event from the map; note that the map itself is first enriched in
        // place with user info and the environment country, so callers' FBAEvents objects are
        // modified.
        Bundle eventParams = new Bundle();
        String userIdToSend = TrackFBaEventsUtils.getFbaUserID(aoc2SharedPreferences);

        AnalyticsUserInfoUtils.fillUserInfo(fbaEvents.getFbaEventsMap(), aoc2SharedPreferences);
        AnalyticsUserInfoUtils.setEnvironmentCountry(fbaEvents.getFbaEventsMap());

        // Only String, Integer and Double values are copied; e.g. {"price": 9.5, "qty": 2,
        // "promo": true} gives a double price and an int qty, while promo is silently dropped.
        Iterator<Map.Entry<String, Object>> mapEntry = fbaEvents.getFbaEventsMap().entrySet().iterator();
        while (mapEntry.hasNext()) {
            Map.Entry<String, Object> element = mapEntry.next();
            String key = element.getKey();
            Object value = element.getValue();

            if(value instanceof String) {
                eventParams.putString(key, (String) value);
            } else if(value instanceof Integer){
                eventParams.putInt(key, (int) value);
            } else if(value instanceof Double){
                eventParams.putDouble(key, (double) value);
            }
        }

        // The event, user ID and user property are sent only when the stored Firebase cookie
        // consent is true; the map enrichment above happens either way.
        if (aoc2SharedPreferences.getFirebaseAnalyticsCookies()) {
            firebaseAnalyticsInstance.setUserProperty("valnodor_user_id", userIdToSend);
            firebaseAnalyticsInstance.setUserId(userIdToSend);
            firebaseAnalyticsInstance.logEvent(fbaEvents.getMainEventName(), eventParams);
        }
    }


    /**
     * Overridable hook; by default the action goes straight back to the view model, and subclasses
     * can intercept actions before or instead of that.
     */
    protected void handleSpecificAction(BaseAction action) {
        viewModel.handleSpecificAction(action);
    }


    @Override
    public WishListViewModel getWishListViewModel() {
        return wishListViewModel;
    }

    /**
     * Observes the connectivity state. This needs to be called after the viewModel has been instantiated
     */
    private void observeNetworkConnexion() {
        // For every connectivity change the subclass hooks run first, then the view model is told
        // the new state.
        this.networkStateViewModel.getConnectionLiveData().observe(this, connectionModel -> {
            if (connectionModel.getIsConnected()) {
                onConnectionTurnedOn();
            } else {
                onConnectionTurnedOff();
            }
            viewModel.setNetworkStatus(connectionModel.getIsConnected());
        });
    }

    /**
     * Observes the Location state. This needs to be called after the viewModel has been instantiated
     */
    protected void observeLocation() {
        // Both hooks are empty private methods, so location changes currently cause no visible
        // effect here.
        this.networkStateViewModel.getLocationLiveData().observe(this, locationModel -> {
            if (locationModel.getIsEnabled()) {
                onLocationEnabled();
            } else {
                onLocationDisabled();
            }
        });
    }

    private void onLocationDisabled() {
    }

    private void onLocationEnabled() {
    }


    protected void setShowDialogObserver(Context context) {
        // Each emitted Dialog builds a fresh AlertDialog; titles and button labels are resolved
        // with this activity's getString, while the builder is themed through the given context.
        Observer<Dialog> dialogObserver = new Observer<Dialog>() {
            @Override
            public void onChanged(@Nullable final Dialog dialog) {
                // A new builder each time, so nothing of an earlier dialog is shown again.
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.Aoc2DialogTheme);
                if (dialog.getTitleRes() > 0) {
                    alertDialogBuilder.setTitle(getString(dialog.getTitleRes()));
                }
                // When both a message string and a message resource are set, the resource wins
                // because its setMessage call comes later.
                if (dialog.getMessageString() != null) {
                    alertDialogBuilder.setMessage(dialog.getMessageString());
                }
                if (dialog.getMessageRes() > 0) {
                    alertDialogBuilder.setMessage(dialog.getMessageRes());
                }
                // showButtons is a bit mask: 1 positive, 2 neutral, 4 negative
                if((dialog.getShowButtons() & 1) != 0) {
                    alertDialogBuilder.setPositiveButton(getString(dialog.getPositiveButtonRes()), (dialogInterface, i) -> viewModel.onDialogPositive(dialog.getPayload()));
                }
                if((dialog.getShowButtons() & 2) != 0) {
                    alertDialogBuilder.setNeutralButton(getString(dialog.getNeutralButtonRes()),  (dialogInterface, i) -> viewModel.onDialogNeutral(dialog.getPayload()));
                }
                if((dialog.getShowButtons() & 4) != 0) {
                    alertDialogBuilder.setNegativeButton(getString(dialog.getNegativeButtonRes()),  (dialogInterface, i) -> viewModel.onDialogNegative(dialog.getPayload()));
                }
                // Non-cancelable, so back presses and outside touches do not dismiss it; only a
                // button closes it.
                alertDialogBuilder.setCancelable(false).create().show();
            }
        };
        this.viewModel.dialog.observe(this, dialogObserver);
    }

    /**
     * Binds the activity to its coordinator : instantiation and events observance
     */
    protected void bindCoordinator(final VM viewModel){
        this.boundWithCoordinator = true;
        BaseCoordinatorImpl.activityParams.observe(this, activityParams -> {
            Intent intent = new Intent(BaseActivity.this, activityParams.getActivity());
            String entityJsonId = activityParams.getParams();
            String trackingParamsJson = activityParams.getTrackingParams();
            int flags = activityParams.getFlags();
            Bundle bundle = new Bundle();
            // The uid is always written, while the data and tracking extras are added only when
            // present, which matches the null and zero defaults read in onCreate.
            bundle.putInt(UID_KEY, activityParams.uid);
            if (entityJsonId != null) {
                bundle.putString(DATA_KEY, entityJsonId);
            }
            if (trackingParamsJson != null) {
                bundle.putString(TRACKING_PARAMS_KEY, trackingParamsJson);
            }
            intent.putExtras(bundle);

            // Zero keeps the intent's default flags, so flags such as CLEAR_TOP are applied only
            // when the coordinator asks for them.
            if (flags != 0) {
                intent.setFlags(flags);
            }
            int forRequestCode = activityParams.getForRequestCode();
            // A negative request code selects a plain start; zero or above starts for result with
            // that code.
            if(forRequestCode < 0) {
                startActivity(intent);
            } else {
                startActivityForResult(intent, forRequestCode);
            }
            // Disable the transition animation
            overridePendingTransition(0, 0);
        });

        // These go to the parameter's view model, so the instance passed in should be the same one
        // stored in the viewModel field.
        viewModel.lifeCycleOwner = this;
        viewModel.userViewModel = this.userViewModel;
    }

    /**
     * Send environment info event
     */

    private void trackFbaEnvironmentInfo() {
        AnalyticsEnvironmentInfoUtils.sendFbaEnvironmentInfoEventMap(getApplication());
    }

    /**
     * Call the method viewReady of the viewModel
     */
    protected void viewReady() {
        this.viewModel.onViewReady();
    }

    /**
     * Call the method viewReady of the viewModel
     *
     * @param inJson a json that will be parsed by the viewModel's onViewReady method
     */
    protected void viewReady(@Nullable String inJson) {
        this.viewModel.onViewReady(inJson);
    }

    /**
     * Call the method viewReady of the viewModel
     *
     * @param context passed to the viewModel's onViewReady method
     */
    protected void viewReady(@Nullable Context context) {
        this.viewModel.onViewReady(context);
    }

    /**
     * Call the method viewReady of the viewModel
     *
     * @param context passed to the viewModel's onViewReady method
     * @param inJson  a json that will be parsed by the viewModel's onViewReady method
     */
    protected void viewReady(Context context, @Nullable String inJson) {
        this.viewModel.onViewReady(context, inJson);
    }

    /**
     * Receives ScreenData from the view model's trackTreeStructure stream and forwards it with the
     * application context.
     */
    protected void trackFbaTreeStructureInfo(final ScreenData screenData) {
        AnalyticsTreeStructureInfoUtils.sendFbaTreeStructureInfoEventMap(getApplication(), screenData);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A missing bindCoordinator call is only logged as a warning; navigation requests from the
        // coordinator are simply not acted on by this activity.
        if(!this.boundWithCoordinator) {
            String message = "coordinator not bound to " + getClass() + ". Are you missing a call to bindCoordinator?";
            Aoc2Log.w(TAG, message);
        }

        // Registered on every resume and unregistered in onPause, so the receiver is only active
        // while the activity is in the foreground; it is not exported to other apps.
        ContextCompat.registerReceiver(this, downloadServiceReceiver, new IntentFilter("downloadSplashVideo"), ContextCompat.RECEIVER_NOT_EXPORTED);
        viewModel.onResume();
        // Mediators are attached on resume and removed on pause, keeping their source streams
        // inactive while the screen is paused.
        viewModel.addAllMediators();
        // Passing false writes the location permission status only when it differs from the stored
        // one.
        trackLocationPermissionChanged(false);
    }

    protected void trackLocationPermissionChanged(boolean sendAnyway) {
        // Created on first use; isLocationPermissionGranted relies on this having run, which
        // onResume ensures.
        if (permissionManager == null) {
            permissionManager = new PermissionManager.Builder(this).build();
        }
        Aoc2SharedPreferences aoc2SharedPreferences = KoinJavaComponent.<Aoc2SharedPreferences>inject(Aoc2SharedPreferences.class).getValue();
        int currentPermission = aoc2SharedPreferences.getGeolocationPermissionStatus();

        int newPermission = permissionManager.getLocationPermissionStatus(isLocationPermissionGranted());
        // e.g. stored 1 and current 1 with sendAnyway false writes nothing; any difference, or
        // sendAnyway true, stores the new status.
        if (sendAnyway || currentPermission != newPermission) {
            aoc2SharedPreferences.setGeolocationPermissionStatus(newPermission);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(downloadServiceReceiver);
        viewModel.onPause();
        viewModel.removeAllMediators();
        MemoryUtils.clearGlideIfLowMemory(this);
        // The view model learns the uid is finishing and the close receiver is removed while the
        // activity is still in onPause, rather than waiting for onDestroy.
        if (isFinishing()) {
            viewModel.finishing(this.uid);
            activityFinishing();
        }
    }

    /**
     * Safe to reach from both onPause and onDestroy because the registration flag makes the second
     * unregister a no-op.
     */
    protected void activityFinishing() {
        unregisterCloseAppBroadcastReceiver();
    }

    @Override
    public void onBackPressed() {
        viewModel.onBackPressed();
    }

    public VM getActivityViewModel() {
        return viewModel;
    }

    protected void onConnectionTurnedOn() {
        // The argument is true when the connection is back, which dismisses the bar.
        showNoNetworkSnack(true);
    }

    protected void onConnectionTurnedOff() {
        showNoNetworkSnack(false);
    }

    /**
     * false shows a persistent top bar that cannot be swiped or auto-dismissed; true dismisses it.
     * The layout depends on whether all config was loaded when the bar is built.
     */
    protected void showNoNetworkSnack(boolean show) {
        if (!show) {
            CookieBar.build(this)
                    .setCustomView(isAllConfigLoaded ? R.layout.custom_cookie : R.layout.custom_cookie_initial)
                    .setCustomViewInitializer(view -> {

                    })
                    .setEnableAutoDismiss(false)
                    .setSwipeToDismiss(false)
                    .setCookiePosition(Gravity.TOP)
                    .show();
        } else {
            CookieBar.dismiss(this);
        }
    }

    protected void sendKillBroadcast(Context activity) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("close_application"));
    }

    @Override
    protected void onDestroy() {
        // Batch is told before super.onDestroy, mirroring the order used in onStop.
        Batch.onDestroy(this);
        super.onDestroy();
        Aoc2Log.d(TAG, "In onDestroy");
        viewModel.finishing(this.uid);
        activityFinishing();
        // Non-null only if the close receiver was registered during a fresh onCreate.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(finishActivityBroadcastReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Batch.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public void showWaitFromFragment(boolean show) {
        showWaitBlack(show);
    }

    @Override
    public void showKeyboardFromFragment(boolean show) {
        showKeyboard(show);
    }

    @Override
    public void showToastFromFragment(String string) {
        // A null string is ignored rather than passed to Toast.
        if (string != null) {
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void broadCastDeepLinkFromFragment(String deepLinkToBroadCast) {
        viewModel.broadCastDeepLink(deepLinkToBroadCast);
    }

    @Override
    public void sendFBAEventsFromFragment(FBAEvents fbaEvents) {
        sendFBAEvents(fbaEvents);
    }

    public boolean isLocationPermissionGranted() {
        // Either coarse or fine location counts as granted. permissionManager must already exist,
        // which trackLocationPermissionChanged ensures from onResume onward.
        return this.permissionManager.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) || this.permissionManager.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    protected void showWaitBlack(boolean show) {
        // Showing without the included container logs an error; hiding without it only logs at
        // debug level; otherwise the container's visibility follows the flag.
        LinearLayout ll = findViewById(R.id.ll_black_progress_bar_container);
        if (show && ll == null) {
            String message = "layout in " + getClass() + " is missing \"include @layout/ll_black_progress_bar_container\"";
            Aoc2Log.e(tag, message);
        } else if (ll != null) {
            ll.setVisibility(show ? View.VISIBLE : View.GONE);
            Aoc2Log.d(tag, "showWaitBlack ll != null " + show);
        } else {
            Aoc2Log.d(tag, "showWaitBlack else false");
        }
    }

    protected void showWaitWhite(boolean show) {
        Aoc2Log.d(tag, "showWaitWhite " + show);
        LinearLayout ll = findViewById(R.id.ll_white_progress_bar_container);
        // Same rule as showWaitBlack for the white container, except that hiding without the
        // container logs nothing.
        if (show && ll == null) {
            String message = "layout in " + getClass() + " is missing \"include @layout/ll_white_progress_bar_container\"";
            Aoc2Log.e(TAG, message);
        } else if (ll != null) {
            ll.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS or network provider is enough; a manager that has both off counts as disabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    protected boolean isLocationDisabled() {
        return !isLocationEnabled();
    }

    public void showKeyboard(final boolean show) {
        // Only hiding is handled; a true argument leaves the keyboard as it is.
        if (!show) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            // With nothing focused, a new View is created so there is still an object whose window
            // token can be passed to the input method manager.
            if (view == null) {
                view = new View(this);
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    protected void onFinishRequested(boolean finish) {
        if (finish) {
            // The coordinator drops this uid from its active activities before finish starts the
            // teardown.
            this.viewModel.coordinator.removeActiveActivity(this.uid);
            this.finish();
        }
    }

    private final BroadcastReceiver finishActivityBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Objects.equals tolerates an intent without an action.
            if (Objects.equals(action, "close_application")) {
                onCloseApplicationCalled();
            }
        }
    };

    private void registerCloseAppBroadcastReceiver() {
        if (!isCloseAppReceiverRegistered) {
            // Kept in a field so onDestroy and unregisterCloseAppBroadcastReceiver can remove the
            // receiver from the same manager.
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("close_application");
            localBroadcastManager.registerReceiver(finishActivityBroadcastReceiver, intentFilter);
            isCloseAppReceiverRegistered = true;
        }
    }

    private void unregisterCloseAppBroadcastReceiver() {
        if (isCloseAppReceiverRegistered) {
            // The flag is cleared before unregistering, so a second call returns at once.
            isCloseAppReceiverRegistered = false;
            localBroadcastManager.unregisterReceiver(finishActivityBroadcastReceiver);
        }
    }


    private void onPermissionRevoked() {
        // Finish and kill the process when the activity is being restored
        finish();
        Runtime.getRuntime().exit(0);
    }

    private final BroadcastReceiver downloadServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The Parceler-wrapped DownloadVideoResult is only logged here; a missing or null
            // extra is skipped.
            DownloadVideoResult fileDownloadResponse = Parcels.unwrap(intent.getParcelableExtra("key:fileDownloadResponse"));
            if (fileDownloadResponse != null) {
                Aoc2Log.d(TAG, "In the download video receiver, path="+ fileDownloadResponse.getFilePath());
            }
        }
    };

    private void goToWebSite(String url) {
        // Null URLs are ignored; others open through an ACTION_VIEW intent for whichever app
        // handles the URI.
        if (url != null) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }
    }

    protected void trackRealtimeNavigationEvent(TrackingParams trackingPageParams) {
        this.viewModel.trackRealtimeNavigationEvent(trackingPageParams);
    }

    ///CALLBACKS FROM BROADCASTERS

    protected void onRestartApplicationReceived() {
        // Finishing goes through the view model, so its finishActivity stream drives
        // onFinishRequested.
        viewModel.finishActivity();
    }

    protected void onCloseApplicationCalled() {
        // Finishes every activity in this task and removes the task from recents.
        finishAndRemoveTask();
    }

    protected void resetZentaTixPreferences(){
        // Clears every entry in that private preferences file; apply writes the change
        // asynchronously.
        SharedPreferences prefsTC = getApplicationContext().getSharedPreferences("MySharedPreferencesTC", Context.MODE_PRIVATE);
        prefsTC.edit().clear().apply();
    }

    @Override
    public void onWishListChanged(WishListVariantChangeData wishListVariantChangeData) {
    }
}
