/*
 * Each page is built in code, sized to fill the pager, and bound to the service at its position.
 * After release() the item count is 0 and a bind does nothing, because both the list and the
 * listener are read through null checks.
 */
package fr.valnodor.aoc2.ui.store.details

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.data.stores.remote.CServiceDetail
import fr.valnodor.aoc2.ui.custom.services.thumbnailservice.ServiceThumbnailView

/**
 * Pages of the store details' services: one ServiceThumbnailView a service, whose button goes to
 * the listener (the details' view model). release() drops the listener and the list.
 */
class ServiceThumbnailViewPager2Adapter(
    private var listener: ServiceThumbnailView.ServiceThumbnailListener?,
    private var services: List<CServiceDetail>?
) : RecyclerView.Adapter<ServiceThumbnailViewPager2Adapter.ServiceThumbnailViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceThumbnailViewHolder {
        val view = ServiceThumbnailView(parent.context)
        // ViewPager2 throws if its pages do not match the parent in both dimensions, so these
        // layout params are set before the holder is returned.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ServiceThumbnailViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServiceThumbnailViewHolder, position: Int) {
        // getOrNull skips a position past the end of the list (for example position 3 of a
        // three-item list) instead of throwing.
        services?.getOrNull(position)?.let {
            holder.view.setServiceDetail(it)
            // The listener is set on every bind, so a recycled view takes this adapter's current
            // listener.
            holder.view.setServiceThumbnailListener(listener)
        }
    }

    override fun getItemCount(): Int = services?.size ?: 0

    fun release() {
        listener = null
        services = null
    }

    class ServiceThumbnailViewHolder(val view: ServiceThumbnailView) : RecyclerView.ViewHolder(view)
}
