/*
 * Renders a product details page from LiveData exposed by a view model obtained through Koin, and
 * hosts a React Native root view that is started only once. onCreate runs in a fixed order: it
 * sets the data-bound content view, injects preferences and the view model, binds the coordinator,
 * parses the JSON params with Gson to read the origin, registers observers, wires clicks, and
 * builds the permission manager. Most clicks are forwarded to the view model, whose later
 * emissions are drawn by the populate and display methods. localPdtMainDetails is set when main
 * details arrive, and the price, variant and variant-list renderers read it. Sharing asks for the
 * storage write permission below Android 13 before handing the product to ShareUtils.
 */
package fr.valnodor.aoc2.ui.productdetails

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.capgemini.permissionmanager.PermissionDesc
import com.capgemini.permissionmanager.PermissionManager
import com.capgemini.permissionmanager.PermissionMandatory
import com.facebook.react.ReactRootView
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.banners.local.LocalMarketingBanner
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate
import fr.valnodor.aoc2.data.network.wishlist.WishListVariantChangeData
import fr.valnodor.aoc2.data.productsdetails.local.LocalHomeDeliveryInformation
import fr.valnodor.aoc2.data.productsdetails.local.LocalProductAvailability
import fr.valnodor.aoc2.data.productsdetails.local.LocalProductSecondaryDetails
import fr.valnodor.aoc2.data.productsdetails.local.LocalPromotionBanner
import fr.valnodor.aoc2.data.productsdetails.local.LocalStoreDeliveryInformation
import fr.valnodor.aoc2.data.productsdetails.local.OtherInformationSection
import fr.valnodor.aoc2.data.productsdetails.local.ProductVariantSectionData
import fr.valnodor.aoc2.data.productsdetails.local.StockStatus
import fr.valnodor.aoc2.data.productsdetails.local.VariantPriceDetails
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CDeliveryAvailabilityData
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.databinding.ActivityProductDetailsBinding
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import fr.valnodor.aoc2.ui.base.decorator.linear.LinearDecorator
import fr.valnodor.aoc2.ui.custom.dialog.CustomDialog
import fr.valnodor.aoc2.ui.custom.horizantalviews.CustomTextArrowView
import fr.valnodor.aoc2.ui.custom.horizantalviews.CustomTextRatingView
import fr.valnodor.aoc2.ui.custom.horizantalviews.InformationSectionType
import fr.valnodor.aoc2.ui.custom.pdprecommandations.CustomPdpRecommendation
import fr.valnodor.aoc2.ui.recommendation.RecommendationsViewPagerAdapter
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.CollectionUtils
import fr.valnodor.aoc2.utils.DeviceUtils
import fr.valnodor.aoc2.utils.GlideImageGetter
import fr.valnodor.aoc2.utils.ProductUtils
import fr.valnodor.aoc2.utils.ShareUtils
import fr.valnodor.aoc2.utils.StringData
import fr.valnodor.aoc2.utils.StringUtils
import fr.valnodor.aoc2.utils.SystemUtils
import fr.valnodor.aoc2.utils.visibleOrGone

import kotlinx.android.synthetic.main.activity_product_details.*

import org.koin.android.compat.ViewModelCompat
import org.koin.java.KoinJavaComponent

/**
 * Acts as its own scroll and global-layout listener to drive the sliding title, as the permission
 * manager's result and settings listener for sharing, and as the custom dialog's listener for the
 * go-to-settings prompt.
 */
