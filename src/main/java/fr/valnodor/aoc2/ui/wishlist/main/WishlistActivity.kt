/*
 * Shows the signed-in user's wishlist as a paged, deduplicated list and lets the user share or
 * delete entries. onCreate wires the view model, observers, click listeners and RecyclerView in
 * that order, then starts loading with onViewReady. A scroll listener moves an offset forward and
 * requests the next page. The wishlistItems observer merges each page into productsList, drops
 * repeated product ids, refreshes the adapter and decides whether a loading footer or the
 * last-page flag applies. Sharing one product or the whole list goes through a storage-permission
 * check below Android 13, and isSharingAll and lastProductToShare record which share to resume
 * once the permission result arrives.
 */
package fr.valnodor.aoc2.ui.wishlist.main

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.capgemini.permissionmanager.PermissionDesc
import com.capgemini.permissionmanager.PermissionManager
import com.capgemini.permissionmanager.PermissionMandatory
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.network.wishlist.PaginationScrollListener
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.databinding.ActivityWishlistProductsBinding
import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivity
import fr.valnodor.aoc2.ui.base.activity.ShowNavBar
import fr.valnodor.aoc2.ui.custom.dialog.CustomDialog
import fr.valnodor.aoc2.ui.custom.slidingview.CustomSlidingView
import fr.valnodor.aoc2.utils.CollectionUtils
import fr.valnodor.aoc2.utils.ShareUtils
import fr.valnodor.aoc2.utils.StringData
import fr.valnodor.aoc2.utils.SystemUtils
import fr.valnodor.aoc2.utils.visibleOrGone
import org.koin.android.compat.ViewModelCompat

/**
 * Acts as its own listener for permission results, the settings dialog and every clickable view it
 * registers in setListeners.
 */
