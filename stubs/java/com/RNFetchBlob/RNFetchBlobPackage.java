// Stand-in for the React Native package of rn-fetch-blob (npm only, not on Maven). Its views and
// modules serve JavaScript, which does not run on this host.
package com.RNFetchBlob;

import com.facebook.react.ReactPackage;

public class RNFetchBlobPackage implements ReactPackage {
}
