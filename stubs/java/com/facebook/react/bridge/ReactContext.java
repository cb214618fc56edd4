// Stand-in for React Native (com.facebook.react), whose runtime is native code that cannot run on
// this host. No JavaScript runs: screens host an empty root view, and a test or a run calls the
// native modules as the JS would.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The running React context: its native modules, and the events sent to JS. */
public class ReactContext extends ContextWrapper {
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final List<Object[]> emittedEvents = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    void addNativeModule(NativeModule module) {
        nativeModules.put(module.getName(), module);
    }

    public NativeModule getNativeModule(String name) {
        return nativeModules.get(name);
    }

    /** The events that native code sent to JS through the device event emitter, oldest first. */
    public List<Object[]> getEmittedEvents() {
        return emittedEvents;
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("No JS module " + jsInterface.getName());
        }
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
                (eventName, data) -> emittedEvents.add(new Object[]{eventName, data});
        return (T) emitter;
    }
}
