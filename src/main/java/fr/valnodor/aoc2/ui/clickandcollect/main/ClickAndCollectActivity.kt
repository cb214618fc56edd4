/*
 * Runs a click-and-collect store picker: a two-tab pager holding a store list and a store map, a
 * places search bar with a suggestion list, and device location handling. The view model drives
 * the screen through the LiveData streams observed in setObservers, and the activity forwards each
 * result to both fragments taken from the pager adapter. Location starts in onResume or on the
 * view model's waitGps signal through checkPermissionAndLocation, which either asks for
 * permissions, shows a location-disabled dialog or starts fused location updates. The first fix
 * after each request goes to the view model. The activity finishes with RESULT_OK once a store or
 * shipment is chosen.
 */
package fr.valnodor.aoc2.ui.clickandcollect.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.capgemini.permissionmanager.PermissionDesc
import com.capgemini.permissionmanager.PermissionManager
import com.capgemini.permissionmanager.PermissionMandatory
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.libraries.places.api.Places
import com.google.gson.JsonParser
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.network.NetworkStateViewModel
import fr.valnodor.aoc2.data.stores.local.LocalStore
import fr.valnodor.aoc2.databinding.ActivityClickAndCollectBinding
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivity
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreActions
import fr.valnodor.aoc2.ui.clickandcollect.OnSelectedStoreChangedListener
import fr.valnodor.aoc2.ui.clickandcollect.main.list.StoreOpenningHoursConsultationListener
import fr.valnodor.aoc2.ui.clickandcollect.main.map.ClickAndCollectMapFragment
import fr.valnodor.aoc2.ui.custom.dialog.CustomDialog
import fr.valnodor.aoc2.ui.store.main.PlacesSuggestionAdapter
import fr.valnodor.aoc2.ui.store.main.StoreListener
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.GoogleMapUtils
import fr.valnodor.aoc2.utils.StringUtils
import java.io.Serializable
import org.koin.android.compat.ViewModelCompat
import org.koin.java.KoinJavaComponent

/**
 * Implements the callback interfaces of the fragments, permission manager, dialogs and pager, so
 * each of them reports into this activity, which mostly hands the event to the view model.
 */
