/*
 * Lets the user pick an address on a map and returns it to the calling screen. Search bar events
 * go to the view model, which publishes search text, place predictions, the selected location,
 * marker state and panel visibility as LiveData. The observers here pass those values to the
 * embedded AddressMapFragment, the suggestion list and the layout animations. Adding a marker
 * enables the bottom button, and a value on selectedAddress ends the activity with an "addressMap"
 * result. Location permissions go through a permission manager, which falls back to a settings
 * dialog.
 */
package fr.valnodor.aoc2.ui.addressmap

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.capgemini.permissionmanager.PermissionDesc
import com.capgemini.permissionmanager.PermissionManager
import com.capgemini.permissionmanager.PermissionMandatory
import com.google.android.libraries.places.api.Places
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.databinding.ActivityAdressMapBinding
import fr.valnodor.aoc2.ui.addressmap.map.AddressMapFragment
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivity
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreActions
import fr.valnodor.aoc2.ui.custom.dialog.CustomDialog
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView
import fr.valnodor.aoc2.ui.store.main.PlacesSuggestionAdapter
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.GoogleMapUtils
import org.koin.android.compat.ViewModelCompat

/**
 * The activity implements these listener interfaces so it can register itself with the permission
 * manager, the custom dialog and the map fragment; the BaseStoreActions answers are fixed at the
 * end of the class.
 */
