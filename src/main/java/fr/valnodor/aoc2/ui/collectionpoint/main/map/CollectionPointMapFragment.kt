/*
 * Shows collection points as lettered markers on a Google MapView and keeps the map's selection in
 * step with the host activity, to which it forwards every fragment lifecycle call. The GoogleMap
 * is requested asynchronously only after onPermissionChecked, and from onCreateView if that call
 * came before the MapView existed. onMapReady stores the map, installs custom info windows and
 * listeners, then tells the activity the map is ready. populateCollectionPoints rebuilds the
 * markers list and fits the camera to them, and onSelectedCollectionPointChanged picks a marker
 * from that list, shows a red pin and centres on it. Closing the info window restores the plain
 * icon and clears currentMarker.
 */
package fr.valnodor.aoc2.ui.collectionpoint.main.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.collectionpoint.local.CollectionPointListItem
import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint
import fr.valnodor.aoc2.databinding.FragmentCollectionPointMapBinding
import fr.valnodor.aoc2.ui.collectionpoint.main.CollectionPointFragmentListener
import fr.valnodor.aoc2.ui.collectionpoint.main.base.BaseCollectionPointFragment
import fr.valnodor.aoc2.ui.custom.drawablewithtext.DrawableText
import fr.valnodor.aoc2.ui.custom.map.MapWrapperLayout
import fr.valnodor.aoc2.ui.custom.storepopin.CollectionPointItemCustomView
import fr.valnodor.aoc2.ui.custom.storepopin.CollectionPointViewType
import fr.valnodor.aoc2.ui.custom.storepopin.PackStationItemCustomView
import fr.valnodor.aoc2.utils.CollectionUtils
import org.koin.android.compat.ViewModelCompat

