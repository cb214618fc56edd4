// Stand-in for React Native (com.facebook.react), whose runtime is native code that cannot run on
// this host. No JavaScript runs: screens host an empty root view, and a test or a run calls the
// native modules as the JS would.
package com.facebook.react.bridge;

/** Base of a native module that knows its React context. */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactApplicationContext;

    protected ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }
}
