// Stand-in for React Native (com.facebook.react), whose runtime is native code that cannot run on
// this host. No JavaScript runs: screens host an empty root view, and a test or a run calls the
// native modules as the JS would.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

/** Holds the React instance: its packages, its host activity and its attached root views. */
public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();
    private Activity currentActivity;
    private LifecycleState lifecycleState;
    private ReactApplicationContext currentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages, Activity currentActivity, LifecycleState lifecycleState) {
        this.application = application;
        this.packages = packages;
        this.currentActivity = currentActivity;
        this.lifecycleState = lifecycleState;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Creates the React context and the packages' native modules, once. */
    public void createReactContextInBackground() {
        // A second call returns quietly here, where React Native asserts; here creation runs at
        // once on the calling thread and loads no JS bundle.
        if (currentReactContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            List<NativeModule> modules = reactPackage.createNativeModules(context);
            context.registerNativeModules(modules);
        }
        currentReactContext = context;
    }

    public boolean hasStartedCreatingInitialContext() {
        return currentReactContext != null;
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            lifecycleState = LifecycleState.BEFORE_CREATE;
        }
    }

    /** With no JS to handle it, a back press goes to the host's own back handling. */
    public void onBackPressed() {
        if (currentActivity instanceof DefaultHardwareBackBtnHandler) {
            ((DefaultHardwareBackBtnHandler) currentActivity).invokeDefaultOnBackPressed();
        }
    }

    /**
     * Empty here; React Native passes the result on to the context's activity event listeners.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Only records the view; React Native also starts its JS application once a context exists.
     */
    void attachRootView(ReactRootView rootView) {
        if (!attachedRootViews.contains(rootView)) {
            attachedRootViews.add(rootView);
        }
    }

    public void detachRootView(ReactRootView rootView) {
        attachedRootViews.remove(rootView);
    }

    public static final class Builder {
        private final List<ReactPackage> packages = new ArrayList<>();
        private Application application;
        private Activity currentActivity;
        private LifecycleState initialLifecycleState = LifecycleState.BEFORE_CREATE;

        public Builder setBundleAssetName(String bundleAssetName) {
            return this;
        }

        public Builder setJSMainModulePath(String jsMainModulePath) {
            return this;
        }

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            packages.add(reactPackage);
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            return this;
        }

        public Builder setCurrentActivity(Activity activity) {
            currentActivity = activity;
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState state) {
            initialLifecycleState = state;
            return this;
        }

        /**
         * No checks here; React Native's build() asserts that an application was set, and the
         * bundle setters above are ignored.
         */
        public ReactInstanceManager build() {
            return new ReactInstanceManager(application, packages, currentActivity, initialLifecycleState);
        }
    }
}
