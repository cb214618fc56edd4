/*
 * Lets the user pick a collection point on a map tab or a list tab, search places, and use the
 * device location to do so. onCreate wires the view binding, the view model, the permission
 * manager, the pager and the search views, then passes the params and a Places client to the view
 * model. After that the view model drives the screen through the LiveData observers: layout
 * animations, the current page, the validate button, and closing with RESULT_OK. On each resume
 * the activity checks both location permissions and whether location is on, then starts fused
 * updates. getLastLocation, triggered by the view model, reads the last known fix and falls back
 * to live updates, with updateLocationNeeded letting exactly one fix through. One dialog listener
 * serves both the go-to-settings path and the location-disabled path, and settingAction tells them
 * apart.
 */
package fr.valnodor.aoc2.ui.collectionpoint.main

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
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
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.JsonParser
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.collectionpoint.CollectionPointViewModelImpl
import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint
import fr.valnodor.aoc2.databinding.ActivityCollectionPointBinding
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivity
import fr.valnodor.aoc2.ui.custom.dialog.CustomDialog
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView
import fr.valnodor.aoc2.ui.custom.viewpager.CustomViewPager
import fr.valnodor.aoc2.ui.store.main.PlacesSuggestionAdapter
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.GoogleMapUtils
import fr.valnodor.aoc2.utils.StringUtils
import org.koin.android.compat.ViewModelCompat
import org.koin.java.KoinJavaComponent

/**
 * Implements the permission manager's, the custom dialog's, the platform location and its own
 * fragments' listener interfaces; the fragments reach the shared collection point view model
 * through getCollectionPointViewModel.
 */
class CollectionPointActivity : BaseBottomButtonActivity<CollectionPointActivityViewModelImpl>(), PermissionManager.OnPermissionListener, PermissionManager.OnGoToSettingsListener, CustomDialog.OnCustomDialogListener, LocationListener, CollectionPointFragmentListener {

    companion object {
        /**
         * Written in onSaveInstanceState and read in updateValuesFromBundle, so
         * requestingLocationUpdates survives activity recreation.
         */
        private const val REQUESTING_LOCATION_UPDATES_KEY: String = "key:requesting_location_updates"
        const val COLLECTION_POINT_ID = "pickup_point"
        const val STORE_TYPE = "storeType"

        /**
         * Both intervals are in milliseconds: updates are asked for every minute (60000) but
         * accepted as often as every second (1000) when fixes arrive sooner.
         */
        private const val UPDATE_INTERVAL: Long = 60000
        private const val FASTEST_INTERVAL: Long = 1000
        /**
         * Milliseconds; converted to Long for both layout transitions.
         */
        const val ANIMATION_DURATION = 200
    }

    /**
     * When non-null, the next dialog action click opens this settings intent instead of the app
     * settings; only showLocationDisabledDialog sets it, and the click handler clears it after
     * use.
     */
    private var settingAction: String? = null

    /**
     * One-shot flag: the location callback forwards a fix only while this is true and then resets
     * it, so the periodic updates do not keep pushing locations to the view model.
     */
    private var updateLocationNeeded: Boolean = false
    /**
     * Gates onLocationEnabled; it starts true and within this class only updateValuesFromBundle
     * changes it.
     */
    private var requestingLocationUpdates: Boolean = true

    private lateinit var activityCollectionPointBinding: ActivityCollectionPointBinding

    private lateinit var collectionPointTabsPagerAdapter: CollectionPointTabsPagerAdapter

    /**
     * Null until getLocationUpdates first runs; every use goes through ?. so nothing happens
     * before then.
     */
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    /**
     * Both are assigned only in getLocationUpdates, which checks isInitialized before touching the
     * old callback.
     */
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback

    private lateinit var placesSuggestionAdapter: PlacesSuggestionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityCollectionPointBinding = ActivityCollectionPointBinding.inflate(layoutInflater)
        setContentView(activityCollectionPointBinding.root)
        bottomBtn = activityCollectionPointBinding.inBottomButton.btBottom

        // The view model comes from Koin and is bound to the coordinator before any observer or
        // data binding uses it.
        viewModel = ViewModelCompat.getViewModel(this, CollectionPointActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)

