/*
 * Shows a filled shopping basket: one sliding row per non-sample item with its engraving rows,
 * totals, VAT, loyalty and promotion tiles, recommendations and payment icons. The fragment
 * registers observers on its view model's LiveData in setObservers, and each emission is pushed
 * into the views. Basket emissions drive populateBasketItemsView, which reconciles the child views
 * of basket_products_container with the new item list instead of rebuilding it. Clicks and swipes
 * go back to the view model, or to the host activity through BasketDetailsActivityListener. The
 * views are reached through synthetic accessors, so any method that touches them needs the layout
 * inflated first.
 */
package fr.valnodor.aoc2.ui.basket.main.filled

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.basket.local.LocalBasket
import fr.valnodor.aoc2.data.basket.local.LocalBasketItem
import fr.valnodor.aoc2.data.basket.local.LocalLoyaltyInfo
import fr.valnodor.aoc2.data.basket.remote.CouponItem
import fr.valnodor.aoc2.data.model.basket.BasketService
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl
import fr.valnodor.aoc2.data.productsdetails.local.SingleEngrave
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.databinding.FragmentBasketFilledBinding
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.ActivityWithWishList
import fr.valnodor.aoc2.ui.base.decorator.linear.LinearDecorator
import fr.valnodor.aoc2.ui.base.fragment.BaseFragment
import fr.valnodor.aoc2.ui.basket.main.BasketDetailsActivityListener
import fr.valnodor.aoc2.ui.basket.main.BasketFragment
import fr.valnodor.aoc2.ui.custom.basket.SlidingBasketEngravingView
import fr.valnodor.aoc2.ui.custom.basket.SlidingBasketItemView
import fr.valnodor.aoc2.ui.custom.horizontalslidingview.HorizontalSlidingView
import fr.valnodor.aoc2.ui.recommendation.RecommendationsViewPagerAdapter
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.BasketUtils
import fr.valnodor.aoc2.utils.CurrencyUtils
import fr.valnodor.aoc2.utils.HtmlUtils
import fr.valnodor.aoc2.utils.ImageViewUtils
import fr.valnodor.aoc2.utils.StringData
import fr.valnodor.aoc2.utils.StringUtils
import fr.valnodor.aoc2.utils.SystemUtils
import fr.valnodor.aoc2.utils.dpToPx
import fr.valnodor.aoc2.utils.isWhole
import fr.valnodor.aoc2.utils.visibleOrGone
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsProductsCartInfoUtils

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.fragment_basket_filled.*

import org.koin.android.compat.ViewModelCompat
import org.koin.java.KoinJavaComponent

/**
 * Works as the basket page, receives swipe callbacks from each row, engraving delete callbacks,
 * and the clicks of the option and footer views wired in setListeners.
 */
