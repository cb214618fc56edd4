/*
 * Base activity for screens with a search bar: it observes the view model's LiveData to play
 * MotionLayout search transitions, feed a suggestions list and start a barcode scan. A scan
 * request builds a PermissionManager. It then either opens the ZXing scanner right away or asks
 * for the camera permission, and the answer arrives in onRequestPermissionsResult. If the user is
 * sent to the app settings through the dialog, a flag makes onResume open the scanner on return.
 * Subclasses call setupSearchAnimationsIds and initSearchElements before search events arrive.
 */
package fr.valnodor.aoc2.ui.shop.main.search

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.capgemini.permissionmanager.PermissionDesc
import com.capgemini.permissionmanager.PermissionManager
import com.capgemini.permissionmanager.PermissionMandatory
import com.google.zxing.integration.android.IntentIntegrator
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivity
import fr.valnodor.aoc2.ui.custom.dialog.CustomDialog
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView
import fr.valnodor.aoc2.ui.shop.main.scanner.BarCodeScannerActivity

/**
 * The activity itself is the permission, settings and dialog listener, so every step of the camera
 * flow calls back into this class.
 */
abstract class SearchableActivity<VM : SearchableActivityViewModelImpl> : BaseBottomNavigationActivity<VM>(),
    PermissionManager.OnPermissionListener, PermissionManager.OnGoToSettingsListener,
    CustomDialog.OnCustomDialogListener {

    //Search elements
    var containerId = 0
    /**
     * Transition and container ids stay 0 until setupSearchAnimationsIds sets them.
     */
    var startSearchAnimationId = 0
    var endSearchAnimationId = 0
    var searchAnimationEndState: Int? = null
    /**
     * Null until initSearchElements runs; the observers use safe calls, so suggestion updates that
     * arrive earlier are dropped.
     */
    open var suggestionsSearchListAdapter: SuggestionsSearchListAdapter? = null
    var animDuration = 0L
    private var permissionManager: PermissionManager? = null
    /**
     * Set to true only when the settings dialog button is tapped; onResume reads it and resets it.
     */
    private var checkCameraPermissionOnResume = false
    var reloadProductsRecyclerViewAction = false

    /**
     * Subclasses may override this to react to a reload; an override that does not call super
     * leaves the flag unchanged.
     */
    open fun handleReloadProductsRecyclerviewActionInProgress(reloadProductsRecyclerViewActionProgress: Boolean) {
        reloadProductsRecyclerViewAction = reloadProductsRecyclerViewActionProgress
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (this).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        animDuration = resources.getInteger(R.integer.animation_duration_fast).toLong()
    }

    fun setupSearchAnimationsIds(
        containerId: Int,
        startSearchAnimationId: Int,
        endSearchAnimationId: Int,
        searchAnimationEndState: Int
    ) {
        this.containerId = containerId;
        this.startSearchAnimationId = startSearchAnimationId;
        this.endSearchAnimationId = endSearchAnimationId;
        this.searchAnimationEndState = searchAnimationEndState;
    }

    override fun setObservers() {
        super.setObservers()
        // True plays the start transition. False plays the separate end transition, hides the
        // keyboard and clears the search bar; a layout without sv_search_bar makes the !! throw.
        viewModel.startSearch.observe(this) {
            if (it) {
                startSearchAnimation()
            } else {
                endSearchAnimation();
                showKeyboard(false);
                findViewById<SearchBarView>(R.id.sv_search_bar)!!.clearFocus();
                findViewById<SearchBarView>(R.id.sv_search_bar)!!.reset()
            }
        }

        // The adapter gets the whole new list and a full refresh, not item-level changes.
        viewModel.suggestionsSearchListItemList.observe(this) {
            suggestionsSearchListAdapter?.updateData(it)
            suggestionsSearchListAdapter?.notifyDataSetChanged()
        }

        viewModel.hideScanIcon.observe(this) {
            // A null emission throws because of the !!.
            findViewById<SearchBarView>(R.id.sv_search_bar)!!.hideEndImage(it!!)
        }

        viewModel.searchText.observe(this) {
            suggestionsSearchListAdapter?.setFilter(it)
        }

        viewModel.startScan.observe(this) {
            // Every emission starts the permission flow, whatever its value.
            requestPermission();
        }

        viewModel.reloadProductsRecyclerViewActionProgress.observe(this) {
            handleReloadProductsRecyclerviewActionInProgress(it)
        }
    }

    /**
     * Demande d'autorisation d'accès à la caméra au système Android
     */
    private fun requestPermission() {
        val isLocationMandatory = PermissionMandatory.OPTIONAL_WITH_GO_TO_SETTINGS
        // A new manager replaces the previous one on each scan request, so later callbacks use the
        // latest instance.
        permissionManager = PermissionManager.Builder(this)
            .addPermissions(
                PermissionDesc(
                    android.Manifest.permission.CAMERA,
                    isLocationMandatory,
                    R.string.modal_permission_camera_text,
                )
            )
            .setOnPermissionListener(this)
            .setOnGoToSettingsListener(this)
            .setOpenSettingsButton(R.string.modal_permission_localisation_cta)
            .setOpenSettingsMessage(R.string.modal_permission_camera_text)
            .setOpenSettingsTitle(R.string.modal_permission_camera_title)
            .build()
        permissionManager?.run {
            // If the permission is already granted, the scanner opens at once; otherwise the
            // result comes back through onRequestPermissionsResult.
            if (!isCameraPermissionGranted()) {
                askForPermissionsIfNotGranted()
            } else {
                goToBarCodeScannerActivity()
            }
        }
    }

    open fun startSearchAnimation() {
        animate(containerId, startSearchAnimationId, null)
    }

    open fun endSearchAnimation() {
        animate(containerId, endSearchAnimationId, searchAnimationEndState)
    }

    /**
     * Initialisation des éléments de la recherche
     */
    protected fun initSearchElements() {
        // Starts empty and is filled by the suggestionsSearchListItemList observer.
        val array = arrayListOf<SuggestionsSearchListItem>()
        suggestionsSearchListAdapter =
            SuggestionsSearchListAdapter(
                this,
                array,
                viewModel as SuggestionSearchListener
            )

        val mRecyclerView =
            findViewById<RecyclerView>(R.id.rv_suggestion_search_list)!!
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager =
            LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(
            SuggestionSearchListItemsDividerDecoration(
                this
            )
        )
        mRecyclerView.adapter = suggestionsSearchListAdapter
    }

    private fun animate(containerId: Int, transitionId: Int, onEndStateID: Int?) {
        // Sets the transition, then runs it forward to its end state.
        val container = findViewById<MotionLayout>(containerId)!!
        container.setTransition(transitionId)
        container.transitionToEnd()
    }

    override fun onBackPressed() {
        // Back handling goes entirely to the view model; super is not called, so the default
        // finish happens only if the view model does it.
        viewModel.onBackPressed(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Null manager gives false, so the result is passed on to super. Example: camera granted
        // gives true and true, and the scanner opens; denied gives true and false, and nothing
        // happens here.
        val isPermissionProcessed =
            permissionManager?.onRequestPermissionsResult(requestCode, permissions, grantResults) ?: false
        if (isPermissionProcessed && isCameraPermissionGranted()) {
            goToBarCodeScannerActivity()
        }
        if (!isPermissionProcessed) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    open fun isCameraPermissionGranted(): Boolean {
        // The !! throws if this runs before requestPermission has built a manager.
        return permissionManager!!.isPermissionGranted(Manifest.permission.CAMERA)
    }

    /**
     * Opens the barcode scanner screen
     */
    private fun goToBarCodeScannerActivity() {
        // The scan starts as an activity-for-result with BarCodeScannerActivity as the capture
        // screen, and orientation is left unlocked.
        IntentIntegrator(this)
            .setOrientationLocked(false)
            .setCaptureActivity(BarCodeScannerActivity::class.java)
            .initiateScan();
    }

    /**
     * Opens the barcode scanner when coming back from the app settings
     * with the camera permission granted.
     */
    override fun onResume() {
        super.onResume()
        // The && short-circuits, so the permission is checked only after a settings visit, when a
        // manager exists.
        if (checkCameraPermissionOnResume && isCameraPermissionGranted()) {
            goToBarCodeScannerActivity()
        }
        // Reset on each resume, so a later ordinary resume does not reopen the scanner.
        checkCameraPermissionOnResume = false
    }

    //##################### PermissionManager.OnPermissionListener #######################

    override fun onPermissionResult(permissions: Array<String>, grantResults: IntArray) {
        //Do nothing.
    }

    override fun onPermissionNotGranted() {
        //Do nothing.
    }

    //##################### PermissionManager.OnGoToSettingsListener #######################

    override fun showGoToAppSettingsPopIn(activity: Activity, permission: String) {
        // Title, message and button text come from the manager for the given permission; with no
        // manager, no dialog is shown.
        val customDialog = CustomDialog(activity)
        customDialog.setOnCustomDialogListener(this)
        permissionManager?.run {
            val title = getOpenSettingsDialogTitleString(permission)
            val message = getOpenSettingsDialogMessageString(permission)
            val action = getOpenSettingsDialogButtonString(permission)
            customDialog.showDialog(activity, title, message, action)
        }
    }

    //##################### CustomDialog.OnCustomDialogListener #######################

    override fun onCustomDialogActionButtonClicked() {
        // The flag is set before leaving for the settings, so the resume on return checks the
        // permission again.
        checkCameraPermissionOnResume = true
        permissionManager?.run {
            goToAppSettings()
        }
    }
}
