// Stand-in for the React Native package of react-native-fast-image (npm only, not on Maven). Its views and
// modules serve JavaScript, which does not run on this host.
package com.dylanvann.fastimage;

import com.facebook.react.ReactPackage;

public class FastImageViewPackage implements ReactPackage {
}