class AddressMapActivity : BaseBottomButtonActivity<AddressMapActivityViewModelImpl>(),
    PermissionManager.OnPermissionListener,
    PermissionManager.OnGoToSettingsListener,
    CustomDialog.OnCustomDialogListener,
    AddressMapFragment.OnAddressMapFragmentListener,
    BaseStoreActions {

    private lateinit var activityAdressMapBinding : ActivityAdressMapBinding

    /**
     * Nullable because it is only created in onCreate; the predictionList observer checks it
     * before use.
     */
    private var placesSuggestionAdapter : PlacesSuggestionAdapter? = null

    /**
     * Assigned only after the Places SDK set-up succeeds; every use goes through ?. so calls made
     * while it is null do nothing.
     */
    private var addressMapFragment : AddressMapFragment? = null

    private lateinit var locationManager : LocationManager

    /**
     * Read from resources as the last step of onCreate; if onCreate returns early it stays 0, so
     * the ChangeBounds transitions run instantly.
     */
    private var animationDuration : Long = 0

    // region LifeCycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityAdressMapBinding= ActivityAdressMapBinding.inflate(layoutInflater)
        setContentView(activityAdressMapBinding.root)

        // The base class needs its button reference before setBottomButtonText and
        // enableBottomButton are called below.
        bottomBtn = activityAdressMapBinding.inBottomButton.btBottom

        toolbarShowEndIcon(false)
        viewModel = ViewModelCompat.getViewModel(this, AddressMapActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)

        activityAdressMapBinding.viewModel = viewModel

        // Search bar input goes directly to the view model, which then drives searchText,
        // predictionList and showSearchSuggestionsPanel.
        findViewById<SearchBarView>(R.id.sv_search_bar)!!.setSearchBarListener(viewModel)

        // Add a custom Adapter
        placesSuggestionAdapter = PlacesSuggestionAdapter(
            null, viewModel
        )
        findViewById<RecyclerView>(R.id.rv_places_suggestions)!!.adapter = placesSuggestionAdapter
        findViewById<RecyclerView>(R.id.rv_places_suggestions)!!.layoutManager = LinearLayoutManager(this)

        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Observers are registered before addressMapFragment is assigned; LiveData only delivers
        // values once the lifecycle reaches STARTED, after onCreate has finished.
        setObservers()

        setToolbarTitleKey(R.string.header_Pages_User_Address_On_Map_Title)

        setBottomButtonText(R.string.cart_cc_submit)
        // Stays disabled until onMarkedAdded reports a marker on the map.
        enableBottomButton(false)

        // Initialize the SDK
        val key = GoogleMapUtils.getGoogleMapKey()
        // With no key, onCreate stops here: Places, the fragment reference, onViewReady, the
        // permission manager and animationDuration are all left unset.
        if (key.isEmpty()) {
            Aoc2Log.e(TAG, "No key")
            return
        }
        // Places initialisation is process-wide, so a recreated activity must not initialise it
        // twice.
        if (!Places.isInitialized()) {
            Places.initializeWithNewPlacesApiEnabled(applicationContext, key)
        }

        // Create a new PlacesClient instance
        val placesClient = Places.createClient(this)

        // The `as` cast throws if no AddressMapFragment is found under this id.
        addressMapFragment = supportFragmentManager.findFragmentById(R.id.address_map_fragment) as AddressMapFragment
        viewModel.onViewReady(this, placesClient, params)

        initPermissionManager()

        // The request is made only when permission is missing; the outcome comes back through
        // onPermissionResult.
        if (!isLocationPermissionGranted()) {
            permissionManager.askForPermissionsIfNotGranted()
        }

        animationDuration = resources.getInteger(R.integer.animation_duration_medium).toLong()
    }

    override fun setObservers() {
        super.setObservers()
        // Observe when a marker is added to load the selected address
        viewModel.currentMarker.observe(this, Observer<Boolean> {
            // A true value means a marker was placed; the fragment's marker position is sent to
            // the view model, or null if the fragment is absent.
            if (it) {
                viewModel.loadAddress(addressMapFragment?.getSelectedMarkerPosition())
            }
        })

        // Observe when the user selects an address and return it to the caller
        viewModel.selectedAddress.observe(this, Observer {
            // The chosen address is returned under the "addressMap" extra and the screen closes
            // right away.
            val data = Intent()
            data.putExtra("addressMap", it)
            setResult(Activity.RESULT_OK, data)
            finish()
        })

        // Observe when we have a suggestion place
        viewModel.predictionList.observe(this, Observer {
            if (it != null) {
                val adapter = placesSuggestionAdapter
                if (adapter != null) {
                    // Each emission replaces the whole list and triggers a full redraw.
                    adapter.setItems(it)
                    adapter.notifyDataSetChanged()
                }
            }
        })

        // Observe when we move to a location
        viewModel.selectedLocation.observe(this, Observer {
            if (it != null) {
                addressMapFragment?.addMarkerToMap(it)
            }
        })

        viewModel.refreshCurrentLocation.observe(this, Observer {
            if (it) {
                // The fragment asks for the device location every time; the search text is set to
                // the "my position" label only when permission is granted.
                addressMapFragment?.getCurrentLocation()
                if (isLocationPermissionGranted()) {
                    findViewById<SearchBarView>(R.id.sv_search_bar)!!.setText(resources.getString(R.string.cart_cc_my_position))
                }
            }
        })

        viewModel.showSearchSuggestionsPanel.observe(this, Observer {
            if (it) {
                animateLayoutToSearch()
            } else {
                animateLayoutToStill()
            }
        })

        viewModel.searchText.observe(this, Observer {
            findViewById<SearchBarView>(R.id.sv_search_bar)!!.setText(it)
        })
    }

    // endregion

    // region BaseActivity

    override fun onBackPressed() {
        // super is not called, so whether the screen closes is left to the view model.
        viewModel.onBackPressed()
    }


    // region Permissions

    private fun initPermissionManager() {
        // Both location permissions are optional, offer a settings redirect and share the same
        // explanation text.
        val coarseLocationPermission = PermissionDesc(
            ACCESS_COARSE_LOCATION,
            PermissionMandatory.OPTIONAL_WITH_GO_TO_SETTINGS,
            R.string.cart_cc_error_localisation_text
        )
        val fineLocationPermission = PermissionDesc(
            ACCESS_FINE_LOCATION,
            PermissionMandatory.OPTIONAL_WITH_GO_TO_SETTINGS,
            R.string.cart_cc_error_localisation_text
        )
        permissionManager = PermissionManager.Builder(this)
            .addPermissions(coarseLocationPermission, fineLocationPermission)
            .setOnPermissionListener(this)
            .setOnGoToSettingsListener(this)
            .setOpenSettingsButton(R.string.modal_permission_localisation_cta)
            .setOpenSettingsMessage(R.string.cart_cc_error_localisation_text)
            .setOpenSettingsTitle(R.string.modal_permission_localisation_title)
            .build()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including coming back from the system settings, so
        // the fragment can re-check the permission state.
        addressMapFragment?.onPermissionChecked()
    }

    override fun onPermissionResult(permissions: Array<String>, grantResults: IntArray) {
        Aoc2Log.d(TAG, "Permission may have changed")
        // Any permission result is reported as a change; the grant values are not inspected.
        trackLocationPermissionChanged(true)
    }

    override fun onPermissionNotGranted() {
        //nothing to do here
    }

    override fun showGoToAppSettingsPopIn(activity: Activity, permission: String?) {
        val popIn = CustomDialog(activity)
        popIn.setOnCustomDialogListener(this)
        // The dialog's title, message and button strings come from the permission manager for the
        // specific denied permission; the button leads to onCustomDialogActionButtonClicked.
        val title = permissionManager.getOpenSettingsDialogTitleString(permission)
        val body: String = permissionManager.getOpenSettingsDialogMessageString(permission)
        val action: String = permissionManager.getOpenSettingsDialogButtonString(permission)
        popIn.showDialog(activity, title, body, action)
    }

    override fun onCustomDialogCanceled() {

    }

    override fun onCustomDialogActionButtonClicked() {
        permissionManager.goToAppSettings()
    }

    companion object {
        private const val TAG = "AddressMapActivity"
    }

    private fun animateLayoutToSearch() {
        val clAddressMap = findViewById<ConstraintLayout>(R.id.cl_address_map_activity_content)!!
        val set = ConstraintSet()
        // Only constraints are copied from the searching layout and applied to the existing views,
        // so the views keep their state while ChangeBounds animates the move.
        set.clone(this, R.layout.activity_store_searching)
        val transition: Transition = ChangeBounds()
        transition.duration = animationDuration

        TransitionManager.beginDelayedTransition(clAddressMap, transition)
        set.applyTo(clAddressMap)
    }

    private fun animateLayoutToStill() {
        val clAddressMap = findViewById<ConstraintLayout>(R.id.cl_address_map_activity_content)!!
        val set = ConstraintSet()
        // Restores the constraints of this screen's own layout, then hides the keyboard and clears
        // search bar focus so the panel does not reopen.
        set.clone(this, R.layout.activity_adress_map)
        val transition: Transition = ChangeBounds()
        transition.duration = animationDuration
        TransitionManager.beginDelayedTransition(clAddressMap, transition)
        set.applyTo(clAddressMap)
        showKeyboard(false)
        findViewById<SearchBarView>(R.id.sv_search_bar)!!.focus(false)
    }

    override fun onMarkedAdded() {
       // A placed marker is the only thing that enables submitting.
       enableBottomButton(true)
    }

    override fun isLaunchedFromCheckout(): Boolean {
        // This screen is never opened from checkout and has no selected store, so both
        // BaseStoreActions answers are constant.
        return false
    }

    override fun getCurrentSelectedStoreId(): String? {
        return null
    }

}
