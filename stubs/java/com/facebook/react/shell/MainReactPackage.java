// Stand-in for React Native (com.facebook.react), whose runtime is native code that cannot run on
// this host: React Native's own core package, whose modules serve JS only.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
