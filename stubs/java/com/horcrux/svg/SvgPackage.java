// Stand-in for the React Native package of react-native-svg (npm only, not on Maven). Its views and
// modules serve JavaScript, which does not run on this host.
package com.horcrux.svg;

import com.facebook.react.ReactPackage;

public class SvgPackage implements ReactPackage {
}
