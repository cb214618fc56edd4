// Stand-in for the React Native package of @react-native-community/art (npm only, not on Maven). Its views and
// modules serve JavaScript, which does not run on this host.
package com.reactnativecommunity.art;

import com.facebook.react.ReactPackage;

public class ARTPackage implements ReactPackage {
}
