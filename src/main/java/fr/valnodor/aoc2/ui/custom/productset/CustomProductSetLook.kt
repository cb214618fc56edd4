/*
 * A reusable card view that shows one product-set look: name, brand, image, variant name, prices,
 * an optional flag badge, a choose button and a wishlist heart. The inflated layout and attributes
 * are read in every constructor via init, after which the host calls populate to fill the card and
 * store the look's identifiers and both listeners. inWishList should come after populate, because
 * it decides on the heart from the stored variantLookId. Taps on the heart, the image and the
 * choose button all land in onClick, which turns them into calls on the two stored listeners.
 */
package fr.valnodor.aoc2.ui.custom.productset

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener
import fr.valnodor.aoc2.data.productsetlook.local.LocalProductSetLook
import fr.valnodor.aoc2.ui.custom.squareimage.SquareImageView
import fr.valnodor.aoc2.utils.StringData
import fr.valnodor.aoc2.utils.dpToPx

class CustomProductSetLook : ConstraintLayout, View.OnClickListener {

    /**
     * Guards onMeasure so the bottom margin is written into the layout params only once per view
     * instance.
     */
    private var isMarginSet = false

    /**
     * Read from the first attribute of the CustomProductSetLook styleable and only decides the
     * button's starting visibility, which populate may later change.
     */
    private var shouldShowButton = false
    /**
     * Both listeners are assigned only in populate, so they must not be touched before it runs.
     */
    private lateinit var customProductSetClickListener: CustomProductSetClickListener
    private lateinit var wishlistIconClickedListener: WishlistIconClickedListener

