// Stand-in for React Native (com.facebook.react), whose runtime is native code that cannot run on
// this host. No JavaScript runs: screens host an empty root view, and a test or a run calls the
// native modules as the JS would.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/** A set of native modules added to the React instance. */
public interface ReactPackage {
    default List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
