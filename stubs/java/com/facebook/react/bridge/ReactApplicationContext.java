// Stand-in for React Native (com.facebook.react), whose runtime is native code that cannot run on
// this host. No JavaScript runs: screens host an empty root view, and a test or a run calls the
// native modules as the JS would.
package com.facebook.react.bridge;

import android.content.Context;

import java.util.List;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context base) {
        super(base);
    }

    /** Registers the native modules that the packages create, under their names. */
    public void registerNativeModules(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            addNativeModule(module);
        }
    }
}
