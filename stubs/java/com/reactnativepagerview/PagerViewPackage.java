// Stand-in for the React Native package of react-native-pager-view (npm only, not on Maven). Its views and
// modules serve JavaScript, which does not run on this host.
package com.reactnativepagerview;

import com.facebook.react.ReactPackage;

public class PagerViewPackage implements ReactPackage {
}
