/*
 * Hosts a React Native screen inside a toolbar activity, using one ReactInstanceManager shared
 * across the process. onCreate obtains the manager, makes this activity its host and finds the
 * ReactRootView among the direct children of rootConstraintLayout. setObservers then wires
 * view-model LiveData: a posted Bundle starts the React application, a title updates the toolbar,
 * and an RNEventEmitterData is emitted to JavaScript. Lifecycle callbacks keep the static activity
 * reference and the manager's host pointing at whichever RN activity is in front.
 */
package fr.valnodor.aoc2.ui.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.myOffers.remote.RNEventEmitterData;
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl;
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl;

import java.lang.ref.WeakReference;

public abstract class RNBaseActivity<VM extends RNBaseActivityViewModelImpl<? extends RNBaseCoordinatorImpl>>
        extends BaseWithToolbarActivity<VM> implements DefaultHardwareBackBtnHandler  {

    /**
     * Static so the singleton's builder can read the current activity; weak so the reference does
     * not keep a finished activity alive.
     */
    public static WeakReference<Activity> mActivityRef;

    protected ReactRootView mReactRootView;
    protected ReactInstanceManager reactInstanceManager;
    private final int OVERLAY_PERMISSION_REQ_CODE = 1;
    protected boolean isRnRootScreen = false;

    protected void updateActivity(Activity activity){
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateActivity(this);
        // The activity reference is set just before, because a first-time build of the shared
        // manager reads mActivityRef.
        reactInstanceManager = ReactNativeInstanceManagerSingleton.getInstance().getReactInstanceManager(getApplication());
        ReactNativeInstanceManagerSingleton.getInstance().setReactInstanceManagerNewHostActivity(this);
        int layout = getLayout();
        // A subclass returning -1 from getLayout skips inflation and the search, leaving
        // mReactRootView null, so it must set that field itself before loadRNView or onDestroy
        // run.
        if ( layout != -1 )  {

            setContentView(layout);

            ConstraintLayout constraintLayout=findViewById(R.id.rootConstraintLayout);
            final int pageCount = constraintLayout.getChildCount();
            // Only direct children are scanned; if several are ReactRootViews, the last one wins.
            for (int i = 0; i < pageCount; i++) {
                View v = constraintLayout.getChildAt(i);
                if (v instanceof ReactRootView) {
                    mReactRootView = (ReactRootView) v;
                }
            }
        }
    }

    @Override
    protected void setObservers() {
        super.setObservers();
        // Upper-casing uses the configuration locale, so case mapping follows the device language.
        getActivityViewModel().toolbarTitle.observe(this, title -> ((TextView)findViewById(R.id.toolbar_title)).setText(title.toUpperCase(getResources().getConfiguration().locale)));
        // Starting the React app waits until the view model posts its bundle, so the screen name
        // and the initial props arrive together.
        getActivityViewModel().bundle.observe(this, rnViewBundle -> {
            loadRNView(getActivityViewModel().getRNScreenName(), rnViewBundle);
        });
        getActivityViewModel().emitReactEventName.observe(this, data -> emitReactEvent(data));
    }

    @Override
    public void onBackPressed(){
        // React receives the back press first and calls invokeDefaultOnBackPressed when JavaScript
        // does not consume it.
        reactInstanceManager.onBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();
        updateActivity(this);
        // The host is registered again on every resume because the manager is shared and another
        // RN activity may have become its host in the meantime.
        ReactNativeInstanceManagerSingleton.getInstance().setReactInstanceManagerNewHostActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With doDestroyHost true (its default), the shared manager is told its host is gone on
        // every pause; onResume attaches it again.
        if(((getActivityViewModel())).doDestroyHost){
            reactInstanceManager.onHostDestroy(this);
        }
        // The root view is detached only when the activity is finishing, not on an ordinary pause.
        if (isFinishing()) {
            reactInstanceManager.detachRootView(mReactRootView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReactRootView.unmountReactApplication();
    }

    protected void loadRNView(String rnViewId, Bundle rnViewBundle){
        mReactRootView.startReactApplication(reactInstanceManager, rnViewId, rnViewBundle);
        mReactRootView.requestLayout();
    }

    protected int getLayout()
    {
        return R.layout.rn_base_activity;
    }

    @Override
    public VM getActivityViewModel() {
        return viewModel;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // For the overlay-permission request, React receives the result only on API 23 and above
        // and only when drawing overlays is allowed; below API 23 nothing is forwarded.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= 23) {

                if (!Settings.canDrawOverlays(this)) { // SYSTEM_ALERT_WINDOW permission not granted...

                    Toast.makeText(this, "OVERLAY permission missing", Toast.LENGTH_SHORT).show();

                }
                else {   // permission already granted

                    reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
                }
            }
        }
        else {
            // gift card bar code scan result
            if(requestCode == RNCheckoutCoordinatorImpl.GIFT_CARD_SCANNER_REQUEST_CODE){
                // A cancelled scan is ignored; a successful one passes the giftCardScannerResult
                // extra to the view model.
                if(resultCode == Activity.RESULT_OK){
                    String scanResult = data.getStringExtra("giftCardScannerResult");
                    getActivityViewModel().onScanResultReceived(scanResult);
                }
            } else {
                // Every other request code goes to React first and then to the superclass.
                reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    protected void emitReactEvent(RNEventEmitterData eventEmitterData){
        // Events are dropped without notice while the React context is still being created.
        if(reactInstanceManager.getCurrentReactContext() != null){
            reactInstanceManager.getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventEmitterData.getName(), eventEmitterData.getData());
        }
    }
}