class WishlistActivity :
    BaseBottomNavigationActivity<WishlistActivityViewModelImpl>(),
    PermissionManager.OnPermissionListener,
    PermissionManager.OnGoToSettingsListener,
    CustomDialog.OnCustomDialogListener,
    View.OnClickListener {
    private lateinit var activityWishlistProductsBinding: ActivityWishlistProductsBinding
    /**
     * Holds every page received so far. It is replaced by a deduplicated copy on each emission and
     * is the source for the share-all JSON and for delete lookups.
     */
    private var productsList: ArrayList<LocalProductMainDetails> = ArrayList()
    private lateinit var adapter: WishlistAdapter
    private lateinit var layoutManager: RecyclerView.LayoutManager

    // Index from which pagination should start (0 is 1st page in our case)
    var currentItemIndex = 0
    /**
     * Set to true once the offset reaches the total. Nothing in this class sets it back to false.
     */
    var isLastItem = false
    /**
     * True from the moment a page is requested until the next wishlistItems emission. The scroll
     * listener reads it through isLoading().
     */
    var isLoading = false
    /**
     * Refreshed from the view model on each list emission and returned to the scroll listener as
     * its total count.
     */
    var totalItems = 0
    /**
     * Must be assigned by the productToShare observer before any single-product share path reads
     * it, or the lateinit read throws.
     */
    private lateinit var lastProductToShare: ShareUtils.ProductToShare
    /**
     * Decides what onRequestPermissionsResult shares after a grant: the whole list when true,
     * lastProductToShare when false.
     */
    private var isSharingAll = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelCompat.getViewModel(
                this,
                WishlistActivityViewModelImpl::class.java
            )
        activityWishlistProductsBinding = ActivityWishlistProductsBinding.inflate(layoutInflater)
        setContentView(activityWishlistProductsBinding.root)
        bindCoordinator(viewModel)
        // When launch params are present, they are read as ShowNavBar JSON, and its show flag
        // decides whether the bottom navigation appears.
        if (params != null) {
            val showNavBar = Gson().fromJson(params, ShowNavBar::class.java)
            showNavBar(showNavBar.show)
        }
        // Runs before setObservers because the share observer can reach
        // shareProductWithRequestPermission, which does nothing while permissionManager is null.
        initPermission()
        // LiveData delivers nothing before the activity is started, so the adapter created below
        // in configureRecyclerView exists before the list observer uses it.
        setObservers()
        setListeners()
        setToolbarTitleKey(R.string.header_pages_wishlist_title)
        toolbarShowStartIcon(false)
        // Stays hidden until updateScreen shows it after the first list emission.
        findViewById<View>(R.id.included_bottom_button)!!.visibility = View.GONE
        configureRecyclerView()
        viewModel.onViewReady(applicationContext, params)
    }

    private fun configureRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        (findViewById<View>(R.id.rv_wishlist) as RecyclerView).layoutManager = layoutManager
        // The adapter's item callbacks go straight to the view model, so the view model must
        // implement WishlistItemListener or this cast throws.
        adapter = WishlistAdapter(viewModel as WishlistItemListener)
        (findViewById<View>(R.id.rv_wishlist) as RecyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_wishlist)!!
            .addOnScrollListener(object : PaginationScrollListener(layoutManager as LinearLayoutManager) {
                override fun loadMoreItems() {
                    // Set before the request so that scrolling during the fetch reports a load in
                    // progress.
                    this@WishlistActivity.isLoading = true
                    // The offset moves forward by one page of 10 items, so without deletions requests
                    // go out for 10, 20, 30 and so on. The value is sent as a string and is only reset when the
                    // activity is recreated.
                    currentItemIndex += 10
                    viewModel
                        .getPaginatedWishlist(currentItemIndex.toString())
                }

                // These overrides expose the activity's own pagination fields to the listener, so
                // the observer and the delete handler drive paging by updating them.
                override fun isLastPage(): Boolean {
                    return this@WishlistActivity.isLastItem
                }

                override fun getTotalPageCount(): Int {
                    return this@WishlistActivity.totalItems
                }

                override fun isLoading(): Boolean {
                    return this@WishlistActivity.isLoading
                }
            })
    }

    /**
     * When shown, the bottom margin equals the navigation bar height so the list ends above the
     * bar. When hidden, the margin goes back to 0.
     */
    private fun showNavBar(show: Boolean) {
        if (show) {
            super.configureBottomNavigation(R.id.av_wish_list_bottom_menu_item)
            val include: View = findViewById(R.id.bottom_navigation_bar_include)!!
            include.visibility = View.VISIBLE
            val container = findViewById<ConstraintLayout>(R.id.wishlist_container)!!
            SystemUtils.setBottomMargin(
                container,
                resources.getDimension(R.dimen.nav_bottom_navigation_bar_size)
            )
        } else {
            findViewById<View>(R.id.bottom_navigation_bar_include)!!.visibility = View.GONE
            val container = findViewById<ConstraintLayout>(R.id.wishlist_container)!!
            SystemUtils.setBottomMargin(container, 0f)
        }
    }

    override fun setObservers() {
        super.setObservers()
        viewModel
            .wishlistConnectionDisplayState.observe(
                this
            ) { state: WishlistConnectionState? ->
                if (state == WishlistConnectionState.Hide) {
                    findViewById<ConstraintLayout>(R.id.wishlistConnectionView)!!.visibleOrGone(false)
                    wishListViewModel.load()
                } else if (state == WishlistConnectionState.Show) {
                    findViewById<ConstraintLayout>(R.id.wishlistConnectionView)!!.visibleOrGone(true)
                }
            }
        viewModel.wishlistItems
            .observe(this) { productsWishlist: List<LocalProductMainDetails>? ->
                if (productsWishlist != null) {
                    // Each emission is appended to what is already held, so pages add up in order.
                    productsList.addAll(productsWishlist)
                }
                // HashSet.add returns false for an id already seen, so the first occurrence wins.
                // For example, [A,B] plus page [B,C] gives [A,B,B,C] and then [A,B,C].
                val hashSet = HashSet<Any?>()
                val uniqueList = ArrayList<LocalProductMainDetails>()
                for (product in productsList) {
                    if (hashSet.add(product.productId)) {
                        uniqueList.add(product)
                    }
                }
                productsList = uniqueList
                isLoading = false
                // The footer is removed only when items exist both here and in the adapter, which
                // is when an earlier emission could have added it.
                if (productsList.isNotEmpty()) {
                    if (adapter.itemCount != 0) {
                        adapter.removeLoading()
                    }
                }
                // Passes the full deduplicated list each time, not only the new page.
                adapter.addNewWishlistItems(productsList.toMutableList())
                totalItems = viewModel.getTotalWishListItems()
                // With an offset of 10 and a total of 25, a loading footer is added. At 30 against
                // 25, the list is marked as the last page. A total of 0 marks the last page at
                // once.
                if (currentItemIndex < totalItems) {
                    adapter.addLoading()
                } else {
                    isLastItem = true
                }
                updateScreen()
            }
        viewModel.totalWishlistItems.observe(
            this
        ) { total -> updateWishlistItemsCount(total) }
        // LiveData hands a new observer its current value. Comparing identity against the value
        // captured here skips that stale product once, and clearing it afterwards lets every later
        // emission share, even the same object.
        var alreadyShared = viewModel.productToShare.value
        viewModel.productToShare.observe(
            this
        ) { productToShare ->
            if (productToShare != null) {
                isSharingAll = false
                lastProductToShare = productToShare
                if (productToShare !== alreadyShared) {
                    shareProductWithRequestPermission()
                }
                alreadyShared = null
            }
        }
        // The id may match a product id, variant id or default variant id, and only the first
        // match is removed from productsList. The adapter is still asked to remove the id when
        // nothing matches here.
        viewModel.itemToDelete.observe(this) { itemIdToDelete ->
            if (itemIdToDelete != null) {
                val productToDelete =
                    productsList.firstOrNull {
                        it.productId == itemIdToDelete ||
                            it.variantId == itemIdToDelete ||
                            it.defaultVariantId == itemIdToDelete
                    }
                // Backing the offset up by one applies only when a local item was actually
                // removed.
                productToDelete?.let {
                    productsList.remove(it)
                    // One item fewer on the server, so later pages start one position earlier.
                    currentItemIndex -= 1
                }
                adapter.removeItem(itemIdToDelete)
                updateScreen()
            }
        }
        // The product travels to onClick in the view tags, where it is cast back to
        // LocalProductMainDetails.
        viewModel.wishlistOptionButtons.observe(this) { product ->
            findViewById<View>(R.id.ll_share_product)!!.tag = product
            findViewById<View>(R.id.ll_delete_product)!!.tag = product
            findViewById<CustomSlidingView>(R.id.csv_sliding_wishlist_product)!!.expand()
        }
    }

    /**
     * For example, count 3 replaces {{count}} with "3" and selects the plural form for 3.
     */
    private fun updateWishlistItemsCount(count: Int) {
        activityWishlistProductsBinding.tvWishlistCount.text =
            StringData(
                R.string.product_set_count,
                replaceValues = hashMapOf("{{count}}" to count.toString()),
                pluralCount = count
            ).toString(this)
    }

    /**
     * Every registered view is routed to onClick, which dispatches on the view id.
     */
    override fun setListeners() {
        super.setListeners()
        (findViewById<View>(R.id.ll_share_product) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.ll_delete_product) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.ll_cancel) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.bt_bottom) as MaterialButton).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.wishlistSignInButton)!!.setOnClickListener(this)
        findViewById<MaterialButton>(R.id.wishlistSignUpButton)!!.setOnClickListener(this)
    }

    /**
     * A non-empty list hides the empty-state block and labels the bottom button "share all". An
     * empty list shows the block and labels it "start shopping". The button container is shown in
     * both cases.
     */
    private fun updateScreen() {
        if (!CollectionUtils.isEmpty(productsList)) {
            (findViewById<View>(R.id.cl_wishlist_oops_container) as ConstraintLayout).visibleOrGone(false)
            (findViewById<View>(R.id.bt_bottom) as MaterialButton).text =
                resources.getString(R.string.wishlist_share_all)
        } else {
            val clOopsContainer: ConstraintLayout =
                findViewById<View>(R.id.cl_wishlist_oops_container) as ConstraintLayout
            clOopsContainer.visibleOrGone(true)
            val bottomWishButton: MaterialButton =
                findViewById<View>(R.id.bt_bottom) as MaterialButton
            bottomWishButton.text = resources.getString(R.string.wishlist_start_shopping)
        }
        findViewById<View>(R.id.included_bottom_button)!!
            .visibleOrGone(true)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The button's meaning follows the label set in updateScreen. Below Android 13 without
            // storage permission, it asks first and remembers a share-all. Otherwise it sends the
            // list as JSON right away. Nothing happens while permissionManager is null.
            R.id.bt_bottom ->
                if (!CollectionUtils.isEmpty(productsList)) {
                    if (permissionManager != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                            !isStorageWritePermissionGranted(
                            )
                        ) {
                            isSharingAll = true
                            permissionManager!!.askForPermissionsIfNotGranted()
                        } else {
                            viewModel.onShareAllClicked(Gson().toJson(productsList))
                            isSharingAll = false
                        }
                    }
                } else {
                    viewModel.onStartShoppingClicked(this)
                }
            // Only asks for the image to be loaded. The resulting productToShare emission is what
            // starts the share.
            R.id.ll_share_product -> {
                findViewById<CustomSlidingView>(
                    R.id
                        .csv_sliding_wishlist_product
                )!!.collapse()
                val product = view.tag as LocalProductMainDetails
                viewModel.loadImageToShare(product)
            }
            R.id.ll_delete_product -> {
                findViewById<CustomSlidingView>(
                    R.id
                        .csv_sliding_wishlist_product
                )!!.collapse()
                val product = view.tag as LocalProductMainDetails
                viewModel.onDeleteClicked(product)
            }
            R.id.ll_cancel ->
                findViewById<CustomSlidingView>(R.id.csv_sliding_wishlist_product)!!.collapse()

            // Sign-in and sign-up are forwarded only when launch params exist.
            R.id.wishlistSignInButton ->
                params?.let {
                    viewModel.goToSignInScreen(it)
                }

            R.id.wishlistSignUpButton -> params?.let {
                viewModel.goToSignUp(it)
            }

            else -> super.onClick(view)
        }
    }

    /**
     * Clears isSharingAll so that a granted result shares lastProductToShare, not the whole list.
     */
    private fun shareProductWithRequestPermission() {
        if (permissionManager != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                !isStorageWritePermissionGranted()
            ) {
                isSharingAll = false
                permissionManager!!.askForPermissionsIfNotGranted()
            } else {
                ShareUtils.shareProduct(this, lastProductToShare)
            }
        }
    }

    /**
     * Init permission to cover Activity.
     */
    private fun initPermission() {
        // Write access is optional, and a refusal can lead to the app settings dialog configured
        // below.
        val writePermission =
            PermissionDesc(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                PermissionMandatory.OPTIONAL_WITH_GO_TO_SETTINGS,
                R.string.modal_permission_share_text
            )
        val builder = PermissionManager.Builder(this)
        builder.addPermissions(writePermission)
            .setOnPermissionListener(this)
            .setOnGoToSettingsListener(this)
            .setOpenSettingsButton(R.string.modal_permission_localisation_cta)
            .setOpenSettingsMessage(R.string.modal_permission_photo_library_text)
            .setOpenSettingsTitle(R.string.wishlist_share)
        permissionManager = builder.build()
    }

    /**
     * Returns false whenever the manager is absent.
     */
    private fun isStorageWritePermissionGranted(): Boolean {
        return permissionManager != null && permissionManager!!.isPermissionGranted(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun onPermissionResult(
        permissions: Array<String>,
        grantResults: IntArray
    ) {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // After any permission result, the grant is checked again and the pending share resumes.
        // The result is then offered to the manager and passed to super only if the manager does
        // not handle it.
        if (isStorageWritePermissionGranted()) {
            if (isSharingAll) {
                viewModel.onShareAllClicked(Gson().toJson(productsList))
            } else {
                ShareUtils.shareProduct(
                    this,
                    lastProductToShare
                )
            }
        }
        if (permissionManager != null &&
            !permissionManager!!.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        ) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Callback when a mandatory permission has not been accepted.
     */
    override fun onPermissionNotGranted() {}

    /**
     * The title, message and button text come from the manager for the given permission. No dialog
     * appears while the manager is null.
     */
    override fun showGoToAppSettingsPopIn(
        activity: Activity,
        permission: String
    ) {
        val customDialog = CustomDialog(activity)
        customDialog.setOnCustomDialogListener(this)
        if (permissionManager != null) {
            val title = permissionManager!!.getOpenSettingsDialogTitleString(permission)
            val message = permissionManager!!.getOpenSettingsDialogMessageString(permission)
            val button = permissionManager!!.getOpenSettingsDialogButtonString(permission)
            customDialog.showDialog(activity, title, message, button)
        }
    }

    /**
     * Confirming the dialog opens the app's system settings. Cancelling does nothing.
     */
    override fun onCustomDialogActionButtonClicked() {
        permissionManager?.goToAppSettings()
    }

    override fun onCustomDialogCanceled() {}
}
