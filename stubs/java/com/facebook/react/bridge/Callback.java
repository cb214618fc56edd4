// Stand-in for React Native's com.facebook.react.bridge.Callback (React Native cannot run here):
// the function a JS caller passes to native code, called back with the result.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
