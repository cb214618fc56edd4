// Stand-in for the Heap SDK's advertiser-id hook (io.heap.core is not served): how Heap asks for
// the device's advertising id.
package io.heap.core.identifier

import android.content.Context

interface AdvertiserIdRetriever {
    fun getAdvertiserId(context: Context): String?
}
