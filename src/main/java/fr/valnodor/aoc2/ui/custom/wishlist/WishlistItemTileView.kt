/*
 * Binds one wishlist product to a tile view and forwards taps on the tile's controls to a
 * WishlistItemListener. The tile layout is inflated into this LinearLayout on construction, and
 * the image, menu, basket, notify and checkbox views all report clicks to this view. setData
 * stores the product that each later click hands back, and it sets the image, flag, tag, texts,
 * price block and action buttons. setWishlistItemListener must be called before any of those views
 * is clicked, because onClick reads the lateinit listener directly.
 */
package fr.valnodor.aoc2.ui.custom.wishlist

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.wishlist.main.WishlistItemListener
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.LocaleUtils
import fr.valnodor.aoc2.utils.StringUtils
import fr.valnodor.aoc2.utils.visibleOrGone

import kotlinx.android.synthetic.main.wishlist_product_item.view.*

class WishlistItemTileView : LinearLayout, View.OnClickListener {

    // Suffix added to every shown price. It is only ever set to "*", on the DE market, and is kept
    // across later setData calls.
    private var priceWithStar = ""
    // Accessing this before setWishlistItemListener throws UninitializedPropertyAccessException,
    // so a click arriving first would crash.
    private lateinit var wishlistItemListener: WishlistItemListener
    // Stays null until setData runs; a click before that passes null to the listener.
    private var wishListProductItem: LocalProductMainDetails? = null

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Both constructors run init, so the tile children exist however the view is inflated from
        // XML.
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        // With attachToRoot true the children are added to this view and inflate returns this
        // view, so the synthetic view lookups used later resolve against this tile.
        val view = LayoutInflater.from(context).inflate(R.layout.wishlist_product_item, this, true)
        view.iv_tile_image.setOnClickListener(this)
        view.iv_tile_more_item.setOnClickListener(this)
        view.btn_add_to_basket.setOnClickListener(this)
        view.btn_notify_me.setOnClickListener(this)
        // All five controls share one listener; onClick tells them apart by view id.
        view.cb_select.setOnClickListener(this)
    }

    fun setWishlistItemListener(wishlistItemListener: WishlistItemListener) {
        this.wishlistItemListener = wishlistItemListener
    }

    fun setAllItemsSelected() {
        // Setting isChecked from code does not fire the click listener, so onSelectItem is not
        // called for bulk selection.
        cb_select.isChecked = true
    }

    fun setAllItemsUnselected() {
        cb_select.isChecked = false
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    fun setData(product: LocalProductMainDetails, scope: String) {
        wishListProductItem = product
        // A null realImageUrl falls through the elvis operator to the bundled default image.
        product.realImageUrl?.let { imageUrl ->
            Glide.with(this)
                .load(product.realImageUrl)
                .fitCenter()
                .into(iv_tile_image)
        } ?: Glide.with(this)
            .load(R.drawable.default_product_image)
            .fitCenter()
            .into(iv_tile_image)
        val flag = product.flag
        // The flag is shown only when its text is filled. If Color.parseColor rejects a value, the
        // error is logged and the text stays visible. A text colour that was already applied is
        // kept even when the background colour fails.
        if (flag != null && StringUtils.isFilled(flag.text)) {
            tv_tile_flag.visibility = View.VISIBLE
            tv_tile_flag.text = flag.text
            try {
                flag.textColorAoc?.let { tv_tile_flag.setTextColor(Color.parseColor(it)) }
                flag.backgroundAoc?.let { tv_tile_flag.setBackgroundColor(Color.parseColor(it)) }
            } catch (e: Exception) {
                Aoc2Log.e("WishlistItemTileView", "Impossible to parse color: ${e.message}")
            }
        } else {
            tv_tile_flag.visibility = GONE
        }

        if (product.shouldHideTag || product.tag == null) {
            tv_product_tag.visibility = View.GONE
        } else {
            tv_product_tag.visibility = View.VISIBLE
            tv_product_tag.text = product.tag
            // In right-to-left locales the tag is rotated 45 degrees and shifted by a dimension
            // resource.
            if (LocaleUtils.isRtL()) {
                tv_product_tag.rotation = 45f
                tv_product_tag.translationX =
                    context.resources.getDimensionPixelSize(R.dimen.product_flag_translation_x_rtl)
                        .toFloat()
            }
        }
        product.brand?.let { tv_tile_brand.text = it }
        product.name?.let { tv_tile_name.text = it }
        if (MarketConfig.isDEMarket()) {
            priceWithStar = "*"
        }

        // Without a currency, no price view is shown at all.
        if (product.currency != null) {
            val salePrice: Double = product.salesPriceValue
            val unitPrice = salePrice.toDouble()
            val salePriceText = product.salesPrice
            val priceVal: Double = product.priceValue
            val originalPriceText = product.formattedPrice
            // This is the discount case. For example, a sale value of 8.0 against a price value of
            // 10.0 shows a struck original price and the sale price. A sale value of 0 or 10.0
            // takes the else branch instead, which shows only formattedPrice.
            if (unitPrice > 0 && unitPrice < priceVal) {
                tv_wishlist_original_price?.visibility = View.VISIBLE
                tv_old_variant_price?.visibility = View.GONE
                // In the discount case the tag view is hidden. For normal brands the tag text
                // moves into the original-price line instead.
                tv_product_tag?.visibility = View.GONE
                // Special and premium brands get an empty tag suffix. Special brands show the sale
                // price in black; premium and other brands show it in primaryRed.
                val productTag = when {
                    product.isSpecialBrand -> {
                        tv_actual_price.setTextColor(ContextCompat.getColor(context, R.color.black))
                        ""
                    }
                    product.isPremiumBrand -> {
                        tv_actual_price.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.primaryRed
                            )
                        )
                        ""
                    }
                    else -> {
                        tv_actual_price.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.primaryRed
                            )
                        )
                        product.tag ?: ""
                    }
                }
                // Builds "label price* tag". Because of the span bounds, only "price*" is struck
                // through; the label and the trailing tag stay plain.
                val originalPriceTextBuilder = SpannableStringBuilder()
                    .append("${context.getString(R.string.product_original_price)} ")
                // Start index is read before the price is appended, so only the price is struck through
                originalPriceTextBuilder.setSpan(
                    StrikethroughSpan(),
                    originalPriceTextBuilder.length,
                    originalPriceTextBuilder.append("$originalPriceText$priceWithStar").length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tv_wishlist_original_price?.text =
                    originalPriceTextBuilder.append(" $productTag")
                tv_actual_price?.visibility = View.VISIBLE
                tv_actual_price?.text = "$salePriceText$priceWithStar"

            } else {
                tv_wishlist_original_price?.visibility = View.GONE
                tv_old_variant_price?.visibility = View.GONE
                tv_actual_price?.visibility = View.VISIBLE
                // Clears the strikethrough paint flag so the regular price is drawn plain.
                tv_actual_price?.paintFlags =
                    tv_actual_price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                tv_actual_price?.text = "$originalPriceText$priceWithStar"
                tv_actual_price.setTextColor(ContextCompat.getColor(context, R.color.black))
            }
        } else {
            tv_actual_price?.visibility = View.GONE
            tv_old_variant_price?.visibility = View.GONE
            tv_wishlist_original_price?.visibility = View.GONE
        }

        // When priceRealValue is null, its view is hidden.
        product.priceRealValue?.let { price ->
            tv_real_value.visibility = View.VISIBLE
            tv_real_value.text = price.toString(context)
        } ?: run {
            tv_real_value.visibility = View.GONE
        }
        val isLegalMentionShown = MarketConfig.isProductLegalMentionEnable()
        // The price per unit is shown only when legal mentions are enabled and a formatted value
        // exists.
        tv_legal_mention?.visibleOrGone(isLegalMentionShown)

        if (isLegalMentionShown && product.formattedPricePerUnit != null) {
            tv_price_per_unit?.text = product.formattedPricePerUnit
            tv_price_per_unit?.visibility = View.VISIBLE
        } else {
            tv_price_per_unit?.visibility = View.GONE
        }

        // In the "wishlist_share" scope only the selection checkbox is offered. The menu and all
        // action buttons are hidden.
        if (scope == "wishlist_share") {
            iv_tile_more_item?.visibility = View.GONE
            btn_notify_me.visibility = View.GONE
            btn_not_available.visibility = View.GONE
            btn_add_to_basket.visibility = View.GONE
            cb_select.visibility = View.VISIBLE
        } else {
            iv_tile_more_item?.visibility = View.VISIBLE
            cb_select.visibility = View.GONE
            // At most one action button is visible. Add-to-basket wins over notify-me, and "not
            // available" is shown when neither applies.
            if (product.showAddToBasket()) {
                btn_notify_me.visibility = View.GONE
                btn_not_available.visibility = View.GONE
                btn_add_to_basket.visibility = View.VISIBLE
            } else if (product.showNotifyMe()) {
                btn_not_available.visibility = View.GONE
                btn_add_to_basket.visibility = View.GONE
                btn_notify_me.visibility = View.VISIBLE
            } else {
                btn_add_to_basket.visibility = View.GONE
                btn_notify_me.visibility = View.GONE
                btn_not_available.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(view: View?) {
        // A null view or an id not listed here is ignored. Each listed id forwards the product
        // stored by setData.
        when (view?.id) {
            R.id.btn_notify_me -> wishlistItemListener.onNotifyMeClicked(wishListProductItem)
            R.id.iv_tile_more_item -> wishlistItemListener.onMenuClicked(wishListProductItem)
            R.id.btn_add_to_basket -> wishlistItemListener.onAddToBasketClicked(wishListProductItem)
            R.id.iv_tile_image -> wishlistItemListener.onProductClicked(wishListProductItem)
            R.id.cb_select -> wishlistItemListener.onSelectItem(wishListProductItem)
        }
    }

}
