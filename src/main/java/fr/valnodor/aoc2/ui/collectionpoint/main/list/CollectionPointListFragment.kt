/*
 * Shows collection points as a vertical list inside a host activity that must implement
 * CollectionPointFragmentListener. The fragment gets its own view model in onCreate and inflates
 * the layout in onCreateView. In onViewCreated it takes the shared view model from the activity,
 * builds the adapter and divider, then tells the activity the list is ready. Item clicks go back
 * to the activity. Selection changes update the adapter and scroll to the matching row. New data
 * is rebuilt into rows that start with a title row.
 */
package fr.valnodor.aoc2.ui.collectionpoint.main.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.collectionpoint.local.CollectionPointListItem
import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint
import fr.valnodor.aoc2.databinding.FragmentCollectionPointListBinding
import fr.valnodor.aoc2.ui.collectionpoint.main.CollectionPointFragmentListener
import fr.valnodor.aoc2.ui.collectionpoint.main.base.BaseCollectionPointFragment
import org.koin.android.compat.ViewModelCompat

class CollectionPointListFragment :
    BaseCollectionPointFragment<CollectionPointListFragmentViewModelImpl>(),
    CollectionPointListAdapter.OnCollectionPointListListener {

    private lateinit var binding: FragmentCollectionPointListBinding
    private lateinit var collectionPointFragmentListener: CollectionPointFragmentListener
    /**
     * Stays null until onViewCreated, so setItemList and selection calls made through adapter?.
     * before then are skipped silently.
     */
    private var adapter: CollectionPointListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelCompat.getViewModel(this, CollectionPointListFragmentViewModelImpl::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_collection_point_list,
            container,
            false
        )

        binding.run {
            // Both containers are assigned before the root is returned, so they are set by the
            // time onViewCreated and the message toggles run.
            searchCollectionPointContainer =
                root.findViewById(R.id.cl_search_collection_point_container)
            oopsContainer = root.findViewById(R.id.cl_oops_container)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onViewReady()

        // The cast throws if the host activity does not implement CollectionPointFragmentListener,
        // so this fragment cannot live in any other activity.
        collectionPointFragmentListener = activity as CollectionPointFragmentListener
        setCollectionPointViewModel(collectionPointFragmentListener.collectionPointViewModel)

        setObservers()
        adapter = CollectionPointListAdapter(this, viewLifecycleOwner)

        binding.run {
            rvCollectionPointList.layoutManager = LinearLayoutManager(context)
            rvCollectionPointList.adapter = adapter
            context?.let {
                val divider = CollectionPointsListItemsDividerDecoration(it)
                rvCollectionPointList.addItemDecoration(divider)
            }
        }
        // Called last, once the RecyclerView has its adapter and divider, so the activity can
        // start pushing data.
        collectionPointFragmentListener.onListReady()
    }

    /**
     * Delegates to the companion factory, so it yields a new fragment rather than this instance.
     */
    fun newInstance() = Companion.newInstance()

    // region OnCollectionPointListListener
    override fun onCollectionPointItemClicked(collectionPoint: LocalCollectionPoint) {
        collectionPointFragmentListener.onCollectionPointItemClicked(collectionPoint)
    }
    // endregion

    override fun onSelectedCollectionPointChanged(collectionPointName: String?) {
        // The highlight is updated before scrolling, so the row scrolled into view already shows
        // the new selection.
        adapter?.setSelectedCollectionPoint(collectionPointName)
        scrollToElementIfAlreadyLoaded(collectionPointName)
    }

    override fun populateCollectionPoints(collectionPoints: List<LocalCollectionPoint>) {
        super.populateCollectionPoints(collectionPoints)

        val items = mutableListOf<CollectionPointListItem>()

        // The title row is always first and carries no point, so each point sits one position
        // after its index in collectionPoints.
        items.add(CollectionPointListItem(null, CollectionPointListItem.Type.TITLE))

        val pickupPoints = collectionPoints
        // On an empty list only the oops message is shown; the adapter keeps whatever items it had
        // before.
        if (pickupPoints.isNotEmpty()) {
            // Each row's type is the point's own type, which drives the view type and the divider
            // decision.
            items.addAll(pickupPoints.map { CollectionPointListItem(it, it.type) })
            showOopsMessage(false)
            showSearchMessage(false)
            adapter?.setItemList(items)
        } else {
            showOopsMessage(true)
        }

    }

    private fun scrollToElementIfAlreadyLoaded(selectedCollectionPointId: String?) {
        adapter?.getStorePositionById(selectedCollectionPointId)?.let {
            // -1 means no row matches the id, for example when the list has not been loaded yet,
            // so no scroll happens.
            if (it != -1) {
                binding.rvCollectionPointList.scrollToPosition(it)
            }
        }
    }

    companion object {
        fun newInstance() = CollectionPointListFragment()
    }
}
