/*
 * Hosts a three-page store screen (map, list and services) in a tabbed ViewPager, together with a
 * place search bar, a suggestion list and network location updates. Most control runs through
 * StoreActivityViewModelImpl: UI and fragment callbacks are forwarded to it, and it drives the
 * screen back through LiveData observers. Those observers switch pages, feed suggestions, toggle
 * waiting in the map and list fragments and animate the layout between a still and a searching
 * constraint set. The params JSON string picks the page in onCreate and onResume, onNewIntent
 * replaces it from the intent, and onPause overwrites it with the current page index. Location
 * updates follow the lifecycle: onResume checks permission, the view model's waitGps value
 * triggers registration, and onPause removes updates.
 */
package fr.valnodor.aoc2.ui.store.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.capgemini.permissionmanager.PermissionDesc
import com.capgemini.permissionmanager.PermissionMandatory
import com.capgemini.permissionmanager.PermissionManager
import com.google.android.gms.maps.model.Marker
import com.google.android.libraries.places.api.Places
import com.google.gson.Gson
import com.google.gson.JsonParser
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.stores.local.LocalStore
import fr.valnodor.aoc2.databinding.ActivityStoreBinding
import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivity
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreActions
import fr.valnodor.aoc2.ui.custom.dialog.CustomDialog
import fr.valnodor.aoc2.ui.store.main.storemap.StoreMapFragment
import fr.valnodor.aoc2.ui.store.main.storeservices.StoreServicesFragmentImpl
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.GoogleMapUtils
import kotlinx.android.synthetic.main.activity_store.*
import org.koin.android.compat.ViewModelCompat

/**
 * View of Store activity.
 * It displays map and list of stores. It can also start as services list.
 *
 * @property activityStoreBinding data binding object
 * @property storeTabsPagerAdapter tab adapter
 * @property locationManager location manager
 * @property placesSuggestionAdapter recycler view adapter
 */
