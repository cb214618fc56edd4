// Stand-in for Xiaomi's GetApps install-referrer client, which no registry serves and which
// AppsFlyer calls: this device has no GetApps store.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}