    /**
     * Copied from the look in populate and later sent through the listeners, so clicks report the
     * look last populated rather than reading the views.
     */
    private var variantLookParentId: String? = null
    private var variantLookId: String? = null
    private var variantLookBrand: String? = null
    private var variantLookCategory: String? = null
    private var variantLookName: String? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context, attrs)
    }

    /**
     * Fields are assigned before any view is touched, so a later inWishList or onClick sees this
     * look even if a view lookup below fails with a null assertion.
     */
    fun populate(localProductSetLook: LocalProductSetLook ,customProductSetClickListener: CustomProductSetClickListener, wishlistIconClickedListener: WishlistIconClickedListener) {
        this.customProductSetClickListener = customProductSetClickListener
        this.wishlistIconClickedListener = wishlistIconClickedListener

        variantLookId = localProductSetLook.variantLookId
        variantLookBrand = localProductSetLook.productSetLookBrand
        variantLookCategory = localProductSetLook.localProductMainDetails?.category
        variantLookName = localProductSetLook.productSetLookName
        variantLookParentId = localProductSetLook.variantLookParentId
        findViewById<TextView>(R.id.tv_product_set_name)!!.text =
            localProductSetLook.productSetLookName
        findViewById<TextView>(R.id.tv_product_set_brand)!!.text =
            localProductSetLook.productSetLookBrand
        // The override asks Glide for a 750 by 750 pixel decode, whatever size the square image
        // view ends up with.
        Glide.with(this)
            .load(localProductSetLook.productSetLookImageUrl)
            .apply(RequestOptions().override(750, 750))
            .into(findViewById<SquareImageView>(R.id.iv_product_set_image)!!)

        findViewById<TextView>(R.id.tv_product_set_variant_name)!!.text =
            localProductSetLook.productSetLookVariantName


        // The standard-only case wins when both flags are true; in the sale case the old-price
        // view gets the standard price and the main price view the sales price.
        if (localProductSetLook.shouldShowOnlyStandardPrice) {
            findViewById<TextView>(R.id.tv_product_set_old_price)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv_product_set_actual_price)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_product_set_actual_price)!!.text =
                localProductSetLook.productSetLookActualPrice
        } else if (localProductSetLook.shouldShowStandardAndSalesPrice) {
            findViewById<TextView>(R.id.tv_product_set_actual_price)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_product_set_old_price)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_product_set_old_price)!!.text =
                localProductSetLook.productSetLookActualPrice
            findViewById<TextView>(R.id.tv_product_set_actual_price)!!.text =
                localProductSetLook.productSetLookSalesPrice
        }else{
            // Neither flag set: only the text changes, so both price views keep whatever
            // visibility they had before.
            findViewById<TextView>(R.id.tv_product_set_actual_price)!!.text =
                context.getString(R.string.no_information_text)
        }

        // If the variant count is null, neither the button nor the flag views are changed here.
        localProductSetLook.variantLookVariantsCount?.let {
            // For example, a count of 3 with stock gives an enabled button with the selector text,
            // 3 without stock gives a disabled out-of-stock button, and 1 hides the button.
            if (it > 1) {
                findViewById<MaterialButton>(R.id.btn_product_set_choose)!!.visibility = View.VISIBLE
                if (localProductSetLook.isProductSetLookAvailable) {
                    findViewById<MaterialButton>(R.id.btn_product_set_choose)!!.isEnabled = true
                    findViewById<MaterialButton>(R.id.btn_product_set_choose)!!.text =
                        StringData(R.string.products_pdp_colorSelector_length_product_set).toString(
                            context
                        )
                    // Only this branch routes the choose button to onClick, where it reaches the
                    // else case.
                    findViewById<MaterialButton>(R.id.btn_product_set_choose)!!.setOnClickListener(
                        this
                    )
                } else {
                    findViewById<MaterialButton>(R.id.btn_product_set_choose)!!.isEnabled = false
                    findViewById<MaterialButton>(R.id.btn_product_set_choose)!!.text =
                        StringData(R.string.out_of_stock).toString(context)
                }
            } else {
                findViewById<MaterialButton>(R.id.btn_product_set_choose)!!.visibility = View.GONE
            }

            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse, so bad flag colours make populate fail.
            localProductSetLook.productSetLookFlag?.let { flag ->
                findViewById<TextView>(R.id.tv_product_set_flag)!!.visibility = View.VISIBLE

                flag.text?.let {
                    findViewById<TextView>(R.id.tv_product_set_flag)!!.text = it
                }
                flag.textColorAoc?.let {
                    findViewById<TextView>(R.id.tv_product_set_flag)!!.setTextColor(
                        Color.parseColor(
                            it
                        )
                    )
                }
                flag.backgroundAoc?.let {
                    findViewById<TextView>(R.id.tv_product_set_flag)!!.setBackgroundColor(
                        Color.parseColor(
                            it
                        )
                    )
                }
                // Without this explicit Unit, a null backgroundAoc would make the let return null
                // and the elvis branch would hide a flag that was just shown.
                Unit
            } ?: kotlin.run {
                findViewById<TextView>(R.id.tv_product_set_flag)!!.visibility = View.GONE
            }
        }

    }
    /**
     * Shows the filled or empty heart only when populate has stored a non-null variantLookId, and
     * otherwise hides the heart.
     */
    fun inWishList(inWishList: Boolean){

        if(variantLookId != null){
            findViewById<ImageView>(R.id.iv_add_to_wish_list)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_add_to_wish_list)?.setImageResource(if(inWishList) R.drawable.ic_heart_filled else R.drawable.ic_heart_empty)
        }else{
            findViewById<ImageView>(R.id.iv_add_to_wish_list)?.visibility = View.GONE
        }

    }
    private fun init(context: Context, attrs: AttributeSet?) {
        // Attaches the layout as children of this view, so the findViewById calls here and in
        // populate search that layout.
        LayoutInflater.from(context).inflate(R.layout.product_set_item, this, true)
        val styledAttributes: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CustomProductSetLook, 0, 0)
        // The finally block makes sure the TypedArray is recycled even if reading the boolean
        // throws.
        try {
            shouldShowButton =
                styledAttributes.getBoolean(0, false)
        } finally {
            styledAttributes.recycle()
        }
        if(shouldShowButton){
            findViewById<MaterialButton>(R.id.btn_product_set_choose)!!.visibility = View.VISIBLE
        }else{
            findViewById<MaterialButton>(R.id.btn_product_set_choose)!!.visibility = View.GONE
        }
        // The heart and the image share this view as listener, and onClick tells them apart by
        // view id.
        findViewById<ImageView>(R.id.iv_add_to_wish_list)!!.setOnClickListener(this)
        findViewById<SquareImageView>(R.id.iv_product_set_image)!!.setOnClickListener(this)
    }

    /**
     * The margin is set after the normal measure pass, and the measured size is set again
     * unchanged so the measurement stays as super produced it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Bottom margin is applied only once, on the first measure pass
        if (!isMarginSet && layoutParams is ViewGroup.MarginLayoutParams) {
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                0, 0, 0,
                context.resources.getDimensionPixelSize(R.dimen.margin_normal_half)
            )
            setMeasuredDimension(measuredWidth, measuredHeight)
            isMarginSet = true
        }
    }

    override fun onClick(v: View) {
        // A null variantLookId, including any click before populate, is ignored; since populate
        // sets both listeners before the id, a non-null id means the lateinit listeners are ready.
        variantLookId?.let {
            when(v.id){
                sa.valnodor.sephorasa.R.id.iv_add_to_wish_list -> {
                    // The item is built from the stored fields in the order name, brand, category,
                    // id.
                    wishlistIconClickedListener.onWishlistClicked(
                        WishListItemToUpdate(
                            variantLookName,
                            variantLookBrand,
                            variantLookCategory,
                            variantLookId
                        )
                    )
                }
                sa.valnodor.sephorasa.R.id.iv_product_set_image ->{
                    customProductSetClickListener.onProductSetLookMainImageCLicked(variantLookId)
                }
                else -> variantLookParentId?.let { id ->
                    customProductSetClickListener.onProductSetLookChooseButtonCLicked(
                        id,
                        variantLookId
                    )
                }
            }
        }
    }

}
