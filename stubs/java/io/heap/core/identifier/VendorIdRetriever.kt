// Stand-in for the Heap SDK's vendor-id hook (io.heap.core is not served): how Heap asks for the
// app's vendor (App Set) id.
package io.heap.core.identifier

import android.content.Context

interface VendorIdRetriever {
    fun getVendorId(context: Context): String?
}
