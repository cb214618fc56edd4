// Stand-in for the React Native package of react-native-gesture-handler (npm only, not on Maven). Its views and
// modules serve JavaScript, which does not run on this host.
package com.swmansion.gesturehandler.react;

import com.facebook.react.ReactPackage;

public class RNGestureHandlerPackage implements ReactPackage {
}
