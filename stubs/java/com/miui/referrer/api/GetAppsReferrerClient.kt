// Stand-in for Xiaomi's GetApps install-referrer client, which no registry serves and which
// AppsFlyer calls. This device has no GetApps store, so a connection is at once reported lost.
package com.miui.referrer.api

class GetAppsReferrerClient private constructor() {

    fun startConnection(listener: GetAppsReferrerStateListener) {
        listener.onGetAppsServiceDisconnected()
    }

    fun isReady(): Boolean = false

    fun getInstallReferrer(): GetAppsReferrerDetails = throw IllegalStateException("GetApps is not available")

    fun endConnection() {
    }

    class Builder internal constructor() {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient()
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun newBuilder(context: android.content.Context): Builder = Builder()
    }
}
