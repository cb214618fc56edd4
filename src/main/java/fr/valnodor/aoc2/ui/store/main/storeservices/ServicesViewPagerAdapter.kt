/*
 * Supplies ServiceFolder pages to a RecyclerView-backed pager. Each page inflates
 * item_stores_services, hands the folder at its position to a StoresServiceThumbnailView, and
 * registers its holder as that view's click listener. A button click is then passed on to the
 * constructor listener as the folder's id. A null list counts as empty.
 */
package fr.valnodor.aoc2.ui.store.main.storeservices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.stores.remote.ServiceFolder
import fr.valnodor.aoc2.ui.custom.services.thumbnailservice.StoresServiceThumbnailView

class ServicesViewPagerAdapter(
    private val onStoresServicesViewPagerAdapterListener: OnStoresServicesViewPagerAdapterListener,
    private var storeServicesList: List<ServiceFolder>?
) : RecyclerView.Adapter<ServicesViewPagerAdapter.ServiceViewHolder>() {

    fun setItems(storeServicesList: List<ServiceFolder>?) {
        // Replaces only the stored reference; getItemCount and bind read the new list the next
        // time they are called.
        this.storeServicesList = storeServicesList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        // Passing false leaves attaching the view to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_stores_services, parent, false)
        return ServiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = storeServicesList?.size ?: 0

    inner class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        StoresServiceThumbnailView.StoresServiceThumbnailListener {

        /**
         * Throws when the inflated layout lacks this id.
         */
        private val storesServiceThumbnailView: StoresServiceThumbnailView = itemView.findViewById(R.id.store_service_custom_view)!!

        fun bind(position: Int) {
            // A null list or an out-of-range position leaves the view unchanged.
            storeServicesList?.getOrNull(position)?.let {
                storesServiceThumbnailView.setServiceDetailFolder(it)
                storesServiceThumbnailView.setServiceThumbnailListener(this)
            }
        }

        override fun onButtonClicked(serviceFolder: ServiceFolder) {
            // Only the folder's id reaches the listener.
            onStoresServicesViewPagerAdapterListener.onDiscoverServiceDetailsButtonClicked(serviceFolder.id)
        }

    }


    interface OnStoresServicesViewPagerAdapterListener {
        fun onDiscoverServiceDetailsButtonClicked(serviceId: String)
    }
}