class StoreActivity : BaseBottomNavigationActivity<StoreActivityViewModelImpl>(),
        PermissionManager.OnPermissionListener,
        LocationListener,
        StoreListener,
        StoreMapFragment.OnStoreMapFragmentListener,
        StoreServicesFragmentImpl.OnStoreServicesFragmentListener,
        BaseStoreActions,
        ViewPager.OnPageChangeListener,
        PermissionManager.OnGoToSettingsListener,
        CustomDialog.OnCustomDialogListener {

    /**
     * Inflated in onCreate; its root becomes the content view and its viewModel variable is bound
     * to the same view model the observers use.
     */
    private lateinit var activityStoreBinding: ActivityStoreBinding
    /**
     * Its pages are addressed by MAP_INDEX, LIST_INDEX and SERVICES_INDEX, and getItem on it is
     * used to call methods directly on the map and list fragments.
     */
    private lateinit var storeTabsPagerAdapter: StoreTabsPagerAdapter
    private lateinit var locationManager: LocationManager
    /**
     * Created in onCreate with no items; the predictionList observer fills it through a safe call.
     */
    private var placesSuggestionAdapter: PlacesSuggestionAdapter? = null
    /**
     * Guards registerToLocationProvider so requestLocationUpdates is not repeated while
     * registered; it is cleared on pause, on unregister and before each true waitGps value.
     */
    private var isRegistered = false
    /**
     * Stays 0 until read from resources in onCreate and is used as the ChangeBounds duration for
     * both layout animations.
     */
    private var animationDuration = 0L

    companion object {
        private const val TAG: String = "StoreActivity"
        /**
         * These indexes must match the page order of StoreTabsPagerAdapter, since pages and
         * fragments are selected by them.
         */
        private const val MAP_INDEX = 0
        private const val LIST_INDEX = 1
        private const val SERVICES_INDEX = 2
        /**
         * Passed to requestLocationUpdates as the minimum distance in metres (50) and the minimum
         * interval in milliseconds (30000) between network location updates.
         */
        private const val MIN_DISTANCE: Long = 50
        private const val MIN_TIME: Long = 30000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Default tracking for the map page; the params branch below replaces it for the services
        // and list pages.
        trackingParams = TrackingParams("map", "store locator")
        activityStoreBinding = ActivityStoreBinding.inflate(layoutInflater)
        setContentView(activityStoreBinding.root)
        toolbarShowStartIcon(false)
        storeTabsPagerAdapter = StoreTabsPagerAdapter(this, supportFragmentManager, 1)
        store_pager.adapter = storeTabsPagerAdapter
        // select the page requested in the params
        if (params != null) {
            // params must be a JSON object holding a string storeType; a storeType matching none
            // of the three cases leaves the pager on its default page.
            val jsonParams = JsonParser().parse(params).asJsonObject
            when (jsonParams["storeType"].asString) {
                "store_service" -> {
                    store_pager.currentItem = SERVICES_INDEX
                    trackingParams = TrackingParams("services", "services in store")
                }
                "store_map" -> store_pager.currentItem = MAP_INDEX
                "store_list" -> {
                    store_pager.currentItem = LIST_INDEX
                    trackingParams = TrackingParams("list", "store locator")
                }
            }
        }
        // With three pages, a limit of 2 keeps every other page alive whichever page is shown, so
        // the map and list fragments stay available for the calls made on them.
        store_pager.offscreenPageLimit = 2
        store_pager.addOnPageChangeListener(this)
        tab_layout.setupWithViewPager(store_pager)
        // The view model must exist before bindCoordinator, the binding, the search bar listener
        // and setObservers below use it.
        viewModel = ViewModelCompat.getViewModel(this, StoreActivityViewModelImpl::class.java)

        bindCoordinator(viewModel)
        activityStoreBinding.viewModel = viewModel
        sv_search_bar.setSearchBarListener(viewModel)
        // Starts without items; predictionList later supplies them.
        placesSuggestionAdapter = PlacesSuggestionAdapter(null, viewModel)
        rv_places_suggestions.adapter = placesSuggestionAdapter
        rv_places_suggestions.layoutManager = LinearLayoutManager(this)
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Sends whichever tracking params the storeType branch left in place.
        trackRealtimeNavigationEvent(trackingParams)
        // observe
        setObservers()
        // set listeners
        setListeners()
        setToolbarTitleKey(R.string.header_pages_storeLocator_title)
        configureBottomNavigation(sa.valnodor.sephorasa.R.id.av_store_bottom_menu_item)
        // When the key is empty the screen only logs the error, and Places setup, viewReady, the
        // view model's onViewReady, permission manager creation and the animation duration are all
        // skipped.
        val places = GoogleMapUtils.getGoogleMapKey()
        if (places.isEmpty()) {
            Aoc2Log.e(TAG, "No key")
        } else {

            // Create new Places client instance
            if (!Places.isInitialized()) {
                Places.initializeWithNewPlacesApiEnabled(applicationContext, places)
            }

            val placesClient = Places.createClient(this)
            // on view ready event
            viewReady()
            // The Places client is handed to the view model together with this activity.
            viewModel.onViewReady(this, placesClient)
            initPermissionManager()
            animationDuration = resources.getInteger(R.integer.animation_duration_medium).toLong()

            // Send track event
            viewModel.trackFbaTreeStructureScreen(store_pager.currentItem)
        }
    }

    /**
     * Back button click listener: delegated to the view model.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed(this)
    }

    /**
     * Initialize the permission manager with localization rights requests
     */
    private fun initPermissionManager() {
        // Coarse and fine location are both requested as optional with a go-to-settings path,
        // sharing one explanation text.
        val coarsePermission = PermissionDesc(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, PermissionMandatory.OPTIONAL_WITH_GO_TO_SETTINGS,
                R.string.cart_cc_error_localisation_text
        )
        val finePermission = PermissionDesc(
                android.Manifest.permission.ACCESS_FINE_LOCATION, PermissionMandatory.OPTIONAL_WITH_GO_TO_SETTINGS,
                R.string.cart_cc_error_localisation_text
        )

        // Every listener points back at this activity, so results arrive in onPermissionResult,
        // onPermissionNotGranted and showGoToAppSettingsPopIn.
        permissionManager = PermissionManager.Builder(this)
                .addPermissions(coarsePermission, finePermission)
                .setOnPermissionListener(this)
                .setOnGoToSettingsListener(this)
                .setOpenSettingsButton(R.string.modal_permission_localisation_cta)
                .setOpenSettingsMessage(R.string.cart_cc_error_localisation_text)
                .setOpenSettingsTitle(R.string.modal_permission_localisation_title)
                .build()
    }

    /**
     * Set observers:
     * - waitGPS: start registering to location provider.
     * - predictionList: populate recycler view.
     */
    override fun setObservers() {
        super.setObservers()
        viewModel.waitGps.observe(
                this,
                Observer<Boolean> { waitGps ->
                    if (waitGps) {
                        // Clearing the flag first makes every true value issue a fresh
                        // requestLocationUpdates, even if the activity was already registered.
                        isRegistered = false
                        registerToLocationProvider()
                    }
                }
        )
        viewModel.predictionList.observe(
                this,
                Observer { predictionsList ->
                    when (predictionsList) {
                        // A null list leaves the previous suggestions in the adapter.
                        null -> Unit
                        else -> {
                            placesSuggestionAdapter?.run {
                                setItems(predictionsList)
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
        )
        viewModel.refreshCurrentLocation.observe(
                this,
                Observer<Boolean> { refresh ->
                    if (refresh) {
                        // When the view model asks for a refresh, the search bar shows the
                        // localized "my position" label instead of an address.
                        sv_search_bar.setText(resources.getString(R.string.cart_cc_my_position))
                    }
                }
        )

        // handle animation
        viewModel.showSearchSuggestionsPanel.observe(
                this,
                Observer<Boolean> { suggestions ->
                    when (suggestions) {
                        // True switches to the searching layout and false switches back to the
                        // still layout, which also hides the keyboard.
                        true -> {
                            animateLayoutToSearch()
                        }
                        false -> {
                            animateLayoutToStill()
                        }
                    }
                }
        )

        // update search bar text
        viewModel.searchText.observe(
                this,
                Observer<String> { searchText -> sv_search_bar.setText(searchText) }
        )

        // A null page falls back to the map page.
        viewModel.currentPage.observe(
                this,
                Observer<Int?> { currentPage -> store_pager.currentItem = currentPage ?: MAP_INDEX }
        )

        // Only the map and list fragments show the wait state; the services page is not told.
        viewModel.showWaitInFragments.observe(
                this,
                Observer<Boolean> { showWait ->
                    storeTabsPagerAdapter.getItem(MAP_INDEX).showWaitInFragment(showWait)
                    storeTabsPagerAdapter.getItem(LIST_INDEX).showWaitInFragment(showWait)
                }
        )

    }

    override fun onStoreClicked(store: LocalStore) {
        viewModel.onStoreClicked(store)
    }

    override fun onMoreClicked() {
        viewModel.onMoreClicked()
        // Advise store map fragment to allow more values
        storeTabsPagerAdapter.getItem(MAP_INDEX).onLoadMoreClicked()
    }

    override fun onInfoWindowClick(tag: Any) {
        // The tag must be a LocalStore; any other tag type throws a ClassCastException here.
        viewModel.onInfoWindowClick(tag as LocalStore)
    }

    override fun onInfoWindowGoThereBtnClicked(marker: Marker) {
        // Expects the marker tag to be a LocalStore, as in onInfoWindowClick.
        viewModel.onInfoWindowGoThereBtnClicked(this, marker.tag as LocalStore)
    }

    override fun updateAddress(address: String) {
        sv_search_bar.setText(address)
    }

    /**
     * Start animation from still mode to search mode.
     * Keyboard needs to be shown and the search suggestions have to be slide in.
     */
    private fun animateLayoutToSearch() {
        // Start animation
        val constraintLayout = cl_store_activity_content
        // Create a ConstraintSet and clone the current layout.
        val constraintSet = ConstraintSet().apply {
            // The constraints come from a second layout file, so its view ids must match those of
            // activity_store for applyTo to move the views.
            clone(this@StoreActivity, R.layout.activity_store_searching)
        }
        // Use ChangeBounds for animating the position and size changes.
        ChangeBounds().apply {
            duration = animationDuration
        }.also { transition -> TransitionManager.beginDelayedTransition(constraintLayout, transition) }
        // Bind the constraints to the layout.
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Start animation from search mode to still mode.
     * Keyboard needs to be hidden and the search suggestions have to be slide out.
     */
    private fun animateLayoutToStill() {
        // Start animation
        val constraintLayout = cl_store_activity_content
        // Create a ConstraintSet and clone the current layout.
        val constraintSet = ConstraintSet().apply {
            // Cloning activity_store restores the original constraints, reversing
            // animateLayoutToSearch.
            clone(this@StoreActivity, R.layout.activity_store)
        }
        // Use ChangeBounds for animating the position and size changes.
        ChangeBounds().apply {
            duration = animationDuration
        }.also { transition -> TransitionManager.beginDelayedTransition(constraintLayout, transition) }
        // Bind the constraints to the layout.
        constraintSet.applyTo(constraintLayout)
        // reset fields
        showKeyboard(false)
        // Dropping focus together with hiding the keyboard leaves the search bar inactive in still
        // mode.
        sv_search_bar.focus(false)
    }

    /**
     * Track state of location permission.
     * If granted register to location information.
     */
    override fun onResume() {
        super.onResume()
        when {
            // Without permission it asks again, otherwise the view model is told permissions are
            // checked, which can lead to waitGps and registration.
            !isLocationPermissionGranted() -> {
                permissionManager.askForPermissionsIfNotGranted()
            }
            else -> viewModel.onPermissionsChecked()
        }
        // Both fragments are notified whatever the permission outcome.
        storeTabsPagerAdapter.getItem(MAP_INDEX).onPermissionChecked()
        storeTabsPagerAdapter.getItem(LIST_INDEX).onPermissionChecked()
        // select the page requested in the params
        if (params != null) {
            // Same page selection as onCreate, but it does not change trackingParams.
            val jsonParams = JsonParser().parse(params).asJsonObject
            when (jsonParams["storeType"].asString) {
                "store_service" -> {
                    store_pager.currentItem = SERVICES_INDEX
                }
                "store_map" -> store_pager.currentItem = MAP_INDEX
                "store_list" -> {
                    store_pager.currentItem = LIST_INDEX
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            // The new extra replaces params, so the following onResume selects the page it asks
            // for.
            params = intent.getStringExtra("key:data")
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Do nothing
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Do nothing
    }

    override fun onPageSelected(position: Int) {
        // Swipes and tab taps report the page to the view model, which keeps currentPage in step
        // with the pager.
        viewModel.setCurrentPage(position)
    }

    /**
     * Open the service departments fragment with the service given
     */
    override fun goToServiceDetailsId(serviceId: String) {
        viewModel.goToServiceDetailsId(serviceId)
    }

    /**
     * Location has changed.
     */
    override fun onLocationChanged(location: Location) {
        // Each network update is passed on with this activity as context.
        viewModel.updateLocation(this, location)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Returns true when the permission manager owns the request code; other codes go to the
        // base implementation.
        if (permissionManager.onRequestPermissionsResult(
                        requestCode,
                        permissions,
                        grantResults
                )) {
            //the event was handled by permission Manager
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onProviderEnabled(provider: String) {
        // Do nothing
    }

    override fun onProviderDisabled(provider: String) {
        // Do nothing
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        // Do nothing
    }

    override fun onPermissionResult(permissions: Array<out String>, results: IntArray) {
        Aoc2Log.d(TAG, "Permission may have changed")
        // Reported as a change on every result, without checking whether access was granted.
        trackLocationPermissionChanged(true)
    }

    override fun onPermissionNotGranted() {
        // Without permission, both the map and list fragments show their search message instead of
        // nearby stores.
        storeTabsPagerAdapter.getItem(MAP_INDEX).showSearchMessage(true)
        storeTabsPagerAdapter.getItem(LIST_INDEX).showSearchMessage(true)
    }

    /**
     * Killer rule: unregister from location when onPause, if rotation the activity is reloaded,
     * so we unregister and register then.
     */
    override fun onPause() {
        super.onPause()
        // Updates stop on every pause, including rotation, and resume through waitGps after
        // onResume.
        unregisterFromLocationProvider()
        isRegistered = false
        // save the current page position
        val params = HashMap<String, Any>()
        // Saves the page as an integer index, for example 1 for the list page.
        params["storeType"] = store_pager.currentItem
        this.params = Gson().toJson(params)
    }

    /**
     * No store is preselected on this screen.
     */
    override fun getCurrentSelectedStoreId() = null

    /**
     * This screen is never treated as opened from checkout.
     */
    override fun isLaunchedFromCheckout() = false

    /**
     * Register to location provider if not already registered.
     */
    private fun registerToLocationProvider() {
        if (!isRegistered) {
            // Only the network provider is used, with the 30000 ms and 50 m limits from the
            // companion object.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    MIN_TIME,
                    MIN_DISTANCE.toFloat(), this)
            isRegistered = true
        }
    }

    /**
     * Unregister from location provider.
     */
    private fun unregisterFromLocationProvider() {
        // Removes every update request registered with this activity as listener.
        locationManager.removeUpdates(this)
        isRegistered = false
    }

    /**
     * Show a custom dialog to redirect the user to the settings to update location status
     */
    override fun showGoToAppSettingsPopIn(activity: Activity, permission: String) {
        // This activity is the dialog listener, so the action button leads to
        // onCustomDialogActionButtonClicked.
        CustomDialog(activity).apply {
            setOnCustomDialogListener(this@StoreActivity)
        }.also { dialog ->
            dialog.showDialog(activity,
                    permissionManager.getOpenSettingsDialogTitleString(permission),
                    permissionManager.getOpenSettingsDialogMessageString(permission),
                    permissionManager.getOpenSettingsDialogButtonString(permission))
        }
    }

    /**
     * Positive action on custom dialog: go to App settings.
     */
    override fun onCustomDialogActionButtonClicked() {
        // Opens the app settings, where the user can grant location access.
        permissionManager.goToAppSettings()
    }

    /**
     * Cancelling simply closes the dialog; permission is asked again on the next onResume.
     */
    override fun onCustomDialogCanceled() {
        // Do nothing
    }
}