        activityCollectionPointBinding.viewModel = viewModel

        setToolbarTitleKey(R.string.header_pages_cart_pp_title)
        toolbarShowEndIcon(show = false)

        setBottomButtonText(R.string.pickup_point_submit)
        enableBottomButton(false)   // Disabled by default

        // Observers are registered before the pager adapter exists, which works because LiveData
        // only delivers once the activity is started, after onCreate returns. The permission
        // manager must exist before onResume queries it.
        setObservers()
        initPermissionManager()

        //Init ViewPager
        initViewPager(params)

        //Search
        initSearchViews()

        // Restores requestingLocationUpdates before the first onResume reads it.
        updateValuesFromBundle(savedInstanceState)

        // The Places client is null when no map key is configured, and the view model receives it
        // as is.
        viewModel.onViewReady(this, initPlacesClient(), params)
    }

    override fun setObservers() {
        super.setObservers()

        viewModel.showWait.observe(this, Observer {
            showWait(it)
        })

        viewModel.predictionList.observe(this, Observer {
            populateSearchPredictionsView(it)
        })

        // True switches to the searching constraint layout; false returns to the still layout and
        // also hides the keyboard.
        viewModel.showSearchSuggestionsPanel.observe(this, Observer {
            if (it)
                animateLayoutToSearch()
            else
                animateLayoutToStill()

        })

        viewModel.selectedAddress.observe(this, Observer {
            // The !! throws if the search bar view is absent from the inflated layout.
            findViewById<SearchBarView>(R.id.sv_search_bar)!!.text = it
        })

        viewModel.hideEndButton.observe(this, Observer {
            findViewById<SearchBarView>(R.id.sv_search_bar)!!.hideEndImage(it)
        })

        viewModel.currentPage.observe(this, Observer {
            activityCollectionPointBinding.collectionPointPager.setCurrentItem(it)
        })

        // The emitted value is ignored; any emission triggers a last-location lookup.
        viewModel.getLocation.observe(this, Observer {
            getLastLocation()
        })

        viewModel.enableValidateButton.observe(this, Observer {
            enableBottomButton(it)
        })

        // Both tabs are told, where index 1 is the map page and 0 the list page, as set up in
        // initViewPager.
        viewModel.notifySelectedCollectionPointChanged.observe(this, Observer {
            collectionPointTabsPagerAdapter.getItem(1).onSelectedCollectionPointChanged(it)
            collectionPointTabsPagerAdapter.getItem(0).onSelectedCollectionPointChanged(it)
        })

        // Only a successful update closes the screen, with RESULT_OK and an empty intent; false
        // leaves it open.
        viewModel.observableOnUpdateShippingAddressSuccess.observe(this, Observer { success ->
            if (success) {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        })
    }

    /**
     * The map tab and the list tab both report readiness to the same view model entry point.
     */
    override fun onMapViewReady() {
        viewModel.onMapOrListViewReady()
    }

    override fun onListReady() {
        viewModel.onMapOrListViewReady()
    }

    override fun getCollectionPointViewModel(): CollectionPointViewModelImpl {
        return viewModel.getCollectionPointViewModel()
    }

    /**
     * The permission manager consumes results for requests it made and returns false for the rest,
     * which go to the default handling.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (!permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Besides serving as the LocationListener, this is called directly by the fused callback and
     * by getLastLocation.
     */
    override fun onLocationChanged(location: Location) {
        viewModel.onCurrentLocationReceived(location)
    }

    /**
     * Any permission result, granted or denied, is reported as a possible permission change.
     */
    override fun onPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        Aoc2Log.d(tag, "Permission may have changed")
        trackLocationPermissionChanged(true)
    }

    /**
     * Both tabs show their search message so the user can look up an address without location.
     */
    override fun onPermissionNotGranted() {
        collectionPointTabsPagerAdapter.getItem(1).showSearchMessage(true)
        collectionPointTabsPagerAdapter.getItem(0).showSearchMessage(true)
    }

    /**
     * The title, message and button text come from the permission manager for the given
     * permission; because this activity is the listener, the action button ends up in
     * onCustomDialogActionButtonClicked.
     */
    override fun showGoToAppSettingsPopIn(activity: Activity?, permission: String?) {
        val customDialog = CustomDialog(activity!!)
        customDialog.setOnCustomDialogListener(this)
        activity?.let { act ->
            customDialog.showDialog(act, permissionManager.getOpenSettingsDialogTitleString(permission), permissionManager.getOpenSettingsDialogMessageString(permission), permissionManager.getOpenSettingsDialogButtonString(permission))
        }
    }

    /**
     * A non-null settingAction means the dialog came from showLocationDisabledDialog, so the
     * location source settings open; clearing it makes a later permission dialog go to the app
     * settings.
     */
    override fun onCustomDialogActionButtonClicked() {
        if (settingAction != null) {
            startActivity(Intent(settingAction))
            settingAction = null
        } else {
            permissionManager.goToAppSettings()
        }
    }

    /**
     * Cancelling either dialog stops the wait indicators and shows the error message on both tabs.
     */
    override fun onCustomDialogCanceled() {
        showWait(false)
        showOopsMessage(true)
    }

    override fun onResume() {
        super.onResume()

        // Both coarse and fine access must be granted; if either is missing the manager asks
        // again, and the outcome arrives through onPermissionResult.
        if (permissionManager.isPermissionGranted(android.Manifest.permission.ACCESS_COARSE_LOCATION) && permissionManager.isPermissionGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (isLocationDisabled())
                showLocationDisabledDialog()
            else
                onLocationEnabled()
        } else {
            permissionManager.askForPermissionsIfNotGranted()
        }

        // Both tabs are told the check happened whatever its outcome.
        collectionPointTabsPagerAdapter.getItem(1).onPermissionChecked()
        collectionPointTabsPagerAdapter.getItem(0).onPermissionChecked()
    }

    /**
     * Location updates are also removed when the activity is finishing, besides in onPause.
     */
    override fun activityFinishing() {
        super.activityFinishing()
        fusedLocationProviderClient?.removeLocationUpdates(locationCallback)
    }

    /**
     * Starts live updates and tells the view model the permission check passed; while
     * requestingLocationUpdates is false, neither happens.
     */
    private fun onLocationEnabled() {
        if (requestingLocationUpdates) {
            getLocationUpdates()
            viewModel.onPermissionChecked()
        }
    }

    private fun showLocationDisabledDialog() {
        // Texts come from the wording config; a missing config or key yields an empty string.
        val sharedPreferences = KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).value
        val customDialog = CustomDialog(this)
        customDialog.setOnCustomDialogListener(this)
        customDialog.showDialog(
            this,
            sharedPreferences.wordingConfig?.getValue("cart-cc-error-localisation-title") ?: "",
            sharedPreferences.wordingConfig?.getValue("cart-cc-error-localisation-text") ?: "",
            sharedPreferences.wordingConfig?.getValue("cart-cc-error-localisation-cta") ?: ""
        )
        // Set right after showing the dialog, so it is in place before the user can tap the action
        // button.
        settingAction = Settings.ACTION_LOCATION_SOURCE_SETTINGS
    }

    override fun onPause() {
        super.onPause()
        // Updates stop while paused and restart through onResume. The safe call skips evaluating
        // locationCallback when the client is null, so the lateinit is never read before
        // getLocationUpdates ran.
        fusedLocationProviderClient?.removeLocationUpdates(locationCallback)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Save whether the activity is requesting location updates.
        outState.putBoolean(REQUESTING_LOCATION_UPDATES_KEY, requestingLocationUpdates)
        super.onSaveInstanceState(outState)
    }

    /**
     * The view model is updated first, then both tabs are told directly with the point's id.
     */
    override fun onCollectionPointItemClicked(collectionPoint: LocalCollectionPoint) {
        viewModel.onCollectionPointItemClicked(collectionPoint)
        collectionPointTabsPagerAdapter.getItem(1).onSelectedCollectionPointChanged(collectionPoint.id)
        collectionPointTabsPagerAdapter.getItem(0).onSelectedCollectionPointChanged(collectionPoint.id)
    }

    override fun onMarkerClosed() {
        viewModel.onMarkerClosed()
    }

    //region search
    private fun animateLayoutToSearch() {
        // Clones the constraints of the searching layout and animates to them;
        // beginDelayedTransition must run before applyTo so that the bounds change is captured.
        val layout = findViewById<ConstraintLayout>(R.id.cl_collection_point_activity_content)!!
        val constraint = ConstraintSet()
        constraint.clone(this, R.layout.activity_collection_point_searching)
        val transition: Transition = ChangeBounds()
        transition.interpolator = DecelerateInterpolator()
        transition.duration = ANIMATION_DURATION.toLong()
        TransitionManager.beginDelayedTransition(layout, transition)
        constraint.applyTo(layout)
    }

    /**
     * Same animation back to the default layout, then the keyboard is hidden and the search bar
     * loses focus so it stops capturing input.
     */
    private fun animateLayoutToStill() {
        val layout = findViewById<ConstraintLayout>(R.id.cl_collection_point_activity_content)!!
        val constraint = ConstraintSet()
        constraint.clone(this, R.layout.activity_collection_point)
        val transition: Transition = ChangeBounds()
        transition.interpolator = DecelerateInterpolator()
        transition.duration = ANIMATION_DURATION.toLong()
        TransitionManager.beginDelayedTransition(layout, transition)
        constraint.applyTo(layout)
        showKeyboard(false)
        findViewById<SearchBarView>(R.id.sv_search_bar)!!.focus(false)
    }

    private fun populateSearchPredictionsView(predictionList: List<String>) {
        // Replaces all items and redraws the whole list, with no diffing.
        placesSuggestionAdapter.setItems(predictionList)
        placesSuggestionAdapter.notifyDataSetChanged()
    }

    //endregion

    //region Location
    private fun getLocationUpdates() {
        // Each call replaces the client and the callback, after removing the previous callback's
        // updates.
        if (this::locationCallback.isInitialized) {
            fusedLocationProviderClient?.removeLocationUpdates(locationCallback)
        }
        fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(this@CollectionPointActivity)

        // The callback forwards at most one fix per time the flag is set; the flag is reset even
        // when the result carries no lastLocation.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (updateLocationNeeded) {
                    locationResult.lastLocation?.let { location ->
                        this@CollectionPointActivity.onLocationChanged(location)
                    }
                    updateLocationNeeded = false
                }
            }
        }

        // High accuracy, with the intervals from the companion object.
        locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = UPDATE_INTERVAL
        locationRequest.fastestInterval = FASTEST_INTERVAL

        // The settings check is started and updates are requested right after, without waiting for
        // its result.
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val locationSettingsRequest = builder.build()
        val settingsClient = LocationServices.getSettingsClient(this)
        settingsClient.checkLocationSettings(locationSettingsRequest)
        // The main looper makes callbacks run on the UI thread, where the view model is called.
        fusedLocationProviderClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    private fun getLastLocation() {
        // With location off, the flag is set so the first fix after the user enables location is
        // forwarded, once updates run again.
        if (isLocationDisabled()) {
            //show location disabled dialog
            updateLocationNeeded = true
            showLocationDisabledDialog()
        } else {
            // If the client is still null, nothing happens. A null last location sets the flag and
            // restarts updates so the next fix is forwarded; a failure logs the error, stops
            // waiting and shows the error message.
            fusedLocationProviderClient?.lastLocation?.addOnSuccessListener { location: Location? ->
                if (location == null) {
                    updateLocationNeeded = true
                    getLocationUpdates()
                } else {
                    onLocationChanged(location)
                }
            }?.addOnFailureListener {
                Aoc2Log.e(tag, it.message)
                showWait(false)
                showOopsMessage(true)
            }
        }
    }

    /**
     * The error state and the wait state below are both mirrored to the two tabs.
     */
    private fun showOopsMessage(show: Boolean) {
        collectionPointTabsPagerAdapter.getItem(1).showOopsMessage(show)
        collectionPointTabsPagerAdapter.getItem(0).showOopsMessage(show)
    }

    private fun showWait(show: Boolean) {
        collectionPointTabsPagerAdapter.getItem(1).showWaitBlack(show)
        collectionPointTabsPagerAdapter.getItem(0).showWaitBlack(show)
    }

    //endregion

    //region Places

    private fun initPlacesClient(): PlacesClient? {
        // Without a filled map key the method returns null and Places stays uninitialised.
        val gmapKey = GoogleMapUtils.getGoogleMapKey()
        if (!StringUtils.isFilled(gmapKey)) {
            Aoc2Log.e(tag, "No key")
            return null
        }

        // Places is initialised once per process; later activities reuse it and only create a
        // client.
        if (!Places.isInitialized()) {
            Places.initializeWithNewPlacesApiEnabled(applicationContext, gmapKey)
        }

        return Places.createClient(this)
    }

    private fun initSearchViews() {
        // The search bar and the suggestion list both report user actions to the view model.
        findViewById<SearchBarView>(R.id.sv_search_bar)!!.setSearchBarListener(viewModel)

        // The adapter starts with null items; populateSearchPredictionsView fills it later.
        placesSuggestionAdapter = PlacesSuggestionAdapter(null, viewModel)
        activityCollectionPointBinding.rvPlacesSuggestions.adapter = placesSuggestionAdapter
        activityCollectionPointBinding.rvPlacesSuggestions.layoutManager = LinearLayoutManager(this)
    }

    //endregion

    //region PagerAdapter
    private fun initViewPager(params: String) {
        // Gson throws if params is not a JSON object. For example, {"storeType":"store_map"}
        // selects page 1, while "store_list" or a missing key selects 0.
        val json = JsonParser().parse(params).asJsonObject
        val storeType = json?.get("storeType")?.asString
        // Map tab is page 1, list tab is page 0
        val currentPage = if (storeType == "store_map") 1 else 0
        // With this behaviour only the visible tab's fragment is resumed; the other stays started.
        collectionPointTabsPagerAdapter = CollectionPointTabsPagerAdapter(this, supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        activityCollectionPointBinding.collectionPointPager.adapter = collectionPointTabsPagerAdapter
        activityCollectionPointBinding.collectionPointPager.currentItem = currentPage
        // Links the tab strip to the same pager so that tab taps and swipes stay in step.
        activityCollectionPointBinding.tabCollectionPointLayout.setupWithViewPager(findViewById<CustomViewPager>(R.id.collection_point_pager))
    }

    //endregion

    //region permissions

    private fun initPermissionManager() {
        // Coarse and fine location use the same mandatory level and the same error text; the
        // dialog strings set below are what the go-to-settings dialog shows.
        val accessCoarseLocation = PermissionDesc(android.Manifest.permission.ACCESS_COARSE_LOCATION, PermissionMandatory.OPTIONAL_WITH_GO_TO_SETTINGS, R.string.cart_cc_error_localisation_text)
        val accessFineLocation = PermissionDesc(android.Manifest.permission.ACCESS_FINE_LOCATION, PermissionMandatory.OPTIONAL_WITH_GO_TO_SETTINGS, R.string.cart_cc_error_localisation_text)

        val builder = PermissionManager.Builder(this)
        builder.addPermissions(accessCoarseLocation, accessFineLocation)
            .setOnPermissionListener(this)
            .setOnGoToSettingsListener(this)
            .setOpenSettingsButton(R.string.modal_permission_localisation_cta)
            .setOpenSettingsMessage(R.string.cart_cc_error_localisation_text)
            .setOpenSettingsTitle(R.string.modal_permission_localisation_title)

        permissionManager = builder.build()
    }

    //endregion

    private fun updateValuesFromBundle(savedInstanceState: Bundle?) {
        // A null bundle on a fresh start keeps the default true.
        savedInstanceState ?: return
        // Update the value of requestingLocationUpdates from the Bundle.
        if (savedInstanceState.keySet().contains(REQUESTING_LOCATION_UPDATES_KEY)) {
            requestingLocationUpdates = savedInstanceState.getBoolean(REQUESTING_LOCATION_UPDATES_KEY)
        }
    }

}
