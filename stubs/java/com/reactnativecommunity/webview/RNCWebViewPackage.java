// Stand-in for the React Native package of react-native-webview (npm only, not on Maven). Its views and
// modules serve JavaScript, which does not run on this host.
package com.reactnativecommunity.webview;

import com.facebook.react.ReactPackage;

public class RNCWebViewPackage implements ReactPackage {
}
