// Stand-in for the React Native package of react-native-image-picker (npm only, not on Maven). Its views and
// modules serve JavaScript, which does not run on this host.
package com.imagepicker;

import com.facebook.react.ReactPackage;

public class ImagePickerPackage implements ReactPackage {
}