class CollectionPointMapFragment :
    BaseCollectionPointFragment<CollectionPointMapFragmentViewModelImpl>(),
    GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowCloseListener, GoogleMap.OnMapClickListener, OnMapReadyCallback {

    private lateinit var binding : FragmentCollectionPointMapBinding
    /**
     * Set when onPermissionChecked runs before onCreateView has created the MapView, so that
     * onCreateView requests the map later.
     */
    private var mapNotInitializedYet = false
    /**
     * Null until the first onCreateView, so the forwarded lifecycle calls below do nothing before
     * then.
     */
    private var mapView : MapView? = null
    private lateinit var collectionPointFragmentListener: CollectionPointFragmentListener
    /**
     * Marker shown with the red pin and info window; reset to null when its window closes or the
     * markers are rebuilt.
     */
    private var currentMarker : Marker? = null
    /**
     * Null until onMapReady; until then populateCollectionPoints adds no markers and moves no
     * camera.
     */
    private var googleMap : GoogleMap? = null
    /**
     * Root view size, which stays 0 until the first global layout has run;
     * populateCollectionPoints passes it to newLatLngBounds.
     */
    private var viewHeight = 0
    private var viewWidth = 0
    private var bounds : LatLngBounds? = null
    /**
     * Inflated again on every getInfoWindow call from the type of the marker's collection point.
     */
    private var infoWindow: ViewGroup? = null
    /**
     * Mirrors the markers on the map; each tag is the LocalCollectionPoint that selection looks up
     * by id.
     */
    private val markers: ArrayList<Marker> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelCompat.getViewModel(this, CollectionPointMapFragmentViewModelImpl::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_collection_point_map, container, false)
        val view = binding.root
        searchCollectionPointContainer = view.findViewById(R.id.cl_search_collection_point_container)
        oopsContainer = view.findViewById(R.id.cl_oops_container)

        // A view created again after an earlier one releases that earlier MapView before the field
        // points at the new one.
        mapView?.onDestroy()
        mapView = binding.collectionPointMapView
        // Passes the saved state to the MapView's onCreate and resumes it at once, since the
        // fragment's own onResume may already have run.
        binding.collectionPointMapView.onCreate(savedInstanceState)
        binding.collectionPointMapView.onResume()

        // The permission check came before this view existed, so the map request deferred in
        // onPermissionChecked is made now.
        if (mapNotInitializedYet) {
            initMapView()
        }
        getViewSize(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.onViewReady()

        // The host activity must implement CollectionPointFragmentListener, or this cast throws
        // ClassCastException.
        collectionPointFragmentListener = activity as CollectionPointFragmentListener
        setCollectionPointViewModel(collectionPointFragmentListener.collectionPointViewModel)
        setObservers()
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Initialises the Maps SDK before onCreateView inflates the MapView.
        MapsInitializer.initialize(context)
    }

    /**
     * Requests the map now if the MapView exists, otherwise leaves a flag for onCreateView.
     */
    override fun onPermissionChecked() {
        if (mapView != null) {
            initMapView()
        } else {
            mapNotInitializedYet = true
        }
    }

    /**
     * Every marker carries a LocalCollectionPoint tag set in addMarkerToMap. Returning false keeps
     * the map's default click handling, which centres the marker and opens its info window.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        marker?.let {
            val collectionPoint = it.tag as LocalCollectionPoint
            collectionPointFragmentListener.onCollectionPointItemClicked(collectionPoint)
        }
        return false
    }

    /**
     * Keeps currentMarker when its id already equals collectionPointName, otherwise scans markers
     * for the first tag with that id.
     */
    override fun onSelectedCollectionPointChanged(collectionPointName: String?) {
        if (currentMarker == null || (currentMarker?.tag as LocalCollectionPoint?)?.id != collectionPointName) {
            for (marker in markers) {
                val localCollectionPoint = marker.tag as LocalCollectionPoint?
                if (localCollectionPoint != null && localCollectionPoint.id == collectionPointName) {
                    currentMarker = marker
                    break
                }
            }
        }

        // Redraws the selected marker as a red pin that carries the point's letter.
        currentMarker?.let {
            val localCollectionPoint = it.tag as LocalCollectionPoint?

            val bitmap = context?.let { context ->
                        DrawableText(R.drawable.ic_pin_red, localCollectionPoint?.letter).toBitmap(requireContext())

            }
            val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap!!)
            it.apply {
                setIcon(bitmapDescriptor)
                googleMap?.let { map ->
                    map.setOnCameraMoveListener(null)
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(it.position, 15f))
                    // Once centred, shift the camera slightly north and zoom in; the info window is hidden on the next user move
                    map.setOnCameraIdleListener {
                        // This inner listener replaces the outer one, so the nudge and zoom run on
                        // the first idle only. The next idle, after the animation, installs the
                        // hide-on-move listener.
                        map.setOnCameraIdleListener {
                            map.setOnCameraMoveListener { if (it.isInfoWindowShown) it.hideInfoWindow() }
                        }
                        // Example: a marker at latitude 48.8566 gives a target of 48.8580 at zoom
                        // 17, with bearing reset to 0.
                        val idleCameraPosition = CameraPosition.Builder()
                            .target(LatLng(it.position.latitude + 0.0014, it.position.longitude))
                            .zoom(17f)
                            .bearing(0f).build()
                        map.animateCamera(CameraUpdateFactory.newCameraPosition(idleCameraPosition))
                    }
                    // Opening the window calls the adapter's getInfoWindow from onMapReady.
                    this.showInfoWindow()
                }
            }
        }
    }

    /**
     * Puts back the default DrawableText icon with the same letter. Clearing currentMarker makes
     * the next selection scan markers again.
     */
    override fun onInfoWindowClose(marker: Marker) {
        val localCollectionPoint = marker?.tag as LocalCollectionPoint
        marker?.setIcon(BitmapDescriptorFactory.fromBitmap(context?.let { DrawableText(text = localCollectionPoint.letter).toBitmap(it) }!!))
        currentMarker = null
    }

    /**
     * A tap on empty map leaves closing the selection to the activity.
     */
    override fun onMapClick(latLng: LatLng) {
        collectionPointFragmentListener.onMarkerClosed()
    }

    private fun initMapView() {
        mapView?.getMapAsync(this)
    }

    /**
     * Inflates with a null parent because the map draws the window from the returned view.
     */
    private fun buildInfoWindowView(collectionPointListItemType : CollectionPointListItem.Type) {
        infoWindow = if (collectionPointListItemType == CollectionPointListItem.Type.PACKSTATION_POINT) {
            layoutInflater.inflate(R.layout.packstation_infowindow_layout, null) as ViewGroup
        } else {
            layoutInflater.inflate(R.layout.relay_point_infowindow_layout, null) as ViewGroup
        }
    }

    /**
     * The listener removes itself after the first layout, so the size is recorded only once.
     */
    private fun getViewSize(view : View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewWidth = view.measuredWidth
                    viewHeight = view.measuredHeight
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        )
    }

    /**
     * A non-empty list replaces all markers and fits the camera to them, while an empty list only
     * shows the oops message. Points without a location get no marker and are left out of the
     * bounds.
     */
    override fun populateCollectionPoints(collectionPoints: List<LocalCollectionPoint>) {
        super.populateCollectionPoints(collectionPoints)

        if (CollectionUtils.isNotEmpty(collectionPoints)) {
            googleMap?.let { map ->

                showOopsMessage(false)
                // map.clear() removes the markers from the map, so the list and currentMarker are
                // reset as well to avoid pointing at removed markers.
                map.clear()
                markers.clear()
                currentMarker = null

                showSearchMessage(false)

                val builder = LatLngBounds.Builder()
                var hasLocation = false
                for (collectionPoint: LocalCollectionPoint in collectionPoints) {
                    val location = collectionPoint.location

                    location?.let {
                        builder.include(it)
                        hasLocation = true
                        addMarkerToMap(location, collectionPoint)
                    }
                }

                // LatLngBounds.Builder.build() needs at least one included point, so the camera
                // moves only when at least one collection point has a location.
                if (!hasLocation) return@let
                bounds = builder.build()
                val padding = resources.getDimensionPixelSize(R.dimen.map_padding)
                // The size overload takes the root view size measured in getViewSize rather than
                // the map's own layout, and inset by the map_padding dimension.
                val cu = CameraUpdateFactory.newLatLngBounds(bounds!!, viewWidth, viewHeight, padding)
                map.moveCamera(cu)
            }
        } else {
            showOopsMessage(true)
        }
    }

    /**
     * Tags the marker with its collection point so that the click, selection and info window code
     * can read it back.
     */
    private fun addMarkerToMap(location: LatLng, collectionPoint: LocalCollectionPoint) {
        val markerBitmap = context?.let { context ->
            DrawableText(text = collectionPoint.letter).toBitmap(context)
        }
        val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(markerBitmap!!)
        val marker = googleMap?.addMarker(MarkerOptions().position(location).icon(bitmapDescriptor))
        marker?.let {
            marker.tag = collectionPoint
            markers.add(it)
        }
    }

    /**
     * Returns without setup if the fragment has no view by the time the map arrives.
     */
    override fun onMapReady(map: GoogleMap) {
        val rootView = view ?: return
        // MapWrapperLayout gets the map and a bottom offset taken from a dimension resource.
        val bottomOffset = requireContext().resources.getDimensionPixelSize(R.dimen.bottom_margin_map_wrapper)
        (rootView.findViewById<MapWrapperLayout>(R.id.map_relative_layout) as MapWrapperLayout).init(map, bottomOffset)
        googleMap = map
        map?.let {
            it.uiSettings?.isMapToolbarEnabled = false
            it.uiSettings.isMyLocationButtonEnabled = false

            it.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                // Builds a packstation layout for PACKSTATION_POINT and a relay point layout for
                // every other type, each filled in with the marker's point.
                override fun getInfoWindow(marker: Marker): View {
                    val collectionPoint: LocalCollectionPoint = marker.tag as LocalCollectionPoint
                    if (collectionPoint.type == CollectionPointListItem.Type.PACKSTATION_POINT) {
                        buildInfoWindowView(CollectionPointListItem.Type.PACKSTATION_POINT)
                        val packStationItemCustomView: View = infoWindow!!.findViewById(R.id.packstation_info_window)!!
                        (packStationItemCustomView as PackStationItemCustomView).setData(collectionPoint, CollectionPointViewType.MAP)
                    } else {
                        buildInfoWindowView(CollectionPointListItem.Type.RELAY_POINT)
                        val relayPointItemCustomView: View = infoWindow!!.findViewById(R.id.relay_point_info_window)!!
                        (relayPointItemCustomView as CollectionPointItemCustomView).setData(collectionPoint, null, CollectionPointViewType.MAP)
                    }

                    // Registers the marker and its window with the wrapper layout, which draws
                    // that window over the map.
                    view!!.findViewById<MapWrapperLayout>(R.id.map_relative_layout)!!.setMarkerWithInfoWindow(marker, infoWindow)
                    return infoWindow!!
                }

                // The map asks for contents only when getInfoWindow returns null, which this
                // adapter does not do.
                override fun getInfoContents(marker: Marker): View? {
                    return null
                }
            })

            it.setOnMarkerClickListener(this)
            it.setOnInfoWindowCloseListener(this)
            it.setOnMapClickListener(this)
            // The activity is notified only after all listeners are in place.
            collectionPointFragmentListener.onMapViewReady()
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance() = CollectionPointMapFragment()
    }
}
