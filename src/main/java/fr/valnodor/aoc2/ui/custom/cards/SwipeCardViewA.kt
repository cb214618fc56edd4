/*
 * Builds one swipe card view from a SwipeCard and fills it. The constructors that take a card
 * store it, call bindViews to look up the child views by id, call setClickListeners, then call
 * populateViews to fill each view from the card. For "oops" cards, each text value is read as the
 * name of a string resource; for other cards it is shown as is. Text colours come from a named
 * colour lookup that falls back to a default. Subclasses change the layout, the lookups and the
 * open setters; SwipeCardViewACountDown does this.
 */
package fr.valnodor.aoc2.ui.custom.cards

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.cards.local.CardTextColorEnum
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener
import fr.valnodor.aoc2.utils.StringUtils
import fr.valnodor.aoc2.utils.SystemUtils

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlin.math.roundToInt

open class SwipeCardViewA : BaseSwipeCardView {

    /**
     * Set only by the two constructors that take a card. The three inflation-style constructors
     * leave it null and never call bindViews or populateViews.
     */
    var data: SwipeCard? = null
    var wishListViewModel: WishListViewModel? = null
    var wishlistIconClickedListener: WishlistIconClickedListener? = null
    var cardTitle: TextView? = null
    var cardSubTitle: TextView? = null
    var cardTitleDescription: TextView? = null
    private var cardTextDescription: TextView? = null
    private var crossToRemoveCard: ImageView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    /**
     * bindViews must run before populateViews because every setter writes through the fields that
     * bindViews fills. If the order were reversed, each ?. call would find null and the card would
     * stay blank.
     */
    constructor(context: Context, data: SwipeCard) : super(context, data) {
        this.data = data
        bindViews()
        setClickListeners()
        populateViews()
    }

    /**
     * Runs the same sequence as the two-argument form, but first stores the wishlist view model
     * and listener. Either of them may be null.
     */
    constructor(
            context: Context,
            data: SwipeCard,
            wishListViewModel: WishListViewModel?,
            wishlistIconClickedListener: WishlistIconClickedListener?
    ) : super(context, data) {
        this.data = data
        this.wishListViewModel = wishListViewModel
        this.wishlistIconClickedListener = wishlistIconClickedListener
        bindViews()
        setClickListeners()
        populateViews()
    }

    /**
     * bindViews and its overrides look up their ids in this layout. A subclass that returns
     * another layout must keep those ids, or the matching fields stay null and their setters do
     * nothing.
     */
    override fun getLayoutId(): Int {
        return R.layout.swipe_card_view_a
    }

    /**
     * Every lookup goes through view?., so a null view leaves every field null and the later
     * setters skip silently. Overrides call super first and then add their own lookups.
     */
    open fun bindViews() {
        cardMainImage = view?.findViewById<ImageView>(R.id.iv_card_image)
        cardTitle = view?.findViewById(R.id.tv_store_title)
        cardSubTitle = view?.findViewById(R.id.tv_subtitle)
        cardTitleDescription = view?.findViewById(R.id.tv_title_description)
        cardTextDescription = view?.findViewById(R.id.tv_text_description)
        cardCallToAction = view?.findViewById<TextView>(R.id.tv_call_to_action)
        cardCallToActionSpinner = view?.findViewById<ProgressBar>(R.id.spinner_call_to_action)
        crossToRemoveCard = view?.findViewById(R.id.iv_cross_remove_card)
    }

    /**
     * Each step checks for null data and a missing view, so a layout without some view just skips
     * that step. The call-to-action text is set before its colours, and both write to the same
     * view.
     */
    open fun populateViews() {
        setCardImage()
        setCardTitle()
        setCrossVisibility()
        setCardSubTitle()
        setCardTextDescription()
        setCardTitleDescription()
        setCardCallToActionContent()
        setCardCallToActionBackgroundAndTextColor()
    }

