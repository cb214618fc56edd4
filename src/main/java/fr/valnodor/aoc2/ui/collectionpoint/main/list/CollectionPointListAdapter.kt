/*
 * Shows a list of CollectionPointListItem in a RecyclerView as title rows, three kinds of point
 * rows sharing the relay_point_item layout, and packstation rows for any other type. Data arrives
 * through setItemList: the first call inserts everything, and later calls diff the new list
 * against the old one by collection point id. Selection is pushed through
 * setSelectedCollectionPoint into a LiveData that every point row observes with the given
 * lifecycleOwner, so visible rows react without being rebound. The expanded or collapsed state of
 * each point's opening hours lives in a map keyed by point id and shared by all holders, so it
 * survives view recycling, and clicks are forwarded to OnCollectionPointListListener.
 */
package fr.valnodor.aoc2.ui.collectionpoint.main.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.collectionpoint.local.CollectionPointListItem
import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint
import fr.valnodor.aoc2.ui.custom.storepopin.CollectionPointItemCustomView
import fr.valnodor.aoc2.ui.custom.storepopin.CollectionPointViewType
import fr.valnodor.aoc2.ui.custom.storepopin.PackStationItemCustomView

class CollectionPointListAdapter(
    private val onCollectionPointListListener: OnCollectionPointListListener,
    private val lifecycleOwner: LifecycleOwner,
    private var openingHoursDaysViewState : MutableMap<String?, CollectionPointItemCustomView.ViewState> = HashMap()
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Stays null until the first setItemList call, which lets that call tell a first load from an
     * update.
     */
    private var items: List<CollectionPointListItem>? = null
    /**
     * Holds the name of the selected point. Each bound row observes it, so changing it reaches
     * rows that are already on screen.
     */
    private val selectedCollectionPointName = MutableLiveData<String>()

    /**
     * Maps each type value to a layout and holder. Any value other than the four checked falls
     * through to a packstation row, and onBindViewHolder uses the same pairs for its casts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return if (viewType == CollectionPointListItem.Type.TITLE.value) {
            val view = layoutInflater.inflate(R.layout.collection_points_title, parent, false)
            TitleViewHolder(view)
        } else if (viewType == CollectionPointListItem.Type.RELAY_POINT.value) {
            val view = layoutInflater.inflate(R.layout.relay_point_item, parent, false)
            RelayPointViewHolder(view)
        } else if (viewType == CollectionPointListItem.Type.SAME_DAY_POINT.value) {
            val view = layoutInflater.inflate(R.layout.relay_point_item, parent, false)
            SameDayLockerPointViewHolder(view)
        } else if (viewType == CollectionPointListItem.Type.DHL_POINT.value) {
            val view = layoutInflater.inflate(R.layout.relay_point_item, parent, false)
            DhlPointViewHolder(view)
        } else {
            val view = layoutInflater.inflate(R.layout.packstation_point_item, parent, false)
            PackstationPointViewHolder(view)
        }
    }

    /**
     * On an update the diff matches rows by id. For example, old ids [A,B,C] and new ids [B,C,D]
     * yield a removal of A and an insertion of D, while B and C keep their views. items is
     * replaced before dispatchUpdatesTo because RecyclerView reads getItemCount and binds from the
     * new list once it is notified.
     */
    fun setItemList(newItems: List<CollectionPointListItem>) {
        if (items == null) {
            items = newItems
            notifyItemRangeInserted(0, newItems.size)
        } else {
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return items?.size ?: 0
                }

                override fun getNewListSize(): Int {
                    return newItems.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Rows whose point or id is null all count as the same item when compared with
                    // each other.
                    return items?.getOrNull(oldItemPosition)?.collectionPoint?.id == newItems[newItemPosition].collectionPoint?.id
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    // Because this always returns true, no change events are dispatched. A point
                    // that keeps its id but has new data is not rebound by this diff.
                    return true
                }
            }).also { result ->
                items = newItems
                result.dispatchUpdatesTo(this@CollectionPointListAdapter)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // RecyclerView only asks for positions below getItemCount, which is 0 while items is null.
        // The !! throws if an item's type is null.
        return items?.get(position)?.type!!.value
    }

    /**
     * Recomputes the view type and casts the holder to the class that onCreateViewHolder made for
     * that type. The branch order differs from onCreateViewHolder, but the type-to-holder pairs
     * are the same.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == CollectionPointListItem.Type.TITLE.value) {
            val titleViewHolder = holder as TitleViewHolder
            titleViewHolder.bind(position)
        } else if (itemViewType == CollectionPointListItem.Type.RELAY_POINT.value){
            val relayPointViewHolder = holder as RelayPointViewHolder
            relayPointViewHolder.bind(position)
        } else if (itemViewType == CollectionPointListItem.Type.DHL_POINT.value){
            val dhlPointViewHolder = holder as DhlPointViewHolder
            dhlPointViewHolder.bind(position)
        } else if (itemViewType == CollectionPointListItem.Type.SAME_DAY_POINT.value){
            val lockerPointViewHolder = holder as SameDayLockerPointViewHolder
            lockerPointViewHolder.bind(position)
        }else {
            val packstationPointViewHolder = holder as PackstationPointViewHolder
            packstationPointViewHolder.bind(position)
        }
    }


    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Setting LiveData.value must happen on the main thread. Every observing row then receives the
     * new name.
     */
    fun setSelectedCollectionPoint(collectionPointName: String?) {
        selectedCollectionPointName.value = collectionPointName
    }

    //get item position by store id, -1 if absent
    fun getStorePositionById(selectedCollectionPointName: String?): Int? {
        var index: Int? = null
        if (items != null) {
            index = items?.indexOfFirst { it.collectionPoint?.id == selectedCollectionPointName }
        }
        return index
    }

    /**
     * Title rows carry no data, so bind does nothing. The !! throws if a null view is passed.
     */
    class TitleViewHolder(itemView: View?) : ViewHolder(itemView!!) {
        fun bind(position: Int) {

        }
    }

    /**
     * Binds a point row from the current items list at bind time and routes callbacks from the
     * custom view back to the adapter's listener and shared state map.
     */
    inner class RelayPointViewHolder(itemView: View) : ViewHolder(itemView),
        CollectionPointItemCustomView.OnCollectionPointViewListener{
        var collectionPointItemCustomView: CollectionPointItemCustomView = itemView.findViewById(R.id.collection_item_view)!!
        var item: CollectionPointListItem? = null

        fun bind(position: Int) {
            item = items?.getOrNull(position)
            // Tags the custom view with the point id so the view can be identified later.
            collectionPointItemCustomView.tag = item?.collectionPoint?.id
            // The first time an id is seen its hours start collapsed. Later binds read the stored
            // state, so a recycled view shows the same expansion the user left.
            if (!openingHoursDaysViewState.containsKey(item?.collectionPoint?.id)) {
                openingHoursDaysViewState[item?.collectionPoint?.id] =
                    CollectionPointItemCustomView.ViewState.COLLAPSED
            }
            collectionPointItemCustomView.setData(
                item?.collectionPoint,
                openingHoursDaysViewState[item?.collectionPoint?.id],
                CollectionPointViewType.LIST
            )
            // Reassigned on every bind because the holder is reused for different positions.
            collectionPointItemCustomView.onCollectionPointViewListener = this

            collectionPointItemCustomView.setObservableSelectedCollectionPoint(
                lifecycleOwner,
                this@CollectionPointListAdapter.selectedCollectionPointName
            )
        }
        override fun onCollectionPointItemClicked(collectionPoint: LocalCollectionPoint) {
            onCollectionPointListListener.onCollectionPointItemClicked(collectionPoint)
        }

        /**
         * Called by the custom view when the user toggles the hours. The new state is stored under
         * the id the view reports.
         */
        override fun updateOpeningHoursDaysViewState(
            relayPointId: String?,
            state: CollectionPointItemCustomView.ViewState
        ) {
            openingHoursDaysViewState[relayPointId] = state
        }
    }

    /**
     * Follows the same binding and state handling as RelayPointViewHolder, including the shared
     * opening-hours map and selection observation.
     */
    inner class DhlPointViewHolder(itemView: View) : ViewHolder(itemView),
        CollectionPointItemCustomView.OnCollectionPointViewListener{
        var dhlPointItemCustomView: CollectionPointItemCustomView = itemView.findViewById(R.id.collection_item_view)!!
        var item: CollectionPointListItem? = null

        fun bind(position: Int) {
            item = items?.getOrNull(position)
            dhlPointItemCustomView.tag = item?.collectionPoint?.id
            if (!openingHoursDaysViewState.containsKey(item?.collectionPoint?.id)) {
                openingHoursDaysViewState[item?.collectionPoint?.id] =
                    CollectionPointItemCustomView.ViewState.COLLAPSED
            }
            dhlPointItemCustomView.setData(
                item?.collectionPoint,
                openingHoursDaysViewState[item?.collectionPoint?.id],
                CollectionPointViewType.LIST
            )
            dhlPointItemCustomView.onCollectionPointViewListener = this

            dhlPointItemCustomView.setObservableSelectedCollectionPoint(
                lifecycleOwner,
                this@CollectionPointListAdapter.selectedCollectionPointName
            )
        }
        override fun onCollectionPointItemClicked(collectionPoint: LocalCollectionPoint) {
            onCollectionPointListListener.onCollectionPointItemClicked(collectionPoint)
        }

        override fun updateOpeningHoursDaysViewState(
            relayPointId: String?,
            state: CollectionPointItemCustomView.ViewState
        ) {
            openingHoursDaysViewState[relayPointId] = state
        }
    }

    /**
     * Like RelayPointViewHolder, but it hides the opening-hours options and ignores state updates.
     * The collapsed default is still seeded, so setData receives a state from the map.
     */
    inner class SameDayLockerPointViewHolder(itemView: View) : ViewHolder(itemView),
        CollectionPointItemCustomView.OnCollectionPointViewListener{
        var lockerPointItemCustomView: CollectionPointItemCustomView = itemView.findViewById(R.id.collection_item_view)!!
        var item: CollectionPointListItem? = null

        fun bind(position: Int) {
            item = items?.getOrNull(position)
            lockerPointItemCustomView.tag = item?.collectionPoint?.id
            if (!openingHoursDaysViewState.containsKey(item?.collectionPoint?.id)) {
                openingHoursDaysViewState[item?.collectionPoint?.id] =
                    CollectionPointItemCustomView.ViewState.COLLAPSED
            }

            lockerPointItemCustomView.setShouldShowOpenHoursOptions(false)
            lockerPointItemCustomView.setData(
                item?.collectionPoint,
                openingHoursDaysViewState[item?.collectionPoint?.id],
                CollectionPointViewType.LIST
            )
            lockerPointItemCustomView.onCollectionPointViewListener = this


            lockerPointItemCustomView.setObservableSelectedCollectionPoint(
                lifecycleOwner,
                this@CollectionPointListAdapter.selectedCollectionPointName
            )
        }
        override fun onCollectionPointItemClicked(collectionPoint: LocalCollectionPoint) {
            onCollectionPointListListener.onCollectionPointItemClicked(collectionPoint)
        }

        override fun updateOpeningHoursDaysViewState(
            relayPointId: String?,
            state: CollectionPointItemCustomView.ViewState
        ) {
            // No-op: opening hours options are hidden for locker points
        }
    }

    /**
     * Binds a packstation row with no opening-hours state and no tag. It only observes the
     * selected name and forwards clicks.
     */
    inner class PackstationPointViewHolder(itemView: View) : ViewHolder(itemView),
        PackStationItemCustomView.OnCollectionPointViewListener{
        var packStationItemCustomView : PackStationItemCustomView = itemView.findViewById(R.id.packstation_item_view)!!
        var item: CollectionPointListItem? = null

        fun bind(position: Int) {
            item = items?.getOrNull(position)
            packStationItemCustomView.setData(item?.collectionPoint, CollectionPointViewType.LIST)
            packStationItemCustomView.onCollectionPointViewListener = this

            packStationItemCustomView.setObservableSelectedCollectionPoint(
                lifecycleOwner,
                this@CollectionPointListAdapter.selectedCollectionPointName
            )
        }

        override fun onCollectionPointItemClicked(collectionPoint: LocalCollectionPoint) {
            onCollectionPointListListener.onCollectionPointItemClicked(collectionPoint)
        }
    }

    /**
     * Implemented by the host to receive the LocalCollectionPoint behind a click on any point row.
     */
    interface OnCollectionPointListListener {
        fun onCollectionPointItemClicked(collectionPoint: LocalCollectionPoint)
    }
}
