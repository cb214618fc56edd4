/*
 * Holds the single ReactInstanceManager shared by every React Native activity in the process.
 * getReactInstanceManager builds it on the first call: it loads the bundled index.android.bundle
 * with developer support off, adds the app's bridge module and the listed native packages, starts
 * in the RESUMED state and binds to the activity in RNBaseActivity.mActivityRef.
 * setReactInstanceManagerNewHostActivity must come after that first call, because it dereferences
 * the manager.
 */
package fr.valnodor.aoc2.ui.base.activity;

import android.app.Activity;
import android.app.Application;

import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.imagepicker.ImagePickerPackage;
import com.reactnativecommunity.art.ARTPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.reactnativepagerview.PagerViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.wix.interactable.Interactable;

import fr.valnodor.aoc2.ui.react.bridge.RNBridgeManager;

public class ReactNativeInstanceManagerSingleton {

    private ReactInstanceManager reactInstanceManager;
    private static ReactNativeInstanceManagerSingleton instance = null;

    private ReactNativeInstanceManagerSingleton(){
    }
    public static ReactNativeInstanceManagerSingleton getInstance() {
        if(instance == null) {
            instance = new ReactNativeInstanceManagerSingleton();
        }
        return instance;
    }
    public ReactInstanceManager getReactInstanceManager(Application application){
        if (reactInstanceManager == null) {
            setReactInstanceManager(application);
        }
        return reactInstanceManager;
    }

    public void setReactInstanceManagerNewHostActivity(Activity activityContext) {
        // hasStartedCreatingInitialContext stays true after the first start, so later hosts only
        // resume the existing context.
        reactInstanceManager.onHostResume(activityContext);
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground();
        }

    }

    private void setReactInstanceManager(Application application) {
        // RNBaseActivity.onCreate sets mActivityRef before reaching here; with developer support
        // off, JS is always loaded from the bundled asset rather than from a packager.
        reactInstanceManager = ReactInstanceManager.builder()
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .setApplication(application)
                .addPackage(new RNBridgeManager())
                .addPackage(new RNGestureHandlerPackage())
                .addPackage(new SvgPackage())
                .addPackage(new ImagePickerPackage())
                .addPackage(new ARTPackage())
                .addPackage(new Interactable())
                .addPackage(new RNCWebViewPackage())
                .addPackage(new MainReactPackage())
                .addPackage(new RNFetchBlobPackage())
                .addPackage(new FastImageViewPackage())
                .addPackage(new PagerViewPackage())
                .addPackage(new LinearGradientPackage())
                .setUseDeveloperSupport(false)
                .setCurrentActivity(RNBaseActivity.mActivityRef.get())
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
    }

}