class BasketFilledFragment : BaseFragment<BasketFilledFragmentViewModelImpl>(), BasketFragment,
    HorizontalSlidingView.SlidingViewListener, BasketEngravingListener, View.OnClickListener {

    private lateinit var binding: FragmentBasketFilledBinding
    /**
     * Read in populateBasketItemsView to decide whether the DE loyalty block can appear for a
     * logged-in user.
     */
    private lateinit var aoc2SharedPreferences: Aoc2SharedPreferences
    /**
     * Used when building rows to set each item's wish list icon from isInWishList for its product
     * id.
     */
    private lateinit var wishListViewModel: WishListViewModel
    private lateinit var basketQuantityAdapter: BasketQuantityAdapter
    private lateinit var basketCouponsAdapter: BasketCouponsAdapter
    private lateinit var basketPriceAdjustmentAdapter: BasketPriceAdjustmentAdapter
    private lateinit var recommendationsViewPagerAdapter: RecommendationsViewPagerAdapter
    /**
     * Cast from the host activity in onAttach; stays null until then, and goToLoyaltyGdprScreen
     * uses it with !!.
     */
    private var basketDetailsActivityListener: BasketDetailsActivityListener? = null
    /**
     * Set from each basket emission, empty when the basket or its id is null, and sent with the
     * coupons when the promo codes entry is clicked.
     */
    private lateinit var localBasketId: String
    /**
     * Kept as one list instance that is cleared and refilled on each basket emission, so any
     * holder of the reference sees the latest coupons.
     */
    private val couponItems = mutableListOf<CouponItem>()

    /**
     * Lets processFbaEvent send its analytics event for the first basket emission only.
     */
    private var firstTime = true
    /**
     * Last positive potential loyalty points from the basket; showEnrolmentMessage and the DE
     * loyalty block reuse this cached value.
     */
    private var pointGained: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model and both singletons come from Koin here, before onCreateView binds
        // viewModel into the layout.
        viewModel = ViewModelCompat.getViewModel(this, BasketFilledFragmentViewModelImpl::class.java)
        wishListViewModel =
            KoinJavaComponent.inject<WishListViewModel>(WishListViewModelImpl::class.java).value
        aoc2SharedPreferences =
            KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Data binding inflates the layout without attaching it; the returned root is the view
        // that the synthetic accessors later search.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_basket_filled, container, false
        )
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement BasketDetailsActivityListener: for any other non-null activity
        // this cast throws a ClassCastException.
        basketDetailsActivityListener = activity as BasketDetailsActivityListener?
    }

    private fun init() {
        // Both the quantity adapter and the coupons adapter get the view model, so their row
        // events go straight to it.
        basketQuantityAdapter = BasketQuantityAdapter(viewModel)

        rv_quantity_list.layoutManager = LinearLayoutManager(context)
        rv_quantity_list.addItemDecoration(LinearDecorator(context))
        rv_quantity_list.adapter = basketQuantityAdapter

        basketCouponsAdapter = BasketCouponsAdapter(viewModel)
        basketPriceAdjustmentAdapter = BasketPriceAdjustmentAdapter()
        rv_basket_order_discount.layoutManager = LinearLayoutManager(context)
        rv_basket_order_discount.adapter = basketPriceAdjustmentAdapter
        (activity as? ActivityWithWishList)?.let {
            recommendationsViewPagerAdapter = RecommendationsViewPagerAdapter(
                viewModel,
                it.wishListViewModel,
                viewModel
            )
            vp_basket_suggestions.adapter = recommendationsViewPagerAdapter
        } ?: run {
            Aoc2Log.e(TAG, "Activity $activity MUST implement 'ActivityWithWishList'")
        }
        // Gives the view model the device id before viewReady, which runs after init.
        viewModel.deviceUniqueId = SystemUtils.getDeviceUniqueId(requireContext())

        setRecommendationTileHeight()
        bt_bottom.text = getText(R.string.checkout_cart_cartCTA)
        setListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init runs before setObservers because the observer callbacks use adapters that init
        // creates, and reading a lateinit before it is set throws; viewReady is called last, once
        // the observers are registered.
        init()
        setObservers()
        viewModel.viewReady(this)
    }

    override fun onClick(v: View) {
        // Every id wired to this listener in setListeners has a branch here, except bt_bottom,
        // whose listener is replaced later in setListeners.
        when (v.id) {
            R.id.ll_add_to_wish_list,
            R.id.ll_remove_from_wish_list -> {
                // The tag holds the wish list item that showDeleteOrFavoriteProduct stored, so
                // this cast depends on that method having run for the row.
                viewModel.onWishlistClicked(v.tag as WishListItemToUpdate)
                csv_sliding_basket_delete_or_favorite.collapse()
            }
            R.id.ll_delete_product -> {
                // The tag holds the basket item that showDeleteOrFavoriteProduct set on the delete
                // option.
                viewModel.deleteItem(v.tag as LocalBasketItem)
            }
            R.id.ll_delete_wish_cancel -> {
                csv_sliding_basket_delete_or_favorite.collapse()
            }
            R.id.tv_basket_my_account_cgv -> {
                viewModel.onMyAccountCgvClicked()
            }
            R.id.tv_basket_my_account_cgu -> {
                viewModel.onMyAccountCguClicked()
            }
            R.id.tv_basket_customer_service -> {
                // Skipped when the fragment is detached and has no context.
                context?.let { viewModel.onBasketCustomerServiceClicked(it) }
            }
            R.id.bo_loyaltyInfo -> {
                viewModel.onLoyaltyOfferClicked()
            }
            R.id.ll_code_promos -> {
                // Sends the id and coupons that the latest basket emission saved in the fields.
                viewModel.onCodePromosClicked(localBasketId, couponItems)
            }
        }

    }

    override fun setObservers() {
        super.setObservers()

        with(viewModel) {
            // Function references keep each LiveData bound to one render method; all observers are
            // tied to viewLifecycleOwner, so they stop when the view is destroyed.
            reinsuranceIdSuffixMutable.observe(viewLifecycleOwner, ::populateView)
            quantityListMutable.observe(viewLifecycleOwner, ::showSelectedProductQuantity)
            basketOptionButtons.observe(viewLifecycleOwner, ::showDeleteOrFavoriteProduct)
            showCancelView.observe(viewLifecycleOwner, { cancelDeleteOrFavorite() })
            showQuantitySelector.observe(viewLifecycleOwner, { hideQuantity() })
            // localBasket is nullable, so when the view model has no basket source none of the
            // rendering below is wired up.
            localBasket?.observe(viewLifecycleOwner) { it ->
                localBasketId = it?.localBasketId.orEmpty()
                // When the emission has no coupon list the coupons from the previous emission are
                // kept.
                it?.localCouponItems?.let { couponItems.apply { clear(); addAll(it) } }
                // The item views are built first, then VAT, analytics, the free delivery message
                // and the promo code check, all from the same basket value.
                populateBasketItemsView(it)
                setVAT(it)
                processFbaEvent(it)
                checkForFreeDelivery(it)
                viewModel.handleAppliedPromoCode(it?.localCouponItems)
            }
            applicablePromoCodeCount.observe(viewLifecycleOwner) { numberOfActivePromoCode ->
                if (numberOfActivePromoCode > 0) {
                    showActivePromoCode(numberOfActivePromoCode.toString())
                } else {
                    hideActivePromoCode()
                }
            }
            appliedPromotionMessage.observe(viewLifecycleOwner, ::displayBubbleInfoMessage)
            basketError?.observe(viewLifecycleOwner, { onBasketError(it) })
            // showWait() and showKeyBoard() return LiveData from the view model, and the lambdas
            // forward each value to the fragment's own showWait and showKeyboard.
            showWait().observe(viewLifecycleOwner, { showWait(it) })
            showKeyBoard().observe(viewLifecycleOwner, { showKeyboard(it) })
            recommendations()?.observe(
                viewLifecycleOwner, ::populateRecommendations
            )
            loadingRecommendation()?.observe(
                viewLifecycleOwner, ::showLoadingRecommendationIndicator
            )
            basketEnrolmentMessage.observe(viewLifecycleOwner, ::showEnrolmentMessage)
            basketPromoConditions.observe(viewLifecycleOwner, ::setBasketPromoConditions)
            showBasketPromotionMessage.observe(
                viewLifecycleOwner, ::showBasketPromotionMessage
            )
            showBasketPromoConditions.observe(
                viewLifecycleOwner, ::showBasketOfferConditions
            )
            goToLoyaltyGdprScreen.observe(
                viewLifecycleOwner, ::goToLoyaltyGdprScreen
            )
            basketItemsQuantitiesTotal.observe(
                viewLifecycleOwner, ::displayBasketQuantitiesTotal
            )
            paymentIconsUrlList.observe(viewLifecycleOwner, ::displayPaymentIconsList)
            closeInfoBubble.observe(viewLifecycleOwner, ::closeInfoBubble)
            applyGoldStyle.observe(viewLifecycleOwner, ::applyGoldStyle)
            activateBasketEnrolment.observe(viewLifecycleOwner, ::activateBasketEnrolment)
            displayBubbleInfoMessage.observe(viewLifecycleOwner, ::displayBubbleInfoMessage)
            // Only a true value notifies the host activity; false is ignored.
            basketRealtimeTracking.observe(viewLifecycleOwner) {
                if (it) {
                    basketDetailsActivityListener?.onRealtimeTracking()
                }
            }
        }
    }

    private fun hideActivePromoCode() {
        binding.promoCodeCountLayout.visibility = View.GONE
    }

    private fun showActivePromoCode(numberOfActivePromoCode: String) {
        binding.promoCodeCountLayout.visibility = View.VISIBLE
        // The !! makes a missing tv_n_promocode_actif inside the badge layout throw.
        binding.promoCodeCountLayout.findViewById<TextView>(R.id.tv_n_promocode_actif)!!.text =
            "$numberOfActivePromoCode ${getString(R.string.promo_code_actif_status_text)}"
    }


    private fun setVAT(it: LocalBasket?) {
        // Outside Middle East markets this method does nothing, so the VAT views keep their layout
        // visibility.
        if (MarketConfig.isMiddleEastMarket()) {
            // A null basket hides the VAT views, as does a basket for which
            // BasketUtils.shouldShowVat returns false.
            it?.let {
                if (BasketUtils.shouldShowVat(it)) {
                    showVAT(it)
                } else {
                    hideVAT()
                }
            } ?: run {
                hideVAT()
            }
        }
    }

    private fun showVAT(basket: LocalBasket) {
        tv_basket_vat.visibility = View.VISIBLE
        tv_basket_vat_value.visibility = View.VISIBLE
        tv_basket_vat.text = basket.cVATTitle
        // The VAT value is followed by the currency symbol from the basket's currency code,
        // separated by a space.
        tv_basket_vat_value.text =
            "${basket.cVATValue} ${CurrencyUtils.getSymbolFromCurrencyCode(basket.currency)}"
    }

    private fun hideVAT() {
        tv_basket_vat.visibility = View.GONE
        tv_basket_vat_value.visibility = View.GONE

    }

    private fun processFbaEvent(basket: LocalBasket?) {
        // The flag is cleared even when the first basket is null, in which case no event is ever
        // sent for this fragment.
        if (firstTime) {
            firstTime = false
            basket?.let {
                // The event needs the application, so it is skipped while the fragment has no
                // activity.
                activity?.application?.let { it1 ->
                    AnalyticsProductsCartInfoUtils.sendFbaProductsCardInfoEventMap(
                        it1, it
                    )
                }
            }
        }
    }

    private fun activateBasketEnrolment(activate: Boolean?) {
        // A null value leaves the tile's check state as it is.
        activate?.let {
            bo_tile_view.setCheck(it)
        }
    }

    private fun applyGoldStyle(goldServiceNumber: String?) {
        // A null number leaves the default colours and text unchanged.
        goldServiceNumber?.let {
            context?.let { context ->
                tv_basket_shipping_mode.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.gold_color
                    )
                )
                // The formatted text is set as spannable so the spans produced by HtmlUtils are
                // kept.
                tv_basket_customer_service.setText(
                    HtmlUtils.formatBasketPromotion(goldServiceNumber), TextView.BufferType.SPANNABLE
                )
            }
        }
    }

    private fun closeInfoBubble(close: Boolean?) {
        // Only true hides the bubble; false and null leave it as it is.
        if (close == true) {
            ib_basket_info_bubble.visibility = View.GONE
        }
    }

    private fun displayPaymentIconsList(paymentIconsList: List<String>) {
        // Each emission adds icons to the layout without removing earlier ones.
        paymentIconsList.forEach { paymentIconUrl ->
            addImageViewToLayout(ll_payment_icons, paymentIconUrl)
        }
    }

    private fun displayBasketQuantitiesTotal(basketItemsQuantitiesTotal: Int?) {
        basketItemsQuantitiesTotal?.let {
            // The total is passed both as the value for the count placeholder and as the third
            // argument of StringData.
            val basketItemsQuantitiesString = StringData(
                R.string.product_set_count,
                mapOf("{{count}}" to "$basketItemsQuantitiesTotal"),
                basketItemsQuantitiesTotal
            )
            // The string is resolved with the activity, so nothing is shown while the fragment is
            // detached.
            activity?.let {
                tv_basket_items_quantities_total.text =
                    basketItemsQuantitiesString.toString(it)?.trim()
            }
        }
    }

    private fun goToLoyaltyGdprScreen(goToGdpr: Boolean) {
        // The !! requires onAttach to have set the listener; the first argument is always true and
        // the emitted flag tells whether to open the GDPR screen.
        basketDetailsActivityListener!!.onOrderClicked(true, goToGdpr)
    }

    private fun setBasketPromoConditions(basketPromoConditions: String?) {
        // The conditions text is kept on the tile's tag rather than shown directly.
        bo_tile_view.tag = basketPromoConditions
    }

    private fun showBasketOfferConditions(show: Boolean) {
        bo_tile_view.showConditions(show)
    }

    private fun showBasketPromotionMessage(show: Boolean) {
        bo_tile_view.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun displayBubbleInfoMessage(appliedPromotionMessage: String?) {
        // A null message hides the bubble; otherwise it is shown with the message and a cross icon
        // at its end.
        if (appliedPromotionMessage != null) {
            ib_basket_info_bubble.visibility = View.VISIBLE
            ib_basket_info_bubble.setBubbleInfo(appliedPromotionMessage)
            ib_basket_info_bubble.setEndIcon(R.drawable.ic_search_bar_cross)
        } else {
            ib_basket_info_bubble.visibility = View.GONE
        }
    }

    private fun showEnrolmentMessage(enrolmentMessage: String?) {
        // In the DE market the tile is always shown with the basket's loyalty info and the cached
        // points, and the emitted message is not used.
        if (MarketConfig.isDEMarket()) {
            bo_tile_view.visibility = View.VISIBLE
            bo_tile_view.setTextDEEnrolment(
                viewModel.localBasket?.value?.loyaltyInfo, pointGained
            )
        } else enrolmentMessage?.let {
            bo_tile_view.visibility = View.VISIBLE
            bo_tile_view.text = enrolmentMessage
        } ?: run {
            bo_tile_view.visibility = View.GONE
        }
    }

    // (horizontalSlidingView, swiping) = (sliding view which is tried to swipe, is the view being swiped?)
    override fun onSwiping(horizontalSlidingView: HorizontalSlidingView, swiping: Boolean) {
        // Blocks vertical scrolling of the basket while a row is swiped, and restores it when the
        // swipe ends.
        sv_basket_content.scrollable = !swiping
        if (swiping) {
            // Each child is cast to HorizontalSlidingView; every child other than the swiped one
            // is closed, so at most one row stays open at a time.
            for (i in 0 until basket_products_container.childCount) {
                (basket_products_container.getChildAt(i) as HorizontalSlidingView)
                    .takeIf { horizontalSlidingView != it }?.also {
                        Aoc2Log.d(
                            "HorizontalSlidingView", "Closing child at index=$i"
                        )
                        it.close()
                    } ?: run {
                    Aoc2Log.d(
                        "HorizontalSlidingView", "NOT Closing child at index=$i"
                    )
                }
            }
        }
    }

    private fun hideQuantity() {
        // Called when showQuantitySelector emits, to fold the quantity picker.
        csv_sliding_basket_quantity.collapse()
    }

    private fun cancelDeleteOrFavorite() {
        csv_sliding_basket_delete_or_favorite.collapse()
    }

    private fun setListeners() {
        // The same listener instance handles every view below; onClick tells them apart by view
        // id.
        bt_bottom.setOnClickListener(this)
        ll_delete_product.setOnClickListener(this)
        ll_add_to_wish_list.setOnClickListener(this)
        ll_delete_wish_cancel.setOnClickListener(this)
        ll_remove_from_wish_list.setOnClickListener(this)
        ll_code_promos.setOnClickListener(this)

        // The order button calls onOrderButtonClicked directly and does not go through onClick.
        bt_bottom.setOnClickListener { viewModel.onOrderButtonClicked() }
        bo_tile_view.setOnBasketPromotionListener(viewModel)
        ib_basket_info_bubble.setOnBasketInfoBubbleListener(viewModel)
        tv_basket_my_account_cgv.setOnClickListener(this)
        // Underlining the paint marks the terms entries as links without adding spans to their
        // text.
        tv_basket_my_account_cgv.paint?.isUnderlineText = true
        tv_basket_my_account_cgu.setOnClickListener(this)
        tv_basket_my_account_cgu.paint?.isUnderlineText = true
        tv_basket_customer_service.setOnClickListener(this)
        bo_loyaltyInfo.setOnClickListener(this)
    }

    private fun onBasketError(error: String) {
        // The error text is not shown; only the wait indicator is turned off.
        showWait(false)
    }

    private fun populateBasketItemsView(basket: LocalBasket?) {

        // Insert Basket item(s) on top of the total area
        basket?.apply {
            // Stale engraving rows and stale item rows are removed first, so the lookups below
            // only find views that still match the basket.
            purgeOrphanedEngravingViews(basket)

            val itemViewParentContext = requireActivity()
            // A basket with a null item list skips the row update but still refreshes the totals
            // and loyalty areas below.
            localBasketItems?.let { localBasketItems ->
                itemContainerHouseKeeping(localBasketItems)

                localBasketItems
                    .filter { !it.isSample }
                    .forEach { localBasketItem ->
                        //check if corresponding basket item view exists
                        val slidingBasketItemView = findBasketItemViewInContainer(localBasketItem)?.also { slidingBasketItemView ->
                            //Update item
                            localBasketItem.countBonusDiscountLineItems =
                                basket.countBonusDiscountLineItems()
                            slidingBasketItemView.setData(localBasketItem)
                            // Closing the row drops any swipe state it had before the update.
                            slidingBasketItemView.close()
                            // The item's current index in its parent is where its engraving rows
                            // are reinserted, right below it.
                            reloadEngravingSlidingByBasketItemId(
                                localBasketItem, (slidingBasketItemView.parent as ViewGroup).indexOfChild(
                                    slidingBasketItemView
                                )
                            )
                        } ?: run {
                            //Create item
                            val bt_nb =
                                nbSubButtons(localBasketItem)
                            // The view model is passed in two constructor slots; the last argument
                            // before it is the sub button count from nbSubButtons.
                            val slidingBasketItemView = SlidingBasketItemView(
                                itemViewParentContext, viewModel, bt_nb, viewModel
                            )

                            slidingBasketItemView.setData(localBasketItem)
                            slidingBasketItemView.setSlidingViewListener(this@BasketFilledFragment)
                            basket_products_container.addView(slidingBasketItemView)
                            //show banner for the engraved products
                            injectEngravingSlidingViews(localBasketItem, null)
                            slidingBasketItemView
                        }

                        // The wish list state is applied to new and updated rows alike.
                        val inWishList = wishListViewModel.isInWishList(localBasketItem.productId)
                        slidingBasketItemView.setIsInWishList(inWishList)
                    }
            }
        }

        // The price fields below are only refreshed when the basket held by the view model has a
        // non-null loyaltyPointPotentiallyGained; points of 0 or less hide the points line but the
        // prices are still updated.
        viewModel.localBasket?.value?.loyaltyPointPotentiallyGained?.let { points ->
            if (points > 0) {
                pointGained = points
                displayLoyaltyPointPotentiallyGained(points)
            } else {
                tv_basket_loyalty_point.visibility = View.GONE
            }

            basket?.let {
                tv_basket_subtotal_price.text = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(it.currency,it.subTotal).toString()

                // A shipping total of 0 or less shows the free shipping string instead of a price.
                if (it.shippingTotal > 0) {
                    tv_basket_shipping_mode.text =
                        CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(it.currency, it.shippingTotal)
                            .toString()
                } else {
                    tv_basket_shipping_mode.text =
                        resources.getString(R.string.checkout_cart_free)
                }
                tv_basket_total_price.text =
                    CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(it.currency, it.total)
                        .toString()
                // The economy line shows only for a positive saving, written as the label, a space
                // and the formatted amount.
                if (it.economy > 0) {
                    tv_basket_economy.text =
                        resources.getString(R.string.checkout_cart_economy) + " " +
                                CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(
                                    it.currency,
                                    it.economy
                                )
                    tv_basket_economy.visibility = View.VISIBLE
                } else {
                    tv_basket_economy.visibility = View.GONE
                }
                // The adjustments list is only refreshed when the basket has order price
                // adjustments, so a null value keeps the previous rows.
                if (it.orderPriceAdjustments != null) {
                    basketPriceAdjustmentAdapter.setItems(it)
                    basketPriceAdjustmentAdapter.notifyDataSetChanged()
                }
            }
        }
        // The DE loyalty block appears only for a logged-in user with the fid program activated.
        // The Valnodor card block is hidden for DE and shown with the loyalty block hidden
        // elsewhere.
        if (MarketConfig.isDEMarket()) {
            // userViewModel is not declared here, so it comes from BaseFragment.
            if (aoc2SharedPreferences.isUserLoggedIn && userViewModel.isUserFidProgramActivated) {
                displayLoyaltyInfo(
                    viewModel.localBasket?.value?.loyaltyInfo,
                    pointGained
                )
            } else {
                bo_loyaltyInfo.visibility = View.GONE
            }
            ll_my_valnodor_card.visibility = View.GONE
            iv_unlimited_valnodor.visibility = View.VISIBLE

        } else {
            ll_my_valnodor_card.visibility = View.VISIBLE
            bo_loyaltyInfo.visibility = View.GONE
        }
        cl_total_basket.reExpand()
    }

    private fun displayLoyaltyInfo(localLoyaltyInfo: LocalLoyaltyInfo?, points: Double) {
        // Both the info and the points can be null or zero; the tile gets them as given and is
        // then shown.
        bo_loyaltyInfo.setData(localLoyaltyInfo, points)
        bo_loyaltyInfo.visibility = View.VISIBLE
    }

    private fun displayLoyaltyPointPotentiallyGained(points: Double) {
        // Whole values drop the decimal part: 12.0 becomes "12", while 12.5 stays "12.5".
        val pointFormatted = if (points.isWhole()) {
            points.roundToInt().toString()
        } else {
            points.toString()
        }
        // The brackets in the placeholder key are removed from the resolved text below, so the
        // final string shows just the number.
        val arguments = mapOf("[{{count}}]" to pointFormatted)

        val pointsGained = StringData(R.string.loyalty_point_potentially_gained, arguments)

        context?.let { context ->
            val text = pointsGained.toString(context).toString().replace("[", "").replace("]", "").trimIndent()
            val spannableText = SpannableString(text)

            // The number is found by its first occurrence in the text: it is drawn in red, and
            // bold runs from the number to the end of the text.
            val from = spannableText.toString().indexOf(pointFormatted)
            val to = from + pointFormatted.length
            spannableText.setSpan(
                ForegroundColorSpan(Color.RED),
                from,
                to,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableText.setSpan(
                StyleSpan(Typeface.BOLD), from, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // In the DE market the points line is hidden even though the spans were built.
            if (MarketConfig.isDEMarket()) {
                tv_basket_loyalty_point.visibility = View.GONE
            } else {
                tv_basket_loyalty_point.text = spannableText
                tv_basket_loyalty_point.visibility = View.VISIBLE
            }
        }
    }

    private fun injectEngravingSlidingViews(
        localBasketItem: LocalBasketItem, basketWithEngravingsItemIndex: Int?
    ) {
        val engravingDetailsList = localBasketItem.engravingDetailsList
        // A null engraving list adds nothing; otherwise the position counts from 1, so engraving i
        // goes at the item's index plus i plus 1 and the rows keep their order.
        engravingDetailsList?.forEachIndexed { i, singleEngrave ->

            val index = i + 1

            requireContext().let { it1 ->
                val slidingBasketEngravingView = SlidingBasketEngravingView(it1, this@BasketFilledFragment)

                slidingBasketEngravingView.setData(it1, localBasketItem.productId, singleEngrave)
                // Engravings are placed right after their basket item when its index is known
                basketWithEngravingsItemIndex?.let {
                    // For an item row at index 3 with two engravings, the engraving rows go to
                    // indices 4 and 5.
                    basket_products_container.addView(
                        slidingBasketEngravingView,
                        it + index
                    )
                } ?: run {
                    basket_products_container.addView(slidingBasketEngravingView)
                }

                // Only the last engraving row of an item gets a bottom margin, which separates the
                // group from the next item.
                if (index == engravingDetailsList.size) {
                    // The view must already be added: the container gives it its layout params,
                    // which are read and cast to LinearLayout params here.
                    val layoutParams = slidingBasketEngravingView.layoutParams as LinearLayout.LayoutParams
                    layoutParams.setMargins(
                        0,
                        0,
                        0,
                        dpToPx(
                            requireContext().resources.getDimension(R.dimen.margin_normal_half),
                            it1
                        )
                    )
                    slidingBasketEngravingView.layoutParams = layoutParams
                }
            }

        }
    }

    private fun reloadEngravingSlidingByBasketItemId(
        localBasketItem: LocalBasketItem, basketWithEngravingsItemIndex: Int
    ) {
        val itemId = localBasketItem.productId
        // The old engraving rows are removed before new ones are inserted, so each item keeps only
        // one set; the item's index was taken before removal and the engraving rows sit after it,
        // so that index is still valid.
        removeEngravingViews(itemId)
        injectEngravingSlidingViews(localBasketItem, basketWithEngravingsItemIndex)
    }

    private fun removeEngravingViews(itemId: String) {
        // Engraving rows are matched by their tag against the given id.
        getEngravingSlidingViewsByBasketItemId((itemId)).forEach {
            basket_products_container.removeView(it)
        }
    }

    private fun purgeOrphanedEngravingViews(localBasket: LocalBasket) {
        // The children are copied into a list first, so removing views does not disturb the
        // iteration; an engraving row whose tag is not among the basket's product ids is removed.
        basket_products_container.children.toList().listIterator().forEach {
            if (it is SlidingBasketEngravingView && !localBasket.productIdsList.contains(it.tag)) {
                basket_products_container.removeView(it)
            }
        }
    }

    private fun getEngravingSlidingViewsByBasketItemId(basketItemId: String): ArrayList<SlidingBasketEngravingView> {
        val engravingSlidingBasketViews = ArrayList<SlidingBasketEngravingView>()
        // Returns a new list, empty when no engraving row has this tag.
        basket_products_container.children.toList().forEach {
            if (it is SlidingBasketEngravingView && it.tag == basketItemId) {
                engravingSlidingBasketViews.add(it)
            }
        }
        return engravingSlidingBasketViews
    }

    private fun showSelectedProductQuantity(currentQuantityList: BasketItemQuantities?) {
        // Each emission toggles the picker, so it opens or closes depending on its current state.
        csv_sliding_basket_quantity.toggle()
        // A null quantity list or a null item quantity makes this !! throw.
        val itemQuantity = currentQuantityList?.itemQuantity!!
        val listQuantity = currentQuantityList.quantities

        basketQuantityAdapter.setItems(listQuantity, itemQuantity)
        basketQuantityAdapter.notifyDataSetChanged()
        // Scrolls so the row at the position equal to the item's current quantity is on screen.
        rv_quantity_list.layoutManager!!.scrollToPosition(itemQuantity)

    }

    private fun showDeleteOrFavoriteProduct(itemDeleteOrFavorite: BasketOptionButtons) {

        // For options = 6 both wish list entries are shown; for options = 2 only the add entry is
        // shown.
        val options = itemDeleteOrFavorite.options

        // Option flags: 2 = add to wish list, 4 = remove from wish list
        ll_add_to_wish_list.visibleOrGone(options and 2 != 0)
        ll_remove_from_wish_list.visibleOrGone(options and 4 != 0)

        // These tags are what onClick reads back when an option is tapped, so they must be set
        // before the panel opens.
        ll_add_to_wish_list.tag = itemDeleteOrFavorite.batchWishListItem

        ll_remove_from_wish_list.tag = itemDeleteOrFavorite.batchWishListItem

        ll_delete_product.tag = itemDeleteOrFavorite.localBasketItem

        csv_sliding_basket_delete_or_favorite.expand()
    }

    private fun populateView(basketService: BasketService) {
        // Glide ties the image request to this fragment's lifecycle.
        Glide.with(this)
            .load(basketService.serviceImage)
            .into(iv_basket_customer_service_cart)

        basketService.serviceContent?.let {
            tv_basket_customer_service.text = HtmlUtils.formatCustomBasketFields(context, it)
        }
        // Reads the text already shown, parses it as HTML and drops trailing newlines, then turns
        // on link handling so anchors in it can be tapped.
        val shipping = tv_basket_shipping_condition.text.toString()
        tv_basket_shipping_condition.typeface = Typeface.DEFAULT
        tv_basket_shipping_condition.text = HtmlCompat.fromHtml(
            shipping, HtmlCompat.FROM_HTML_MODE_COMPACT
        ).trimEnd('\n')
        tv_basket_shipping_condition.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Bonus items get 0 sub buttons, wish-listable items get 2 and the others get 1.
     */
    private fun nbSubButtons(localBasketItem: LocalBasketItem) = if (localBasketItem.isBonus) {
        0
    } else {
        when (localBasketItem.isWishListAble) {
            true -> 2
            false -> 1
        }
    }

    override fun onDeleteClicked(
        engravedVariantId: String, selectedSingleEngraveData: SingleEngrave
    ) {
        // Passes the engraving rows currently shown for this id along with the removed engraving
        // data.
        viewModel.patchBasketItemsEngravings(
            engravedVariantId,
            selectedSingleEngraveData,
            getEngravingSlidingViewsByBasketItemId(engravedVariantId)
        )
    }


    private fun findBasketItemViewInContainer(localBasketItem: LocalBasketItem): SlidingBasketItemView? {
        // Matches on the basket item id, not the product id, and returns the first row that
        // matches.
        for (i in 0 until basket_products_container.childCount) {
            if (basket_products_container.getChildAt(i) is SlidingBasketItemView) {
                (basket_products_container.getChildAt(i) as SlidingBasketItemView).takeIf { it.itemId == localBasketItem.basketItemId }
                    ?.also { return it }
            }
        }
        return null
    }

    /**
     * Removes the item views whose basket item is no longer in the basket.
     */
    private fun itemContainerHouseKeeping(localBasketItems: List<LocalBasketItem>) {
        // Removing a child moves the following children down one index; the offset makes the next
        // pass read the same index again. With 3 rows where row 0 is stale, the passes read
        // indices 0, 0 and 1, and a read past the end gives null, which is skipped.
        var containerOffset = 0
        for (i in 0 until basket_products_container.childCount) {
            basket_products_container.getChildAt(i - containerOffset)?.also {
                if (it is SlidingBasketItemView) {
                    if (!isInBasketList(it.itemId, localBasketItems)) {
                        containerOffset++
                        basket_products_container.removeView(it)
                    }
                }
            }
        }
    }

    private fun isInBasketList(itemId: String, localBasketItems: List<LocalBasketItem>): Boolean {
        // True when at least one basket item has this id; duplicate ids count as present.
        return localBasketItems.count { bi -> itemId == bi.basketItemId } != 0
    }

    private fun populateRecommendations(localProductMainDetailsList: List<List<LocalProductMainDetails>>?) {
        // A null or empty list leaves the section as it is; otherwise only the first inner list is
        // given to the pager.
        if (!localProductMainDetailsList.isNullOrEmpty()) {
            ll_basket_recommendations.visibility = View.VISIBLE
            recommendationsViewPagerAdapter.setItems(localProductMainDetailsList[0])
            recommendationsViewPagerAdapter.notifyDataSetChanged()
            // The dot indicator is resynced after the adapter changes so it matches the new page
            // count.
            dot_indicator_basket.syncIndicators()
        }
    }

    private fun showLoadingRecommendationIndicator(showLoadingRecommendationIndicator: Boolean?) {
        // Null is treated like false, which shows the recommendations section.
        if (showLoadingRecommendationIndicator == true) {
            pg_loading_recommendations.visibility = View.VISIBLE
            ll_basket_recommendations.visibility = View.GONE
        } else {
            pg_loading_recommendations.visibility = View.GONE
            ll_basket_recommendations.visibility = View.VISIBLE
        }
    }

    private fun setRecommendationTileHeight() {
        val params: ViewGroup.LayoutParams = vp_basket_suggestions.layoutParams
        // Adds the tile button height to the pager's current height; init calls this once, and
        // each further call would add the height again.
        params.height = (params.height + resources.getDimension(R.dimen.tile_button_height)).toInt()
        vp_basket_suggestions.layoutParams = params
    }

    override fun updateWishListIconsFor(variantId: String, isInWishList: Boolean) {
        // Only the first row whose product id matches is updated, then the recommendations adapter
        // is told about the same id.
        for (i in 0 until basket_products_container.childCount) {
            val childAt = basket_products_container.getChildAt(i)
            if (childAt is SlidingBasketItemView && childAt.productId == variantId) {
                childAt.setIsInWishList(isInWishList)
                break
            }
        }
        recommendationsViewPagerAdapter.checkIsInWishList(variantId)
    }

    private fun setLoaltyProgramLogo(@DrawableRes icon: Int) =
        context?.let { ImageViewUtils.setImageDrawableResource(iv_loyalty_program_logo, it, icon) }

    private fun checkForFreeDelivery(basket: LocalBasket?) {
        basket?.let {
            // Tell how much is left to get free delivery when the remaining amount is small
            val amountToFreeDelivery = it.freeDeliveryAmount - it.total
            if (amountToFreeDelivery > 0 && amountToFreeDelivery < 14) {
                // If formatting returns null the title text keeps its earlier value.
                CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(
                    it.currency,
                    amountToFreeDelivery
                )?.let { amount ->
                    text_basket_wish.text =
                        resources.getString(R.string.related_products_rest_of_money_to_free_delivery)
                            .replace("{{amount}}", amount)
                }
            } else {
                text_basket_wish.text =
                    resources.getString(R.string.checkout_cart_upsell_products_title)
            }
        }
    }

    private fun addImageViewToLayout(layout: LinearLayout, url: String) {
        val img = ImageView(context)
        // Dp sizes are turned into pixels with the screen density: at density 2.0 an icon is 62 by
        // 36 pixels.
        val density = resources.displayMetrics.density
        img.layoutParams = LinearLayout.LayoutParams(
            (PAYMENT_ICON_WIDTH * density).toInt(), (PAYMENT_ICON_HEIGHT * density).toInt()
        )
        ImageViewUtils.setImageUrlResource(img, url)
        layout.addView(img)
    }

    companion object {
        val TAG: String = BasketFilledFragment::class.java.simpleName
        /**
         * Payment icon size in dp, scaled to pixels in addImageViewToLayout.
         */
        const val PAYMENT_ICON_WIDTH = 31
        const val PAYMENT_ICON_HEIGHT = 18
    }
}
