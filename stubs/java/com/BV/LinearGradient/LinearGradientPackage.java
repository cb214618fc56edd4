// Stand-in for the React Native package of react-native-linear-gradient (npm only, not on Maven). Its views and
// modules serve JavaScript, which does not run on this host.
package com.BV.LinearGradient;

import com.facebook.react.ReactPackage;

public class LinearGradientPackage implements ReactPackage {
}