class ProductDetailsActivity : RNBaseActivity<ProductDetailsActivityViewModelImpl>(),
    ViewTreeObserver.OnScrollChangedListener, PermissionManager.OnPermissionListener, PermissionManager.OnGoToSettingsListener,
    CustomDialog.OnCustomDialogListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The screen's content view is set through DataBindingUtil in onCreate rather than from this
     * value.
     */
    override fun getLayout(): Int {
        return -1
    }

    /**
     * Read from the parsed params in onCreate and passed with every basket addition, so it must be
     * set before any add-to-basket emission.
     */
    private lateinit var origin: String

    /**
     * Cleared when the brand toolbar with a logo is shown; onScrollChanged then leaves the sliding
     * title where it is.
     */
    private var shouldSlideTitle: Boolean = true

    /**
     * Y position of tv_product_name captured in onGlobalLayout; onScrollChanged subtracts the
     * scroll offset from it.
     */
    private var productNameNormalTopOffset = 0f

    /**
     * Kept so the page callback can look up the item type of the selected position and the total
     * page count.
     */
    private var imagesViewPagerItems: List<ProductDetailsCarouselItemType>? = null

    /**
     * Stored so the previous callback can be unregistered before a new one is registered, so
     * repeated populations do not report each swipe several times.
     */
    private var imagesPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Set to the view model in onCreate; the page callback reports swipes through it.
     */
    private var productImageClickListener: ProductDetailsImagesPager2Adapter.ProductImageClickListener? = null

    /**
     * True while the grid shade selector is open; onBackPressed closes the grid instead of leaving
     * the screen.
     */
    private var isGridShadesViewVisible = false

    /**
     * Guards loadRNView so startReactApplication runs at most once for this activity.
     */
    private var isRootViewAttachedToInstance = false

    /**
     * Assigned at the start of populateViewMainDetails; the price and variant renderers read it,
     * so they rely on main details having been emitted first, because lateinit throws when read
     * before assignment.
     */
    private lateinit var localPdtMainDetails: LocalProductMainDetails

    /**
     * One adapter per recommendation carousel, kept so wish list changes can refresh their heart
     * icons; cleared whenever recommendations are rebuilt.
     */
    private val recommendationsViewPagerAdapters = mutableListOf<RecommendationsViewPagerAdapter>()

    /**
     * Set by the productToShare observer before any share or permission request, and read again
     * once the permission result arrives.
     */
    private lateinit var productToShare: ShareUtils.ProductToShare

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRnRootScreen = true
        Aoc2Log.d(TAG, "onCreate")
        // The local variable is named after its type; it is only used to hand the view model to
        // the layout's binding.
        val ActivityProductDetailsBinding =
            DataBindingUtil.setContentView<ActivityProductDetailsBinding>(this, R.layout.activity_product_details)
        isGridShadesViewVisible = false
        // Let's inject shared preferences right now.
        aoc2SharedPreferences = KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).value

        // Let's get the ViewModel from Koin
        viewModel = ViewModelCompat.getViewModel(this, ProductDetailsActivityViewModelImpl::class.java)

        // The view model doubles as the image click listener used by the pager's page callback.
        productImageClickListener = viewModel

        // Let's bind the ViewModel's coordinator
        bindCoordinator(viewModel)
        ActivityProductDetailsBinding.viewModel = viewModel
        // The device id is stored on the view model before any observer or click can run.
        viewModel.deviceUniqueId = SystemUtils.getDeviceUniqueId(applicationContext)
        viewReady(this, params)

        // params is JSON; only its origin field is read here.
        val productDetailsInfo = Gson().fromJson<ProductDetailsInfo>(params, ProductDetailsInfo::class.java)
        origin = productDetailsInfo.origin

        // Observers are registered before clicks are wired, so emissions that are already pending
        // are drawn before the user can interact.
        setObservers()

        initViews()
        initPermissionManager()

        // Scans the container's children without breaking, so if more than one child is a
        // ReactRootView the last one becomes mReactRootView, which loadRNView later starts.
        val llRrvMainReactView = findViewById<LinearLayout>(R.id.ll_rrv_mainReactView)!!
        val childes = llRrvMainReactView.childCount
        for (i in 0 until childes) {
            val childView = llRrvMainReactView.getChildAt(i)
            if (childView is ReactRootView) {
                mReactRootView = childView
            }
        }
    }

    override fun onDestroy() {
        // Removes the scroll listener added in initViews so the tree observer keeps no reference
        // to this activity.
        sv_pdp_scroller.viewTreeObserver.removeOnScrollChangedListener(this)
        super.onDestroy()
    }

    override fun loadRNView(mainComponent: String?, props: Bundle?) {
        // Repeated calls are ignored once the root view has been started with the React instance
        // manager.
        if (!isRootViewAttachedToInstance) {
            mReactRootView.startReactApplication(reactInstanceManager, mainComponent, props)
            isRootViewAttachedToInstance = true
        }
    }

    /**
     * Slides the title container along with the PDP scroll view.
     */
    override fun onScrollChanged() {
        // Worked example: with productNameNormalTopOffset 300, scrollY 120 gives translationY 180,
        // and scrollY 400 gives -100, which is clamped to 0, so the title stops at the top.
        val scrollY = sv_pdp_scroller.scrollY
        Aoc2Log.d(TAG, "Scrolling y=$scrollY", false)

        if (shouldSlideTitle) {
            tv_sliding_title_container.translationY = 0f.coerceAtLeast(productNameNormalTopOffset - scrollY)
        }

    }

    /**
     * Records the position of tv_product_name once laid out and places the sliding title there.
     */
    override fun onGlobalLayout() {
        // Removes itself so the position is captured once per registration;
        // populateViewMainDetails registers it again every time main details arrive.
        tv_product_name.viewTreeObserver.removeOnGlobalLayoutListener(this)
        productNameNormalTopOffset = tv_product_name.y
        tv_sliding_title_container.y = productNameNormalTopOffset
    }

    /**
     * fix the back behaviour based on the current state
     */
    override fun onBackPressed() {
        // Back first closes the grid shade selector and only leaves the screen when the grid is
        // not open.
        if (isGridShadesViewVisible) {
            showGridShadesView(false)
        } else {
            super.onBackPressed()
        }
    }


    /**
     * When come back to PDP, the load of the click & collect should be set to its initial state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Re-enabled on every result, whatever the request code, and again in onResume.
        select_change_notifyme_store_button.isEnabled = true
        // Only request code 234 with RESULT_OK is handled here, by casting the serializable extra
        // to CDeliveryAvailabilityData; any other combination, including 234 without RESULT_OK,
        // goes to super.
        if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            data?.extras?.getSerializable("key:click_and_collect_store_info")?.let {
                viewModel.onSelectStoreForClickAndCollectSuccess(it as CDeliveryAvailabilityData)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Implement to observe more specifics [LiveData] in child of this activity.
     */
    override fun setObservers() {
        super.setObservers()
        viewModel.localProductAvailability.observe(this,
            Observer<LocalProductAvailability> { localProductAvailability ->
                displayHomeDeliveryInformation(localProductAvailability.homeDeliveryInformation)
                // Boolean.parseBoolean is true only for the text "true", ignoring case, so a
                // missing or different config value leaves store availability displayed.
                if (!java.lang.Boolean.parseBoolean(aoc2SharedPreferences.appConfig.getValue("DISABLE_STORE_AVAILABILITY"))) {
                    displayStoreDeliveryInformation(localProductAvailability.storeDeliveryInformation)
                }
                // Runs on every availability emission, which also re-enables the add-to-basket and
                // notify-me buttons that a shade click disabled.
                updateCTAButtonsVisibilities(localProductAvailability.productStockStatus)
            })
        viewModel.localProductMainDetails.observe(this,
            Observer<LocalProductMainDetails> { localProductMainDetails ->
                populateViewMainDetails(localProductMainDetails)
            })
        viewModel.localProductSecondaryDetails.observe(this,
            Observer<LocalProductSecondaryDetails> { productSecondaryDetails ->
                populateVariantsShades(productSecondaryDetails)
                populateBrandBannerToolbar(productSecondaryDetails)
            })
        // The basket addition is triggered by the view model emitting a variant id, not directly
        // by the button click.
        viewModel.variantIdToAddToBasket.observe(this,
            Observer { variantIdToAdd: String ->
                addVariantToBasket(variantIdToAdd)
            })
        viewModel.informationList.observe(this,
            Observer<List<OtherInformationSection>> { informationList ->
                populateInformationSection(informationList)
            })
        // The emitted value is ignored; each emission toggles the sliding ML panel open or closed.
        viewModel.shouldShowVariantsMlListSlidingBar.observe(this,
            Observer { toggleVariantsMlListSlidingBar() })
        viewModel.productVariantSectionData.observe(this,
            Observer<ProductVariantSectionData> { productVariantSectionData ->
                populateVariantsSection(productVariantSectionData)
            })
        viewModel.productVariantsListData.observe(this,
            Observer<ProductVariantSectionData> { productVariantListData ->
                populateVariantsMlsList(productVariantListData)
            })
        viewModel.loadingRecommendation().observe(this,
            Observer { showLoadingRecommendationIndicator: Boolean ->
                showLoadingRecommendationIndicator(showLoadingRecommendationIndicator)
            })

        // Each inner list becomes one recommendation carousel.
        viewModel.recommendations().observe(this,
            Observer { recommendationsList: List<List<LocalProductMainDetails>> ->
                populateRecommendations(recommendationsList)
            })
        // Price and discount run before the omnibus section, so priceWithStar is already set when
        // the omnibus text is built.
        viewModel.variantPriceDetails.observe(this,
            Observer<VariantPriceDetails> { variantPriceDetails ->
                populatePriceAndDiscountSection(variantPriceDetails)
                populateOmnibusAndPriorPriceSections(variantPriceDetails)
            })
        viewModel.showGridShadesView.observe(this,
            Observer { showGridShadesView: Boolean -> showGridShadesView(showGridShadesView) })
        // A shade click disables the basket and notify-me buttons until the next availability
        // emission re-enables the one that applies.
        viewModel.shadesClicked.observe(this,
            Observer { index: Int -> updateShadesIndexesAndBottomButtonsStates(index) })
        viewModel.crossSellBrand.observe(this,
            Observer { isCrossSellBrand: Boolean ->
                setCrossSellBackgroundColor(isCrossSellBrand)
            })

        viewModel.observableCurrentVariantId.observe(this,
            Observer { variantIdBeingDisplayed: String? -> variantIdBeingDisplayed(variantIdBeingDisplayed) })
        // basketViewModel is nullable, so these three observers are skipped when it is absent.
        basketViewModel?.showSpinner?.observe(this,
            Observer<Boolean> { show: Boolean -> cstb_add_to_basket.showSpinner(show) })
        basketViewModel?.expressCheckoutButtonState?.observe(this,
            Observer<Boolean> {
                viewModel.toggleButtonState(btn_express_co, it)
            })

        basketViewModel?.showKeyBoard?.observe(this,
            Observer<Boolean> { show: Boolean -> showKeyboard(show) })

        viewModel.marketingBanner.observe(this, Observer {
            displayMarketingBanner(it)
        })

        viewModel.promoBanner.observe(this, Observer {
            displayPromotionBanner(it)
        })

        // Null emissions are ignored. Each new non-null value starts a share; the value already held
        // when the screen is recreated is not shared again.
        var alreadyShared = viewModel.productToShare.value
        viewModel.productToShare.observe(this, Observer {
            if (it != null) {
                productToShare = it
                // The check uses identity, so only the exact instance held at registration is
                // skipped; alreadyShared is then cleared, so any later emission, even of that same
                // instance, starts a share.
                if (it !== alreadyShared) {
                    shareProductWithRequestPermission()
                }
                alreadyShared = null
            }
        })

        viewModel.showBeautyBoardView.observe(this, Observer { show ->
            showBeautyBoardView(show)
        })

        viewModel.showBeautyBoardLoader.observe(this, Observer { show ->
            showBeautyBoardLoader(show)
        })

    }

    /**
     * The loader and the React container are shown alternately: when one is visible the other is
     * gone.
     */
    private fun showBeautyBoardLoader(show: Boolean) {
        if (show) {
            ll_loading_beauty_board.visibility = View.VISIBLE
            ll_rrv_mainReactView.visibility = View.GONE
        } else {
            ll_loading_beauty_board.visibility = View.GONE
            ll_rrv_mainReactView.visibility = View.VISIBLE
        }
    }

    /**
     * A true value hides the React container and false shows it; nothing else changes visibility
     * here.
     */
    private fun showBeautyBoardView(show: Boolean) {
        if (show) {
            ll_rrv_mainReactView.visibility = View.GONE
        } else {
            ll_rrv_mainReactView.visibility = View.VISIBLE
        }
    }

    private fun shareProductWithRequestPermission() {
        if (permissionManager != null) {
            // Below Android 13 (TIRAMISU) the write permission is requested first and the share
            // continues in onRequestPermissionsResult; from 13 on it shares directly. Nothing
            // happens while permissionManager is null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !isStorageWritePermissionGranted()) {
                permissionManager?.askForPermissionsIfNotGranted()

            } else {
                ShareUtils.shareProduct(this, productToShare)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enabled each time the screen resumes, in addition to onActivityResult.
        findViewById<MaterialButton>(R.id.select_change_notifyme_store_button)!!.isEnabled = true
    }

    private fun isStorageWritePermissionGranted(): Boolean {
        // Reports false when no permission manager has been built.
        return permissionManager?.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) ?: false
    }

    /**
     * A null banner leaves the view as it was, but the bottom padding is still recalculated.
     */
    private fun displayPromotionBanner(promoBanner: LocalPromotionBanner?) {
        promoBanner?.let {

            pb_promo_banner_view.setData(it)
            pb_promo_banner_view.visibility = View.VISIBLE
            pb_promo_banner_view.onBannerCustomViewListener = viewModel
        }
        // Schedules a one-shot measurement of the bottom flags on the next layout pass.
        addBottomPaddingToMainView()
    }

    /**
     * A null banner leaves the view unchanged; otherwise data, visibility and listener are set.
     */
    private fun displayMarketingBanner(marketingBanner: LocalMarketingBanner?) {
        marketingBanner?.let {
            bcv_marketing_banner.setData(it)
            bcv_marketing_banner.visibility = View.VISIBLE
            bcv_marketing_banner.onBannerCustomViewListener = viewModel
        }
    }

    /**
     * A null argument leaves every store view unchanged; on the TR market the container is hidden
     * but its content is still filled.
     */
    private fun displayStoreDeliveryInformation(localStoreDeliveryInformation: LocalStoreDeliveryInformation?) {
        localStoreDeliveryInformation?.let { storeDeliveryInformation ->
            if (MarketConfig.isTRMarket()) {
                cl_store_delivery_zone_container.visibility = View.GONE
            } else {
                cl_store_delivery_zone_container.visibility = View.VISIBLE
            }

            // check if the cases that the color status is null
            storeDeliveryInformation.deliveryColorStatus?.let { deliveryColorStatus ->
                val colorId = deliveryColorStatus.colorId
                fb_store_delivery_status_container.visibility = View.VISIBLE
                iv_delivery_availability_store.background.setTint(ContextCompat.getColor(this, colorId))
            } ?: run {
                fb_store_delivery_status_container.visibility = View.GONE
            }
            val deliveryStatusMessage = storeDeliveryInformation.deliveryStatusMessage
            val deliveryAvailabilityStore = storeDeliveryInformation.deliveryAvailabilityStore

            // Text rules: both present gives "message store"; only a message gives the message;
            // otherwise the store value, which may be null and then leaves the text empty.
            if (deliveryAvailabilityStore != null && deliveryStatusMessage != null) {
                tv_store_delivery_availability_flag.text = "${deliveryStatusMessage.toString(this)} ${deliveryAvailabilityStore}"
            } else if (deliveryStatusMessage != null) {
                tv_store_delivery_availability_flag.text = deliveryStatusMessage.toString(this)
            } else {
                tv_store_delivery_availability_flag.text = deliveryAvailabilityStore
            }

            // Visibility of the date line is decided by the information object's showDeliveryMsg.
            tv_from_date_store_delivery.visibleOrGone(storeDeliveryInformation.showDeliveryMsg())

            // A null button text hides the button; otherwise it is shown with that text.
            storeDeliveryInformation.selectStoreButtonText?.let { buttonText ->
                select_change_notifyme_store_button.visibility = View.VISIBLE
                select_change_notifyme_store_button.text = buttonText

                // When the text equals the configured notify-me wording, the button is tagged
                // "notifyMe" and gets the bell icon; otherwise the tag is cleared and
                // setIconResource(0) removes the icon.
                if (buttonText == aoc2SharedPreferences.wordingConfig?.getValue("notify-me-pdp-warehouse")) {
                    select_change_notifyme_store_button.tag = "notifyMe"
                    select_change_notifyme_store_button.setIconResource(R.drawable.ic_bell)
                } else {
                    select_change_notifyme_store_button.tag = null
                    select_change_notifyme_store_button.setIconResource(0)
                }
            } ?: run {
                select_change_notifyme_store_button.visibility = View.GONE
            }
        }
    }

    private fun displayHomeDeliveryInformation(localHomeDeliveryInformation: LocalHomeDeliveryInformation?) {
        localHomeDeliveryInformation?.let { homeDeliveryInfo ->
            tv_home_delivery_title.text = homeDeliveryInfo.title
            // Falls back to the out-of-stock string when no status message is given.
            tv_home_delivery_availability_flag.text = homeDeliveryInfo.deliveryStatusMessage?.toString(this)
                ?: StringData(R.string.out_of_stock).toString(this)
            homeDeliveryInfo.stockStatus?.let { stockStatus ->
                stockStatus.color?.let { color ->
                    iv_delivery_availability_home.background.setTint(ContextCompat.getColor(this, color.colorId))
                }
            }
            tv_from_date_home_delivery.text = homeDeliveryInfo.deliveryAvailability
            // The date line and the notify-me button are exclusive: exactly one of them is
            // visible, depending on shouldShowNotifyMeButton.
            tv_from_date_home_delivery.visibleOrGone(!homeDeliveryInfo.shouldShowNotifyMeButton)
            val buttonNotifyMe: MaterialButton = findViewById<MaterialButton>(R.id.button_notify_me_home)!!
            buttonNotifyMe.visibleOrGone(homeDeliveryInfo.shouldShowNotifyMeButton)
            // The listener is reattached on each emission; the view model handles the click.
            buttonNotifyMe.setOnClickListener(viewModel)
        }
    }

    override fun onWishListChanged(wishListVariantChangeData: WishListVariantChangeData) {
        super.onWishListChanged(wishListVariantChangeData)
        val variantId = wishListVariantChangeData.wishListItemToUpdate?.variantId

        // The heart is updated only when the changed variant is the one on display; when
        // currentVariantId is null the method returns early, so the recommendation adapters are
        // not refreshed either.
        viewModel.currentVariantId?.let { currentProductId ->
            if (variantId == currentProductId) {
                val isInWishList = wishListViewModel.isInWishList(variantId)
                iv_add_to_wish_list.setImageResource(if (isInWishList) R.drawable.ic_heart_filled else R.drawable.ic_heart_empty)            }
        } ?: run {
            Aoc2Log.w(TAG, "product id, or access to product id in VM is not possible, skipping")
            return
        }

        // t2s carousel product item ids
        recommendationsViewPagerAdapters.forEach { adapter ->
            adapter.checkIsInWishList(variantId)
        }
    }

    /**
     * Opening the grid hides the price bar, shows the white toolbar and the grid, and sets the
     * toolbar title; closing reverses each of these steps.
     */
    private fun showGridShadesView(showGridShadesView: Boolean) {
        if (showGridShadesView) {
            ll_variant_prices_container.visibility = View.GONE
            fl_white_toolbar_vale.visibility = View.VISIBLE
            cl_main_shade_selector_container.visibility = View.VISIBLE
            showToolbarTitleKey()
            setToolbarTitleKey(R.string.header_pages_color_selector_title)
            isGridShadesViewVisible = true
        } else {
            ll_variant_prices_container.visibility = View.VISIBLE
            fl_white_toolbar_vale.visibility = View.GONE
            cl_main_shade_selector_container.visibility = View.GONE
            hideToolbarTitleKey()
            isGridShadesViewVisible = false
            // After the grid closes, the linear selector scrolls to the current selection, so a
            // shade chosen in the grid is visible there.
            ss_linear_shade_selector.performSmoothScrollToCurrentSelection()
        }
    }

    /**
     * All five buttons are hidden first, then at most one status shows its own set; an unmatched
     * status leaves every button hidden.
     */
    private fun updateCTAButtonsVisibilities(productStockStatus: StockStatus) {
        cstb_add_to_basket.visibility = View.GONE
        btn_express_co.visibility = View.GONE
        btn_select_store.visibility = View.GONE
        btn_change_store.visibility = View.GONE
        btn_notify_me.visibility = View.GONE

        when (productStockStatus) {
            StockStatus.IN_STOCK -> {
                cstb_add_to_basket.visibility = View.VISIBLE
                // Express checkout can remain hidden even when in stock; see
                // setBtnExpressCheckOutVisibility.
                btn_express_co.visibility = setBtnExpressCheckOutVisibility()
                // Re-enables the button that updateShadesIndexesAndBottomButtonsStates disabled.
                cstb_add_to_basket.enable(true)
            }
            StockStatus.SHOULD_DEFINE_STORE -> {
                btn_select_store.visibility = View.VISIBLE
            }
            StockStatus.ON_OTHERS_STOCK -> {
                btn_change_store.visibility = View.VISIBLE
            }
            StockStatus.OUT_OF_STOCK -> {
                btn_notify_me.visibility = View.VISIBLE
                // Re-enables notify-me after a shade click disabled it.
                btn_notify_me.isEnabled = true
            }
            else -> {

            }
        }
    }

    private fun populateGridShadesTileView(localProductMainDetails: LocalProductMainDetails) {
        // Only the main details are passed; the two other arguments are null.
        ptv_main_product_details_tile_view.setData(localProductMainDetails, null, null)
    }

    companion object {
        private const val TAG = "ProductDetailsActivity"
    }

    /**
     * Stores the details first because the price and variant renderers called later read
     * localPdtMainDetails.
     */
    private fun populateViewMainDetails(localProductMainDetails: LocalProductMainDetails) {

        Aoc2Log.d(TAG, "localProductMainDetails: $localProductMainDetails", false)

        this.localPdtMainDetails = localProductMainDetails

        populateAddToCartBtn(localProductMainDetails)

        populateMiniTravelSizeSection(localProductMainDetails.travelMiniSizeProductId)

        populateEngravingSection(localProductMainDetails)

        populateGridShadesTileView(localProductMainDetails)

        populateImagesViewPager(viewModel, localProductMainDetails.productDetailsImagesUrls, localProductMainDetails.youtubeVideos)

        tv_product_brand.text = localProductMainDetails.brand

        // A null name leaves both the product name and the sliding title text unchanged.
        localProductMainDetails.name?.let {
            tv_product_name.text = it
            tv_sliding_title_text.text = it
        }

        localProductMainDetails.flag?.let { productFlag ->

            if (StringUtils.isFilled(productFlag.text)) {
                tv_product_flag.visibility = View.VISIBLE
                tv_product_flag.text = productFlag.text
                // Color.parseColor throws IllegalArgumentException for text it cannot parse; the
                // error is logged, and a text color set before the failure stays applied.
                try {
                    productFlag.textColorAoc?.let {
                        tv_product_flag.setTextColor(Color.parseColor(it))
                    }
                    productFlag.backgroundAoc?.let {
                        tv_product_flag.setBackgroundColor(Color.parseColor(it))
                    }
                } catch (e: Exception) {
                    Aoc2Log.e(TAG, "Impossible to parse color: ${e.message}")
                }
            }
        }

        populateLongDescriptionView(
            localProductMainDetails.longDescription
        )

        val shouldHideRatings: Boolean = localProductMainDetails.shouldHideRatings
        populateRatingsView(shouldHideRatings, localProductMainDetails.reviewsCount, localProductMainDetails.averageRating)

        // Registered after the name text is set, so the next layout measures the name's final
        // position for the sliding title.
        tv_product_name.viewTreeObserver.addOnGlobalLayoutListener(this)

        if (localProductMainDetails.isWishListAble) {
            iv_add_to_wish_list.visibility = View.VISIBLE

            // The wish list item uses the product's default variant id, not the variant currently
            // on display.
            iv_add_to_wish_list.setOnClickListener {
                viewModel.onWishlistClicked(
                    WishListItemToUpdate(localProductMainDetails.name, localProductMainDetails.brand, localProductMainDetails.category, localProductMainDetails.defaultVariantId)
                )
            }
        } else {
            iv_add_to_wish_list.visibility = View.GONE
        }

        iv_share_product.setOnClickListener {
            viewModel.onShareProductIconClicked()
        }

        // The market flag controls the legal mention, the DE-only VAT line and the price per unit
        // below.
        val shouldDisplayLegalMention = MarketConfig.isProductLegalMentionEnable()
        tv_legal_mention_pdp.visibleOrGone(shouldDisplayLegalMention)

        // Required mention in DE environment
        tv_product_vat_description.visibleOrGone(MarketConfig.isDEMarket() && shouldDisplayLegalMention)

        val formattedPricePerUnit = localProductMainDetails.formattedPricePerUnit

        // Price per unit appears only when the legal mention is enabled, the product is not a set,
        // and a formatted value exists.
        if (shouldDisplayLegalMention && !localProductMainDetails.isProductSet && formattedPricePerUnit != null) {
            tv_price_per_unit_pdp.text = formattedPricePerUnit
            tv_price_per_unit_pdp.visibility = View.VISIBLE
        } else {
            tv_price_per_unit_pdp.visibility = View.GONE
        }
    }

    /**
     * Returns a View visibility constant: VISIBLE when express checkout is enabled, except on the
     * QA market when the current main details have no priceValue, which gives GONE.
     */
    private fun setBtnExpressCheckOutVisibility(): Int {
        val newProductMainDetails = viewModel.localProductMainDetails.value?.priceValue
        viewModel.also {
            return if (it.isExpressCheckoutEnabled()) {
                if (MarketConfig.isQAMarket() && newProductMainDetails == null) { // check if is QA market and if the priceValue existed
                    View.GONE
                } else {
                    View.VISIBLE
                }
            } else {
                View.GONE
            }
        }
    }

    private fun populateAddToCartBtn(localProductMainDetails: LocalProductMainDetails) {
        // Only one specific brand id switches the add-to-basket button to the black color state
        // list; other brands keep their current color.
        if (localProductMainDetails.brandId == "CHANE") {
            cstb_add_to_basket.setButtonColor(R.color.black_material_button_states_colors)
        }
    }

    /**
     * Without a brand logo the standard toolbar is shown and the title slides; with a logo the
     * brand toolbar is shown, the title stays fixed, and the container's top margin is set to the
     * toolbar height with the side margins zeroed.
     */
    private fun populateBrandBannerToolbar(localProductSecondaryDetails: LocalProductSecondaryDetails) {
        if (localProductSecondaryDetails.brandApplicationLogo == null) {
            shouldSlideTitle = true
            findViewById<View>(R.id.toolbar_special_brand)!!.visibility = View.GONE
            findViewById<View>(R.id.toolbar)!!.visibility = View.VISIBLE
        } else {
            shouldSlideTitle = false
            val lp = cl_main_product_details_container.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = this.resources.getDimensionPixelSize(R.dimen.custom_toolbar_size)

            lp.leftMargin = 0
            lp.rightMargin = 0
            cl_main_product_details_container.layoutParams = lp

            findViewById<View>(R.id.toolbar_special_brand)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.toolbar)!!.visibility = View.GONE
            showToolbarLogo()
            // The logo is loaded with Glide into the image view inside the brand toolbar.
            Glide.with(this)
                .load(localProductSecondaryDetails.brandApplicationLogo)
                .into(
                    findViewById<View>(R.id.toolbar_special_brand)!!.findViewById<ImageView>(R.id.toolbar_logo_black)!!
                )
        }
    }

    /**
     * populate other information section dynamically
     *
     * @param otherInformationSections list of title strings for the sections
     */
    private fun populateInformationSection(otherInformationSections: List<OtherInformationSection>) {

        // Existing rows are removed first, so a repeated emission replaces the section instead of
        // appending to it.
        if (ll_other_information_container.childCount > 0) {
            ll_other_information_container.removeAllViews()
        }
        for (i in otherInformationSections.indices) {
            // TEXT_ARROW titles are treated as string resource names and resolved through
            // getStringResByName; TEXT_RATING titles are used as they are. Each row's tag holds
            // its index in the list.
            when (otherInformationSections[i].sectionType) {
                InformationSectionType.TEXT_ARROW -> {
                    val customTextArrowView = CustomTextArrowView(this)
                    customTextArrowView.setTitle(
                        StringData(SystemUtils.getStringResByName(this, otherInformationSections[i].sectionTitle)).toString(this)
                    )
                    customTextArrowView.setOnClickListener(viewModel)
                    customTextArrowView.tag = i
                    ll_other_information_container.addView(customTextArrowView)
                }
                InformationSectionType.TEXT_RATING -> {
                    val customTextRatingView = CustomTextRatingView(this)
                    customTextRatingView.setTitle(otherInformationSections[i].sectionTitle)
                    customTextRatingView.setOnClickListener(viewModel)
                    customTextRatingView.tag = i
                    ll_other_information_container.addView(customTextRatingView)
                }
                else -> { // do nothing
                }
            }
            // Dividers go only between entries: three sections give section, divider, section,
            // divider, section. A section of another type adds no row but still gets a divider
            // after it.
            if (i != otherInformationSections.size - 1) {
                ll_other_information_container.addView(
                    drawDivider()
                )
            }
        }
    }

    /***
     * change background color for cross sell brand
     */
    private fun setCrossSellBackgroundColor(isCrossSellBrand: Boolean) {
        if (isCrossSellBrand) {
            cl_main.setBackgroundColor(Color.WHITE)
        } else {
            cl_main
                .setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundColor))
        }
    }

    /**
     * A null id shows the empty heart; otherwise the heart reflects the wish list view model.
     */
    private fun variantIdBeingDisplayed(variantIdBeingDisplayed: String?) {
        variantIdBeingDisplayed?.let {
            val isInWishList = wishListViewModel.isInWishList(it)
            iv_add_to_wish_list.setImageResource(if (isInWishList) R.drawable.ic_heart_filled else R.drawable.ic_heart_empty)
        } ?: run {
            iv_add_to_wish_list.setImageResource(R.drawable.ic_heart_empty)
        }
    }

    /**
     * Builds a full-width separator of separator_thickness height with margin_normal_x2 on both
     * sides; a new view is made for each call, so it can be added to a container.
     */
    private fun drawDivider(): View {
        val view = View(this)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            resources.getDimension(R.dimen.separator_thickness).toInt()
        )
        lp.setMargins(
            resources.getDimension(R.dimen.margin_normal_x2).toInt(),
            0,
            resources.getDimension(R.dimen.margin_normal_x2).toInt(),
            0
        )
        view.layoutParams = lp
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.separator_color))
        return view
    }

    /**
     * Sends the current main and secondary details, which may be null, along with the origin;
     * nothing happens when basketViewModel is null.
     */
    private fun addVariantToBasket(variantIdToAdd: String) {
        Aoc2Log.d(TAG, "addVariantToBasket, VariantId : $variantIdToAdd")
        val newProductMainDetails = viewModel.localProductMainDetails.value
        val newProductSecondaryDetails = viewModel.localProductSecondaryDetails.value
        basketViewModel?.addProductToBasket(variantIdToAdd, newProductMainDetails, newProductSecondaryDetails, origin)
    }

    /**
     * Populates the ratings view. the view should be hidden if ratings should be hidden or reviews are up to 0.
     *
     * @param shouldHideRatingsStars Flag that indicates whether the ratings stars should be hidden or not.
     */
    private fun populateRatingsView(shouldHideRatingsStars: Boolean, ratingsCountValue: Int, averageRating: Float?) {

        // Stars appear only when ratings are not hidden and the average is neither null nor 0. A
        // count of 0 with a valid average shows the stars and leaves the count view in its
        // previous state.
        if (!shouldHideRatingsStars && averageRating != null && averageRating != 0f) {
            if (ratingsCountValue > 0) {
                tv_ratings_count.visibility = View.VISIBLE
                val replacement = HashMap<String, String>()
                // The placeholder {{count}} is replaced by the count; for example 12 reviews maps
                // "{{count}}" to "12", and the number is also passed to StringData.
                replacement["{{count}}"] = ratingsCountValue.toString()
                tv_ratings_count.text = StringData(R.string.products_pdp_reviews_count, replacement, ratingsCountValue).toString(this)
                //Underline the view
                tv_ratings_count.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG or tv_ratings_count.paintFlags)
            }
            srb_rating_stars_view.rating = averageRating
            srb_rating_stars_view.visibility = View.VISIBLE
        } else {
            srb_rating_stars_view.visibility = View.GONE
            tv_ratings_count.visibility = View.GONE
        }
    }

    private fun populateVariantsShades(productSecondaryDetails: LocalProductSecondaryDetails) {
        Aoc2Log.d(TAG, "productSecondaryDetails: $productSecondaryDetails", false)
        // Stays -1 when the current variant is not among the shades; updateShadesSelectedIndexes
        // then changes nothing.
        var atcVariantPosition = -1

        val variantList = productSecondaryDetails.variantsShades
        // Shade selectors appear only with more than one shade; null or a single shade hides both.
        if (variantList != null && variantList.size > 1) {
            iv_product_variant_arrow.setBackgroundResource(R.drawable.ic_right_arrow_angle)
            tv_show_all_shades_text.text = resources.getString(R.string.products_pdp_colorSelector_length)

            val varientListSize = variantList.size

            // The loop does not break, so if several shades share the id the last one is selected.
            for (i in 0 until varientListSize) {
                if (variantList[i].id == productSecondaryDetails.variantId) {
                    atcVariantPosition = i
                }
            }

            // displaying the ss_shade_selector (grid view)
            if (!variantList.isEmpty()) {
                // Both the linear and the grid selector get the same list and the view model as
                // listener, so their indexes match.
                ss_linear_shade_selector.setShades(variantList)
                ss_grid_shade_selector.setShades(variantList)

                ss_linear_shade_selector.setShadeSelectorAdapterListener(viewModel)
                ss_grid_shade_selector.setShadeSelectorAdapterListener(viewModel)

                ss_linear_shade_selector.visibility = View.VISIBLE
                ss_grid_shade_selector.visibility = View.VISIBLE

                ll_product_variant_container.setOnClickListener(viewModel)
            }

            updateShadesSelectedIndexes(atcVariantPosition)

        } else {
            ss_linear_shade_selector.visibility = View.GONE
            ss_grid_shade_selector.visibility = View.GONE
        }
    }

    private fun updateShadesIndexesAndBottomButtonsStates(index: Int) {
        // Both buttons stay disabled until the next availability emission re-enables the one that
        // applies.
        cstb_add_to_basket.enable(false)
        btn_notify_me.isEnabled = false
        updateShadesSelectedIndexes(index)
    }

    private fun updateShadesSelectedIndexes(index: Int) {
        // -1 means no match, so both selectors keep their current selection.
        if (index != -1) {
            ss_linear_shade_selector.setSelectedShadeByIndex(index)
            ss_grid_shade_selector.setSelectedShadeByIndex(index)
        }
    }

    /**
     * display omnibus and prior price sections on the screen
     */
    private fun populateOmnibusAndPriorPriceSections(variantPriceDetails: VariantPriceDetails) {

        // On the DE market the price per unit is shown when present; this method never hides it.
        if (MarketConfig.isDEMarket()) {
            if (localPdtMainDetails.formattedPricePerUnit != null) {
                price_per_unit.visibility = View.VISIBLE
                price_per_unit.text = localPdtMainDetails.formattedPricePerUnit
            }
        }

        // With both prices, the sales price is highlighted and the original price is shown struck
        // through with a percent and the last-promotion line, for example "<label> ~~20,00*~~
        // -25%" followed by a new line.
        if (variantPriceDetails.actualPrice != null && variantPriceDetails.salesPrice != null) {
            ll_product_prices_divider.visibility = View.VISIBLE
            tv_actual_price_after_discount.text = variantPriceDetails.salesPrice + priceWithStar//Actual price colored
            if (localPdtMainDetails.isSpecialBrand) {
                tv_actual_price_after_discount.setTextColor(ContextCompat.getColor(this, R.color.black))
            } else {
                tv_actual_price_after_discount.setTextColor(ContextCompat.getColor(this, R.color.primaryRed))
            }
            tv_price_before_discount_with_percent.visibility = View.VISIBLE
            // Special and premium brands get no percent; other brands use discountValue when
            // present, otherwise the value computed from the two numeric prices.
            val percentValue =
                if (localPdtMainDetails.isSpecialBrand) ""
                else if (localPdtMainDetails.isPremiumBrand) ""
                else variantPriceDetails.discountValue
                    ?: ProductUtils.calculateActualDiscount(variantPriceDetails.getcPrice(), variantPriceDetails.getcSalesPrice())
            val lowerPriceOneMonth = getString(R.string.last_promotion_price_text)

            SpannableStringBuilder()
                .append("${getString(R.string.product_original_price)} ")
                //Strike old price
                .inSpans(StrikethroughSpan()) {
                    append(variantPriceDetails.actualPrice + priceWithStar)//Crossed old price (EUR x on 2 lines)
                }.append("  $percentValue")
                .append("\n$lowerPriceOneMonth")
                .let { omnibusText ->
                    tv_price_before_discount_with_percent.text = omnibusText
                }
        } else if (variantPriceDetails.actualPrice == null) {
            ll_product_prices_container.visibility = View.GONE
            ll_product_prices_divider.visibility = View.GONE
        } else {
            ll_product_prices_divider.visibility = View.VISIBLE
            tv_actual_price_after_discount.text = variantPriceDetails.actualPrice + priceWithStar
            tv_actual_price_after_discount.setTextColor(ContextCompat.getColor(this, R.color.black))
            tv_price_before_discount_with_percent.visibility = View.GONE
        }

        // The prior price line needs both the preference flag and a prior price; otherwise it is
        // hidden.
        if (aoc2SharedPreferences.isPriorPriceEnabled) {

            if (localPdtMainDetails.priorPrice != null) {
                tv_prior_price.visibility = View.VISIBLE
                val percentValue = if (localPdtMainDetails.isSpecialBrand) ""
                else if (localPdtMainDetails.isPremiumBrand) ""
                else ProductUtils.calculatePriorPriceDiscount(localPdtMainDetails.priorPrice, variantPriceDetails.getcSalesPrice())

                val lowerPriceThirtyDays = getString(R.string.last_lower_price_for_30_days)

                SpannableStringBuilder()
                    .append("${getString(R.string.lowest_price_text)} ")
                    .inSpans(StrikethroughSpan()) {
                        append(localPdtMainDetails.formattedPriorPrice)
                    }.append("  $percentValue")
                    .append("\n$lowerPriceThirtyDays")
                    .let { priorPriceText ->
                        tv_prior_price.text = priorPriceText
                    }
            } else {
                tv_prior_price.visibility = View.GONE
            }
        } else {
            tv_prior_price.visibility = View.GONE
        }
    }

    /**
     * Becomes "*" on the DE market in populatePriceAndDiscountSection and is never reset; it is
     * appended to every displayed price.
     */
    private var priceWithStar: String = ""

    /**
     * Populates the variant price and discount views.
     */
    private fun populatePriceAndDiscountSection(variantPriceDetails: VariantPriceDetails) {
        if (MarketConfig.isDEMarket()) {
            priceWithStar = "*"
        }
        // All three views are hidden first, so a missing actual price leaves none of them shown.
        tv_variant_old_price.visibility = View.GONE
        tv_price_discount.visibility = View.GONE
        tv_variant_actual_price.visibility = View.GONE
        if (variantPriceDetails.actualPrice != null && variantPriceDetails.salesPrice != null) {
            tv_variant_old_price.visibility = View.VISIBLE

            tv_variant_old_price.text = variantPriceDetails.actualPrice + priceWithStar// Old price

            tv_variant_actual_price.visibility = View.VISIBLE
            // Special brands show the current price in black with no discount, premium brands show
            // it in red with no discount, and other brands show a discount with the price in red.
            if (localPdtMainDetails.isSpecialBrand) {
                tv_price_discount.visibility = View.GONE
                tv_variant_actual_price.setTextColor(ContextCompat.getColor(this, R.color.black))
            } else if (localPdtMainDetails.isPremiumBrand) {
                tv_price_discount.visibility = View.GONE
                tv_variant_actual_price.setTextColor(ContextCompat.getColor(this, R.color.primaryRed))
            } else {
                tv_price_discount.visibility = View.VISIBLE
                tv_price_discount.text = variantPriceDetails.discountValue ?: run {
                    val actualPrice = variantPriceDetails.getcPrice()
                    val salePrice = variantPriceDetails.getcSalesPrice()
                    // Falls back to an empty discount text when either numeric price is null.
                    if (actualPrice != null && salePrice != null) {
                        ProductUtils.calculateActualDiscount(actualPrice, salePrice)
                    } else {
                        ""
                    }
                }
                tv_variant_actual_price.setTextColor(ContextCompat.getColor(this, R.color.primaryRed))
            }
            // Current price
            tv_variant_actual_price.text = variantPriceDetails.salesPrice + priceWithStar
        }
        // With an actual price and no sales price, the actual price is shown in black as the
        // current price.
        if (variantPriceDetails.actualPrice != null && variantPriceDetails.salesPrice == null) {
            tv_variant_actual_price.visibility = View.VISIBLE // Current price
            tv_variant_actual_price.text = variantPriceDetails.actualPrice + priceWithStar
            tv_variant_actual_price.setTextColor(ContextCompat.getColor(this, R.color.black))
        }
        // Recomputed after every price emission because the bottom flags may have changed size.
        addBottomPaddingToMainView()
    }


    /**
     *  Adds padding at the bottom with the height of the PDP customizable flags.
     */
    private fun addBottomPaddingToMainView() {

        // A one-shot listener: on the next layout it removes itself and sets the scroll
        // container's bottom padding to the flags' measured height, for example 180 px of padding
        // for a flags view 180 px tall.
        val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                cl_bottom_pdp_flags.viewTreeObserver.removeOnGlobalLayoutListener(this)
                cl_scroll_container.setPadding(0, 0, 0, cl_bottom_pdp_flags.measuredHeight)
            }
        }

        val instance = cl_bottom_pdp_flags.viewTreeObserver
        instance.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * display variant selector view
     *
     * @param productVariantSectionData productVariantSectionData
     */
    private fun populateVariantsSection(productVariantSectionData: ProductVariantSectionData) {
        // More than one variant shows the variant row; a single variant only shows its name.
        if (productVariantSectionData.variantsCount > 1) {
            if (productVariantSectionData.variantName != null) {
                ll_product_variant_container.visibility = View.VISIBLE
                ll_product_prices_container.visibility = View.VISIBLE

                // The first product image, when present, becomes the variant thumbnail; Glide
                // skips the disk cache but may use the memory cache.
                localPdtMainDetails.productDetailsImagesUrls.getOrNull(0)?.let {
                    pdp_iv_variant_image.visibility = View.VISIBLE
                    Glide.with(this)
                        .load(localPdtMainDetails.productDetailsImagesUrls[0])
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false)
                        .into(pdp_iv_variant_image)
                }

                tv_product_variant_name_multiple_variants.text = productVariantSectionData.variantName

                // toBoolean is true only for the text "true", ignoring case, so any other value
                // keeps price per unit hidden.
                val enableQuantityPrice = KoinJavaComponent.inject<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).value.getAppConfigValue("ENABLE_QUANTITY_PRICE").toBoolean()

                if (productVariantSectionData.variantPricePerUnit != null && enableQuantityPrice) {
                    tv_product_variant_price_per_unit_multiple_variants.text = productVariantSectionData.variantPricePerUnit
                    tv_product_variant_price_per_unit_multiple_variants.visibility = View.VISIBLE
                    // Hide PIPU for DE market
                    if (MarketConfig.isDEMarket()) {
                        tv_product_variant_price_per_unit_multiple_variants.visibility = View.GONE
                    }
                } else {
                    tv_product_variant_price_per_unit_multiple_variants.visibility = View.GONE
                }
            } else {
                ll_product_variant_container.visibility = View.GONE
                ll_product_prices_container.visibility = View.VISIBLE
            }
        } else {
            // With zero or one variant the single-variant label is shown, even when the name is
            // null.
            tv_product_variant_name_single_variant.visibility = View.VISIBLE
            tv_product_variant_name_single_variant.text = productVariantSectionData.variantName
        }
    }

    /**
     * display variants mls list in sliding view
     *
     * @param productVariantListData productVariantListData
     */
    private fun populateVariantsMlsList(productVariantListData: ProductVariantSectionData) {
        // The sliding list is built only for more than one variant; otherwise nothing here
        // changes.
        val variantList = productVariantListData.variantsDetails
        val variantIdDisplayed = productVariantListData.variantId
        if (variantList != null && variantList.size > 1) {
            divider_shade_selector.visibility = View.VISIBLE
            iv_product_variant_arrow.setBackgroundResource(R.drawable.ic_arrow_down)
            // change sliding layout height to its half
            val layoutParams = csv_sliding_variants_ml_selector.layoutParams as ConstraintLayout.LayoutParams
            // Half the screen height, for example 2400 px gives a 1200 px panel.
            layoutParams.height = DeviceUtils.getDeviceScreenHeightInPx(this) / 2
            csv_sliding_variants_ml_selector.layoutParams = layoutParams
            // -1 when the displayed variant is not in the list
            var variantDefaultPosition = -1
            // Stops at the first matching variant id.
            for (i in variantList.indices) {
                if (variantList[i].variantId == variantIdDisplayed) {
                    variantDefaultPosition = i
                    break
                }
            }

            // A new adapter is built on each emission with the default position, the crossed-price
            // flag and the brand flags.
            val newVarientsDetailsAdapter = VariantsDetailsMlAdapter(
                variantList, variantDefaultPosition, viewModel.shouldHideCrossedPrice(), viewModel,
                localPdtMainDetails.isPremiumBrand,
                localPdtMainDetails.isSpecialBrand
            )
            rv_variants_details.layoutManager = LinearLayoutManager(this)
            // The decorator is added only once, so repeated emissions do not stack dividers.
            if (rv_variants_details.itemDecorationCount == 0) {
                rv_variants_details.addItemDecoration(LinearDecorator(this))
            }
            rv_variants_details.adapter = newVarientsDetailsAdapter
            rv_variants_details.scrollToPosition(variantDefaultPosition)

            ll_product_variant_container.setOnClickListener(viewModel)
        }
    }

    /**
     * display tiny size section in product details.
     *
     * @param travelMiniSizeProductId id of the travel size product, or null
     */
    private fun populateMiniTravelSizeSection(travelMiniSizeProductId: String?) {
        // A null id leaves the section as it is; otherwise the container is cleared and ends up
        // with only the divider at index 0.
        travelMiniSizeProductId?.let {
            ll_product_travel_mini_size_container.removeAllViews()
            ll_product_travel_mini_size_container.addView(drawDivider(), 0)

            ll_product_travel_mini_size_container.visibility = View.VISIBLE
            ll_product_travel_mini_size_container.setOnClickListener(viewModel)
        }
    }

    /**
     * display engraving Options section in product details.
     *
     * @param localProductMainDetails main details of the product
     */
    private fun populateEngravingSection(localProductMainDetails: LocalProductMainDetails) {

        // Both the product's engraving options and the app-wide engraving flag are required;
        // otherwise the container is hidden.
        if (localProductMainDetails.areEngravingOptionsAvailable() && aoc2SharedPreferences.isEngravingEnabledInApp) {
            // removing existing views
            ll_product_engraving_options_container.removeAllViews()
            ll_product_engraving_options_divider.visibility = View.VISIBLE
            val engravingOptionsTitleTextArrowView = CustomTextArrowView(this)
            engravingOptionsTitleTextArrowView.setTitle(resources.getString(R.string.engraving_pdp_button))
            ll_product_engraving_options_container.addView(engravingOptionsTitleTextArrowView)
            ll_product_engraving_options_container.visibility = View.VISIBLE
            ll_product_engraving_options_container.setOnClickListener(viewModel)
        } else {
            ll_product_engraving_options_container.visibility = View.GONE
        }
    }

    /**
     * update sliding panel for mls variants
     */
    private fun toggleVariantsMlListSlidingBar() {
        csv_sliding_variants_ml_selector.toggle()
    }

    /**
     * Populates product long description. Description is visible only if there is valid value from api
     *
     * @param longDescription
     */
    private fun populateLongDescriptionView(longDescription: String?) {
        // A null description hides the whole description block.
        if (longDescription != null) {
            cl_description_container.visibility = View.VISIBLE
            // need to format the string
            tv_long_description_text.text = Html.fromHtml(
                longDescription.replace(
                    "<style+.*?>.*</style>".toRegex(),
                    ""
                ), GlideImageGetter(this, tv_long_description_text), null
            ).trim()
        } else {
            cl_description_container.visibility = View.GONE
        }
    }

    /**
     * Populate ViewPager2 with product details images. Can also handle YouTube video urls.
     *
     * @param viewModel --- ViewModel to give as listener in ProductDetailsImagesPager2Adapter
     * @param imagesUrls --- List of image urls, or null. All images will be displayed.
     * @param youTubeVideoUrls --- List of YouTube videos urls, or null. All YouTube videos will be displayed, after the images.
     */
    private fun populateImagesViewPager(viewModel: ProductDetailsActivityViewModelImpl, imagesUrls: List<String>?, youTubeVideoUrls: List<String>?) {

        // 1. Combine imagesUrls and youTubeVideoUrls and send the right adapter
        val listOfUrls = mutableListOf<ProductDetailsCarouselItemType>()
        (imagesUrls ?: listOf()).forEach {
            listOfUrls.add(ProductDetailsCarouselItemType(it, ProductDetailsCarouselItemType.Type.IMAGE))
        }
        (youTubeVideoUrls ?: listOf()).forEach {
            listOfUrls.add(ProductDetailsCarouselItemType(it, ProductDetailsCarouselItemType.Type.YOUTUBE_VIDEO))
        }
        imagesViewPagerItems = listOfUrls
        // The adapter gets the activity lifecycle along with the view model and the combined list.
        val adapter = ProductDetailsImagesPager2Adapter(viewModel, listOfUrls, lifecycle)

        // 2. Populate the viewpager
        vp_product_images.offscreenPageLimit = 4
        vp_product_images.adapter = adapter

        // 3. Notify page swipes + set indicator
        imagesPageChangeCallback?.let { vp_product_images.unregisterOnPageChangeCallback(it) }
        imagesPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Reports the selected position, the total item count and that item's type to the
                // view model.
                imagesViewPagerItems?.let { safeListOfUrls ->
                    productImageClickListener?.let { safeImageClickListener ->
                        safeImageClickListener.onSwipeOnProductPictureOrVideo(position, safeListOfUrls.size, safeListOfUrls[position].type)
                    }
                }

            }
        }
        vp_product_images.registerOnPageChangeCallback(imagesPageChangeCallback!!)

        dot_indicator.syncIndicators()
    }

    /**
     * One carousel per inner list, titled by position: index 1 gets the second carousel title,
     * every other index the related-products title. An empty or null outer list hides the section.
     */
    private fun populateRecommendations(recommendationsList: List<List<LocalProductMainDetails>>) {
        if (!CollectionUtils.isEmpty(recommendationsList)) {
            // Old adapters and views are dropped before rebuilding, so wish list refreshes only
            // reach current carousels.
            recommendationsViewPagerAdapters.clear()
            ll_product_recommendations.removeAllViewsInLayout()
            recommendationsList.forEach {
                val recommendationsAdapter: RecommendationsViewPagerAdapter =
                    RecommendationsViewPagerAdapter(viewModel, false, wishListViewModel, viewModel)

                recommendationsViewPagerAdapters.add(recommendationsAdapter)
                val customRecommendation = CustomPdpRecommendation(this)

                customRecommendation.setAdapter(recommendationsAdapter)

                ll_product_recommendations.addView(customRecommendation)
                // Items are set after the view is attached, then the adapter is notified and the
                // suggestion indicators are synced.
                recommendationsAdapter.setItems(it)
                recommendationsAdapter.notifyDataSetChanged()
                dot_indicator_suggestions.syncIndicators()
                customRecommendation.setBlocTitle(
                    if (recommendationsList.indexOf(it) == 1) R.string.pdp_second_t2s_carousel_title else R.string.pdp_related_products_title
                )
                ll_product_recommendations.visibility = View.VISIBLE
            }
        } else {
            ll_product_recommendations.visibility = View.GONE
        }
    }

    /**
     * Toggles the recommendations loader only; the carousels' own visibility is set in
     * populateRecommendations.
     */
    private fun showLoadingRecommendationIndicator(showLoadingRecommendationIndicator: Boolean) {
        if (showLoadingRecommendationIndicator) {
            ll_loading_recommendations.visibility = View.VISIBLE
        } else {
            ll_loading_recommendations.visibility = View.GONE
        }

    }

    /**
     * Wires the click handlers and the scroll listener; onDestroy removes the scroll listener.
     */
    private fun initViews() {
        cstb_add_to_basket.setOnClickListener { viewModel.onAddProductToBasketClicked() }

        ll_ratings_container.setOnClickListener { viewModel.onReviewsRatingStarsClicked() }
        select_change_notifyme_store_button.setOnClickListener(viewModel)
        sv_pdp_scroller.viewTreeObserver
            .addOnScrollChangedListener(this)
        //quick buy button clicking listener
        btn_express_co.setOnClickListener(viewModel)
    }

    private fun initPermissionManager() {
        // Declares the storage write permission as optional, with a go-to-settings fallback when
        // it is refused.
        val permissionDesc =
            PermissionDesc(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                PermissionMandatory.OPTIONAL_WITH_GO_TO_SETTINGS,
                R.string.modal_permission_camera_text
            )

        // The builder registers this activity for the permission result and the go-to-settings
        // callbacks and sets the settings dialog strings.
        val builder = PermissionManager.Builder(this)
        builder.addPermissions(permissionDesc).setOnPermissionListener(this)
            .setOnGoToSettingsListener(this).setOpenSettingsButton(R.string.modal_permission_localisation_cta)
            .setOpenSettingsMessage(R.string.modal_permission_photo_library_text).setOpenSettingsTitle(R.string.wishlist_share)
        permissionManager = builder.build()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Shares only on the permission manager's own result once the permission is granted;
        // super only gets the result when the manager does not handle it.
        permissionManager?.let {
            if (!it.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            } else if (isStorageWritePermissionGranted()) {
                ShareUtils.shareProduct(this, productToShare)
            }
        }
    }

    /**
     * Left empty because the share continues from onRequestPermissionsResult.
     */
    override fun onPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
    }

    /**
     * Shows the settings prompt with the manager's strings for that permission; no dialog appears
     * when the manager is null.
     */
    override fun showGoToAppSettingsPopIn(activity: Activity?, permission: String?) {
        val customDialog = CustomDialog(activity ?: this)
        customDialog.setOnCustomDialogListener(this)
        permissionManager?.let {
            customDialog.showDialog(
                this,
                it.getOpenSettingsDialogTitleString(permission),
                it.getOpenSettingsDialogMessageString(permission),
                it.getOpenSettingsDialogButtonString(permission)
            )
        }
    }

    /**
     * Cancelling the prompt leaves the share unfinished.
     */
    override fun onCustomDialogCanceled() {
    }

    override fun onPermissionNotGranted() {
    }

    /**
     * Opens the app's system settings page through the permission manager.
     */
    override fun onCustomDialogActionButtonClicked() {
        permissionManager?.goToAppSettings()
    }
}