    private fun setCardImage() {
        cardMainImage?.apply {
            data?.mainImageUrl?.let {
                // The corner radius is the card_radius dimension rounded to whole pixels, so 12.6
                // px becomes 13. It is used with a margin of 0.
                val radius = this@SwipeCardViewA.resources.getDimension(R.dimen.card_radius).roundToInt()
                val transformation = RoundedCornersTransformation(radius, 0)

                // A valid URL is loaded remotely with a fixed rendition path appended, with the
                // disk cache turned off and the memory cache still used. Any other value is
                // treated as the name of a drawable resource.
                if (StringUtils.isValidURL(it)) {
                    Glide.with(this@SwipeCardViewA)
                            .load("$it/jcr:content/renditions/cq5dam.thumbnail.810.1215.png")
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false)
                            .apply(RequestOptions.bitmapTransform(transformation))
                            .into(this)
                } else {
                    // get the drawable resource ID from its name
                    val resId = SystemUtils.getDrawableIdByName(it)
                    // A zero id is skipped, so the image view keeps whatever it showed before.
                    if (resId != 0) {
                        Glide.with(this@SwipeCardViewA)
                                .load(resId)
                                .fitCenter()
                                .apply(RequestOptions.bitmapTransform(transformation))
                                .into(this)
                    }
                }
            }
        }
        data?.mainImageUrl?.let { url ->
            if (url == "") {
                Log.e("dd", "ddd")
            }
        }
    }

    /**
     * The cross is visible only when the card id equals "signInSignUp". Every other card,
     * including one with null data, has it set to GONE. The click listener is attached either way
     * and forwards to the controller only if one is set.
     */
    private fun setCrossVisibility() {
        crossToRemoveCard?.apply {
            if(data?.id == "signInSignUp"){
                visibility = View.VISIBLE
            }else{
                visibility = View.GONE
            }
            setOnClickListener {
                swipeCardViewController?.onDeletedClicked(this@SwipeCardViewA)
            }
        }
    }

    /**
     * For an oops card the title is resolved as a string resource name against the view's context;
     * otherwise the title string is used directly. The subtitle, title description and text
     * description setters below follow the same pattern, each with its own colour field.
     */
    open fun setCardTitle() {
        data?.let { swipeCardData ->
            cardTitle?.apply {
                // If the card is an oops card we get the resource string from name, else we get the text
                if (swipeCardData.isOopsCard()) {
                    this.text = SystemUtils.getStringByName(this@SwipeCardViewA.context, swipeCardData.title)
                } else {
                    this.text = swipeCardData.title
                }
                // If the colour name is null or the lookup returns null, the ?: run branch applies
                // DEFAULT. This means the colour from the layout is always replaced whenever data
                // and the view are present.
                CardTextColorEnum.getFromColorName(swipeCardData.titleColor)?.let {
                    this.setTextColor(it.hexColor)
                } ?: run {
                    this.setTextColor(CardTextColorEnum.DEFAULT.hexColor)
                }
            }
        }
    }

    open fun setCardSubTitle() {
        data?.let { swipeCardData ->
            cardSubTitle?.apply {
                // If the card is an oops card we get the resource string from name, else we get the text
                if (swipeCardData.isOopsCard()) {
                    this.text = SystemUtils.getStringByName(this@SwipeCardViewA.context, swipeCardData.subTitle)
                } else {
                    this.text = swipeCardData.subTitle
                }
                CardTextColorEnum.getFromColorName(swipeCardData.subtitleColor)?.let {
                    this.setTextColor(it.hexColor)
                } ?: run {
                    this.setTextColor(CardTextColorEnum.DEFAULT.hexColor)
                }
            }
        }
    }

    /**
     * Unlike the other text setters this one is private, so subclasses cannot change how the title
     * description is filled.
     */
    private fun setCardTitleDescription() {
        data?.let { swipeCardData ->
            cardTitleDescription?.apply {
                // If the card is an oops card we get the resource string from name, else we get the text
                if (swipeCardData.isOopsCard()) {
                    this.text = SystemUtils.getStringByName(this@SwipeCardViewA.context, swipeCardData.titleDescription)
                } else {
                    this.text = swipeCardData.titleDescription
                }
                CardTextColorEnum.getFromColorName(swipeCardData.titleDescriptionColor)?.let {
                    this.setTextColor(it.hexColor)
                } ?: run {
                    this.setTextColor(CardTextColorEnum.DEFAULT.hexColor)
                }
            }
        }
    }

    open fun setCardTextDescription() {
        data?.let { swipeCardData ->
            cardTextDescription?.apply {
                // If the card is an oops card we get the resource string from name, else we get the text
                if (swipeCardData.isOopsCard()) {
                    this.text = SystemUtils.getStringByName(this@SwipeCardViewA.context, swipeCardData.textDescription)
                } else {
                    this.text = swipeCardData.textDescription
                }
                CardTextColorEnum.getFromColorName(swipeCardData.textDescriptionColor)?.let {
                    this.setTextColor(it.hexColor)
                } ?: run {
                    this.setTextColor(CardTextColorEnum.DEFAULT.hexColor)
                }
            }
        }
    }

    /**
     * Sets only the text; the colours are applied separately in
     * setCardCallToActionBackgroundAndTextColor.
     */
    open fun setCardCallToActionContent() {
        data?.let { swipeCardData ->
            cardCallToAction?.apply {
                // If the card is an oops card we get the resource string from name, else we get the text
                if (swipeCardData.isOopsCard()) {
                    this.text = SystemUtils.getStringByName(this@SwipeCardViewA.context, swipeCardData.callToActionContent)
                } else {
                    this.text = swipeCardData.callToActionContent
                }
            }
        }
    }

    /**
     * These two fields are colour resource ids passed to ContextCompat.getColor, not colour names
     * as for the titles. A null value leaves the layout's own tint or text colour in place.
     */
    private fun setCardCallToActionBackgroundAndTextColor() {
        data?.let { swipeCardData ->
            cardCallToAction?.apply {
                swipeCardData.callToActionBackgroundColor?.let {
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@SwipeCardViewA.context, it))
                }
                swipeCardData.callToActionTextColor?.let {
                    setTextColor(ContextCompat.getColor(this@SwipeCardViewA.context, it))
                }
            }
        }
    }
}