class ClickAndCollectActivity : BaseBottomButtonActivity<ClickAndCollectActivityViewModelImpl>(), PermissionManager.OnPermissionListener,
    LocationListener, StoreListener, ClickAndCollectMapFragment.OnClickAndCollectMapFragmentListener, OnStoreClickAndCollectListener,
    BaseStoreActions, PermissionManager.OnGoToSettingsListener, CustomDialog.OnCustomDialogListener,
    StoreOpenningHoursConsultationListener, ViewPager.OnPageChangeListener {

    /**
     * Keeps the location-disabled dialog from stacking on repeated checks. It is reset when a check
     * finds location enabled, when a dialog is cancelled and when its settings action is used.
     */
    private var settingsDialogAlreadyDisplayed = false

    lateinit var activityClickAndCollectBinding: ActivityClickAndCollectBinding
    private lateinit var placesSuggestionAdapter: PlacesSuggestionAdapter
    private lateinit var locationCallback: LocationCallback
    private lateinit var locationRequest: LocationRequest
    /**
     * Null until getLocationUpdates runs, so stopLocationUpdates before that does nothing through
     * the safe call.
     */
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null

    private var locationManager: LocationManager? = null
    /**
     * When non-null, the next dialog action opens this settings screen instead of the app settings
     * page. It is set only by the location-disabled dialog and cleared once used or cancelled.
     */
    private var settingAction: String? = null

    /**
     * Set by the waitGps observer and cleared by the location callback, so only one location per
     * request reaches the view model even though the periodic updates keep running.
     */
    private var updateLocationNeeded = false

    /**
     * Gates whether onLocationEnabled starts fused updates; true unless a saved state bundle
     * restores another value.
     */
    private var requestingLocationUpdates: Boolean = true

    /**
     * Both values come from the launchParamsReady observer and are served to the fragments through
     * isLaunchedFromCheckout and getCurrentSelectedStoreId.
     */
    private var isLaunchedFromCheckout: Boolean = false
    private var currentSelectedStoreId: String? = null

    /**
     * Created in initViewPager; every observer that reaches a fragment uses getItem on it, so it
     * must exist before setObservers runs.
     */
    private lateinit var clickAndCollectTabsPagerAdapter: ClickAndCollectTabsPagerAdapter

    /**
     * Builds the view and wires the view model. The pager is set up before the view model because
     * its tab choice only needs params, and observers later depend on the adapter. Without a
     * Google Maps key the method returns early, so observers, the permission manager and
     * onViewReady are all skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityClickAndCollectBinding = ActivityClickAndCollectBinding.inflate(layoutInflater)
        setContentView(activityClickAndCollectBinding.root)
        bottomBtn = activityClickAndCollectBinding.inBottomButton.btBottom
        setToolbarTitleKey(R.string.cart_cc_title)
        toolbarShowStartIcon(true)
        toolbarShowEndIcon(false)
        setBottomButtonText(R.string.cart_cc_submit)
        enableBottomButton(false)
        initViewPager()
        viewModel = ViewModelCompat.getViewModel(this, ClickAndCollectActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        activityClickAndCollectBinding.viewModel = viewModel
        activityClickAndCollectBinding.svSearchBar.setSearchBarListener(viewModel)
        placesSuggestionAdapter = PlacesSuggestionAdapter(null, viewModel)
        activityClickAndCollectBinding.rvPlacesSuggestions.adapter = placesSuggestionAdapter
        activityClickAndCollectBinding.rvPlacesSuggestions.layoutManager = LinearLayoutManager(this)
        networkStateViewModel = KoinJavaComponent.inject<NetworkStateViewModel>(NetworkStateViewModel::class.java).value
        // The initial enabled state is pushed to the view model before any observer is attached.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager != null) {
            viewModel.setLocationStatus(
                LocationManagerCompat.isLocationEnabled(
                    locationManager!!
                )
            )
        }
        val googleMapKey = GoogleMapUtils.getGoogleMapKey()
        if (!StringUtils.isFilled(googleMapKey)) {
            Aoc2Log.e(TAG, "No key")
            return
        }
        // Places may already be initialised by another screen in the same process, so it is only
        // initialised once.
        if (!Places.isInitialized()) {
            Places.initializeWithNewPlacesApiEnabled(applicationContext, googleMapKey)
        }
        setObservers()

        // The permission manager must be built before onViewReady, because the view model can emit
        // waitGps, whose observer checks permissions.
        val placesClient = Places.createClient(this)
        initPermissionManager()
        updateValuesFromBundle(savedInstanceState)
        viewModel.onViewReady(this, placesClient, params)
    }

    override fun setObservers() {
        super.setObservers()
        viewModel.launchParamsReady.observe(this, Observer {
            isLaunchedFromCheckout = it.isLaunchedFromCheckout
            currentSelectedStoreId = it.currentSelectedStoreId
        })
        // Only the map tab receives the geocoded search location; the list tab is not told here.
        viewModel.locationByAddressFromGoogleMapAPI.observe(this, Observer {
            if (it != null) {
                clickAndCollectTabsPagerAdapter.getItem(MAP_INDEX).searchLocationStores(it)
            }
        })
        viewModel.predictionList.observe(this, Observer {
            if (it != null) {
                placesSuggestionAdapter.items = it
                placesSuggestionAdapter.notifyDataSetChanged()
            }
        })
        // The search bar shows the localised current-position label and both tabs reload around
        // the device location; a false value is ignored.
        viewModel.refreshCurrentLocation.observe(this, Observer { isLocationEnabled ->
            if (isLocationEnabled) {
                activityClickAndCollectBinding.svSearchBar.setText(resources.getString(R.string.cart_cc_my_position))
                val mapFragment = clickAndCollectTabsPagerAdapter.getItem(MAP_INDEX)
                mapFragment.onRefreshCurrentLocation()
                val listFragment = clickAndCollectTabsPagerAdapter.getItem(LIST_INDEX)
                listFragment.onRefreshCurrentLocation()
            }
        })
        viewModel.showSearchSuggestionsPanel.observe(this, Observer {
            if (it) {
                animateLayoutToSearch()
            } else {
                animateLayoutToStill()
            }
        })
        // Both fragments are cast to OnSelectedStoreChangedListener; a null store passes a null id
        // so they can clear their selection.
        viewModel.notifySelectedStoreChanged.observe(this, Observer {
            (clickAndCollectTabsPagerAdapter.getItem(MAP_INDEX) as OnSelectedStoreChangedListener).onSelectedStoreChanged(it?.id)
            (clickAndCollectTabsPagerAdapter.getItem(LIST_INDEX) as OnSelectedStoreChangedListener).onSelectedStoreChanged(it?.id)
        })
        // Returns the store info to the caller under the "key:click_and_collect_store_info" extra
        // and closes the screen.
        viewModel.returnCurrentStoreStockInfo.observe(this, Observer {
            val intent = Intent()
            intent.putExtra("key:click_and_collect_store_info", it as Serializable?)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
        // A non-null value means the shipment was set, so the caller gets RESULT_OK with an empty
        // Intent.
        viewModel.isClickAndCollectStoreShipmentSet.observe(this, Observer {
            if (it != null) {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        })

        // The flag is raised before the check so that the next location callback is forwarded.
        // When the check fails (permission missing or location off) the view model is told there
        // is no user location.
        viewModel.waitGps.observe(this, Observer {
            if (it) {
                updateLocationNeeded = true
                val isPermissionCheckOk = checkPermissionAndLocation()
                if (!isPermissionCheckOk) {
                    viewModel.onNoUserLocation()
                }
            }
        })

        viewModel.showWait.observe(this, Observer {
            showWaitFromFragments(it)
        })

        viewModel.searchText.observe(this, Observer {
            activityClickAndCollectBinding.svSearchBar.setText(it)
        })

        // Moves the pager; onPageSelected then reports the position back through setCurrentPage.
        viewModel.currentPage.observe(this, Observer {
            activityClickAndCollectBinding.storePager.currentItem = it
        })

        viewModel.enableValidateButton.observe(this, Observer {
            enableBottomButton(it)
        })

        // The view model is this dialog's listener, unlike the settings dialogs, which report to
        // this activity.
        viewModel.showSaveAsFavoriteStoreDialog.observe(this, Observer {
            showSaveAsFavoriteStoreDialog()
        })

    }

    private fun showSaveAsFavoriteStoreDialog() {
        val customDialog = CustomDialog(this)
        customDialog.setOnCustomDialogListener(viewModel)
        val cancelMessage = resources.getString(R.string.storeLocator_add_selected_store_as_favorite_store_message_cancel)
        customDialog.setCancelableWithMessage(cancelMessage)
        val popInText = resources.getString(R.string.storeLocator_add_selected_store_as_favorite_store_message)
        val popInActionText = resources.getString(R.string.storeLocator_add_selected_store_as_favorite_store_message_confirm)
        customDialog.showDialog(this, null, popInText, popInActionText)
    }

    private fun showSearchMessage(serachMessage: Boolean) {
        clickAndCollectTabsPagerAdapter.getItem(MAP_INDEX).showSearchMessage(serachMessage)
        clickAndCollectTabsPagerAdapter.getItem(LIST_INDEX).showSearchMessage(serachMessage)
    }

    private fun showWaitFromFragments(showWait: Boolean) {
        clickAndCollectTabsPagerAdapter.getItem(MAP_INDEX).showWaitBlack(showWait)
        clickAndCollectTabsPagerAdapter.getItem(LIST_INDEX).showWaitBlack(showWait)
    }

    override fun onStoreClicked(store: LocalStore) {
    }

    override fun onMarkerClicked(store: LocalStore?) {
        viewModel.onMarkerClicked(store)
    }

    /**
     * Reached both as a LocationListener callback and from the fused location callback in
     * getLocationUpdates.
     */
    override fun onLocationChanged(location: Location) {
        viewModel.onClickAndCollectLocationChanged(location)
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        Aoc2Log.d(tag, "onStatusChanged " + provider + "  " + status)
    }

    override fun onProviderEnabled(provider: String) {
        Aoc2Log.d(tag, "onProviderEnabled $provider")
    }

    override fun onProviderDisabled(provider: String) {
        Aoc2Log.d(tag, "onProviderDisabled $provider")
    }

    /**
     * The permission manager gets the result first; the default handling runs only when it does
     * not claim the request.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (!permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onPermissionResult(permissions: Array<String>, grantResults: IntArray) {
        Aoc2Log.d(TAG, "Permission may have changed")
        trackLocationPermissionChanged(true)
    }

    /**
     * Both tabs show their search message instead of location-based results.
     */
    override fun onPermissionNotGranted() {
        val mapFragment = clickAndCollectTabsPagerAdapter.getItem(MAP_INDEX)
        mapFragment.showSearchMessage(true)
        val listFragment = clickAndCollectTabsPagerAdapter.getItem(LIST_INDEX)
        listFragment.showSearchMessage(true)
    }

    /**
     * Updates are removed on pause and come back only through checkPermissionAndLocation in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        checkPermissionAndLocation()
    }

    /**
     * Returns true only when both coarse and fine location are granted and location is enabled.
     * Both fragments are told permissions are checked before the enabled state is known. When
     * permissions are missing they are requested and false is returned; the outcome arrives later
     * in onPermissionResult.
     */
    private fun checkPermissionAndLocation(): Boolean {
        var result = false
        // Reset only when location is enabled, so an open location-disabled dialog is not stacked.
        if (!isLocationDisabled()) {
            settingsDialogAlreadyDisplayed = false
        }
        if (permissionManager.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
            permissionManager.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            val mapFragment = clickAndCollectTabsPagerAdapter.getItem(MAP_INDEX)
            mapFragment.onPermissionChecked()
            val listFragment = clickAndCollectTabsPagerAdapter.getItem(LIST_INDEX)
            listFragment.onPermissionChecked()
            if (isLocationDisabled()) {
                showLocationDisabledDialog()
            } else {
                onLocationEnabled()
                result = true
            }
        } else {
            permissionManager.askForPermissionsIfNotGranted()
        }
        return result
    }

    override fun onMoreClicked() {
        viewModel.onMoreClicked()
    }

    override fun onMarkerClosed() {
        viewModel.onMarkerClosed()
    }

    override fun isLaunchedFromCheckout(): Boolean {
        return isLaunchedFromCheckout
    }

    override fun getCurrentSelectedStoreId(): String? {
        return currentSelectedStoreId
    }

    /**
     * This activity is the dialog listener, so its action lands in
     * onCustomDialogActionButtonClicked, which opens app settings while settingAction is null.
     */
    override fun showGoToAppSettingsPopIn(activity: Activity, permission: String) {
        val customDialog = CustomDialog(activity)
        customDialog.setOnCustomDialogListener(this)

        val openSettingsDialogTitle = permissionManager.getOpenSettingsDialogTitleString(permission)
        val openSettingsDialogMessage = permissionManager.getOpenSettingsDialogMessageString(permission)
        val openSettingsDialogButton = permissionManager.getOpenSettingsDialogButtonString(permission)
        customDialog.showDialog(activity, openSettingsDialogTitle, openSettingsDialogMessage, openSettingsDialogButton)
    }

    /**
     * A pending settingAction (set by the location-disabled dialog) opens the system location
     * settings and re-arms that dialog; otherwise the app settings page opens.
     */
    override fun onCustomDialogActionButtonClicked() {
        if (settingAction != null) {
            startActivity(Intent(settingAction))
            settingAction = null
            settingsDialogAlreadyDisplayed = false
        } else {
            permissionManager.goToAppSettings()
        }
    }

    override fun onStoreOpenningHoursConsulted(index: Int) {
        viewModel.setStoresOpeningHoursConsultationStatus(index)
    }

    /**
     * Shows the search message when location is off or permission is missing, then clears dialog
     * state so the next check can show the location dialog again.
     */
    override fun onCustomDialogCanceled() {
        showSearchMessage(isLocationDisabled() || !isLocationPermissionGranted())
        settingsDialogAlreadyDisplayed = false
        settingAction = null
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        viewModel.setCurrentPage(position)
    }

    /**
     * Back handling is left entirely to the view model, which receives this activity.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed(this)
    }

    /**
     * Picks the starting tab from the params JSON. For example {"storeType":"store_map"} opens
     * page 1 (map); null params, a missing key or any other value opens page 0 (list).
     */
    private fun initViewPager() {
        var listMapIndex: Int
        val jsonObject = params?.let { JsonParser().parse(it).asJsonObject }
        listMapIndex = if (jsonObject != null && jsonObject["storeType"] != null && jsonObject["storeType"].asString == "store_map") {
            MAP_INDEX
        } else {
            LIST_INDEX
        }
        clickAndCollectTabsPagerAdapter = ClickAndCollectTabsPagerAdapter(this, supportFragmentManager, 1)
        activityClickAndCollectBinding.storePager.adapter = clickAndCollectTabsPagerAdapter
        activityClickAndCollectBinding.storePager.currentItem = listMapIndex
        // With two pages this keeps the tab that is not shown from being destroyed, so both
        // fragments stay attached while observers address them.
        activityClickAndCollectBinding.storePager.offscreenPageLimit = 2
        activityClickAndCollectBinding.tabLayout.setupWithViewPager(activityClickAndCollectBinding.storePager)
        activityClickAndCollectBinding.storePager.addOnPageChangeListener(this)
    }

    /**
     * Both location permissions are optional, with a go-to-settings path when refused, and share
     * the same error text.
     */
    private fun initPermissionManager() {
        val coarse_location =
            PermissionDesc(Manifest.permission.ACCESS_COARSE_LOCATION, PermissionMandatory.OPTIONAL_WITH_GO_TO_SETTINGS, R.string.cart_cc_error_localisation_text)
        val fine_location =
            PermissionDesc(Manifest.permission.ACCESS_FINE_LOCATION, PermissionMandatory.OPTIONAL_WITH_GO_TO_SETTINGS, R.string.cart_cc_error_localisation_text)
        val builder = PermissionManager.Builder(this)
            .addPermissions(coarse_location, fine_location)
            .setOnPermissionListener(this)
            .setOnGoToSettingsListener(this)
            .setOpenSettingsButton(R.string.modal_permission_localisation_cta)
            .setOpenSettingsMessage(R.string.cart_cc_error_localisation_text)
            .setOpenSettingsTitle(R.string.modal_permission_localisation_title)
        permissionManager = builder.build()
    }

    /**
     * Animates the root constraints to those of the activity_store_searching layout using
     * ChangeBounds with a decelerating 200 ms transition.
     */
    private fun animateLayoutToSearch() {
        val rootLayout = findViewById<ConstraintLayout>(R.id.cl_click_and_collect_activity_content)!!
        val layoutConstraintSet = ConstraintSet()
        layoutConstraintSet.clone(this, R.layout.activity_store_searching)
        val transition: Transition = ChangeBounds()
        transition.setInterpolator(DecelerateInterpolator())
        transition.duration = ANIMATION_DURATION.toLong()
        TransitionManager.beginDelayedTransition(rootLayout, transition)
        layoutConstraintSet.applyTo(rootLayout)
    }

    /**
     * Returns the constraints to those of the activity_store layout, then hides the keyboard and
     * clears the search bar focus.
     */
    private fun animateLayoutToStill() {
        val rootLayout = findViewById<ConstraintLayout>(R.id.cl_click_and_collect_activity_content)!!
        val layoutConstraintSet = ConstraintSet()
        layoutConstraintSet.clone(this, R.layout.activity_store)
        val transition: Transition = ChangeBounds()
        transition.setInterpolator(DecelerateInterpolator())
        transition.duration = ANIMATION_DURATION.toLong()
        TransitionManager.beginDelayedTransition(rootLayout, transition)
        layoutConstraintSet.applyTo(rootLayout)
        showKeyboard(false)
        activityClickAndCollectBinding.svSearchBar.focus(false)
    }

    /**
     * Map and list readiness call the same view model method, so it receives one call per tab.
     */
    override fun onMapReady() {
        viewModel.onMapOrListViewReady()
    }

    override fun onListReady() {
        viewModel.onMapOrListViewReady()
    }

    /**
     * Without a bundle, or without the key in it, requestingLocationUpdates keeps its default of
     * true.
     */
    private fun updateValuesFromBundle(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }

        // Update the value of requestingLocationUpdates from the Bundle.
        if (savedInstanceState.keySet().contains(REQUESTING_LOCATION_UPDATES_KEY)) {
            requestingLocationUpdates = savedInstanceState.getBoolean(REQUESTING_LOCATION_UPDATES_KEY)
        }
    }

    /**
     * locationCallback is lateinit and only assigned in getLocationUpdates; reading it earlier
     * would throw, hence the isInitialized guard.
     */
    private fun stopLocationUpdates() {
        if (::locationCallback.isInitialized) {
            fusedLocationProviderClient?.removeLocationUpdates(locationCallback)
        }
    }

    /**
     * Removes any earlier request first. Each call creates a new callback object, so without this
     * repeated resumes or waitGps signals would leave older callbacks registered.
     */
    private fun getLocationUpdates() {
        stopLocationUpdates()
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the first result after waitGps is forwarded; later periodic results are
                // dropped until the flag is raised again.
                if (updateLocationNeeded) {
                    val lastLocation = locationResult.lastLocation
                    if (lastLocation != null) {
                        onLocationChanged(lastLocation)
                    }
                    updateLocationNeeded = false
                }
            }
        }
        // High accuracy, one update per minute, but accepting updates as often as once per second
        // when available.
        locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = UPDATE_INTERVAL
        locationRequest.fastestInterval = FASTEST_INTERVAL
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        // Check whether location settings are satisfied
        val settingsClient = LocationServices.getSettingsClient(this@ClickAndCollectActivity)
        settingsClient.checkLocationSettings(builder.build())

        // Callbacks run on the main looper, the same thread as the observers that set
        // updateLocationNeeded.
        fusedLocationProviderClient?.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    /**
     * Starts updates when allowed, then tells the view model that permissions are in place.
     */
    private fun onLocationEnabled() {

        if (requestingLocationUpdates) {
            getLocationUpdates()
        }

        viewModel.onPermissionChecked()
    }

    /**
     * Shown at most once until settingsDialogAlreadyDisplayed is reset. Text and button come from
     * the wording config, falling back to empty strings when it or the key is absent.
     * settingAction is set so the dialog action opens the system location source settings.
     */
    private fun showLocationDisabledDialog() {
        if (!settingsDialogAlreadyDisplayed) {
            settingsDialogAlreadyDisplayed = true

            val prefs = KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).value
            val customDialog = CustomDialog(this)
            customDialog.setOnCustomDialogListener(this)
            customDialog.showDialog(
                this, null,
                prefs.getWordingConfig()?.getValue("modal-permission-localisation-text") ?: "",
                prefs.getWordingConfig()?.getValue("modal-permission-localisation-cta") ?: ""
            )
            settingAction = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        }
    }

    companion object {
        private val TAG = "ClickAndCollectActivity"

        private const val ANIMATION_DURATION = 200

        /**
         * Pager positions: the list is page 0 and the map is page 1, matching the tab order set up
         * in initViewPager.
         */
        private const val LIST_INDEX = 0
        private const val MAP_INDEX = 1

        /**
         * The Bundle key read by updateValuesFromBundle when restoring requestingLocationUpdates.
         */
        private const val REQUESTING_LOCATION_UPDATES_KEY = "key:requesting_location_updates"

        /**
         * The desired interval for location updates.
         */
        private const val UPDATE_INTERVAL: Long = 1000 * 60 * 1L

        /**
         * The fastest rate for active location updates.
         */
        private const val FASTEST_INTERVAL: Long = 1000 * 1L
    }
}
