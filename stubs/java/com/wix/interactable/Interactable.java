// Stand-in for the React Native package of react-native-interactable (npm only, not on Maven). Its views and
// modules serve JavaScript, which does not run on this host.
package com.wix.interactable;

import com.facebook.react.ReactPackage;

public class Interactable implements ReactPackage {
}
