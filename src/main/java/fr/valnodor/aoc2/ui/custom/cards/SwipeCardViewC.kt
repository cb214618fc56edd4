/*
 * A variant of the A card that shows its title as an image. setCardTitle loads data.titleImageUrl
 * into the title ImageView with Glide, either as a remote rendition or as a bundled drawable.
 */
package fr.valnodor.aoc2.ui.custom.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.bumptech.glide.Glide

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.utils.StringUtils
import fr.valnodor.aoc2.utils.SystemUtils

class SwipeCardViewC : SwipeCardViewA {

    private var cardTitleIV: ImageView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Takes no wishlist view model or listener.
     */
    constructor(context: Context, data: SwipeCard) : super(context, data)

    @Override
    override fun bindViews() {
        super.bindViews()
        cardTitleIV = view?.findViewById(R.id.iv_card_title)
    }

    @Override
    override fun setCardTitle() {
        // Super is not called. Nothing is loaded when the image view, the data or the URL is null.
        cardTitleIV?.let { cardTitle ->
            data?.let { data ->
                data.titleImageUrl?.let { url ->
                    if (StringUtils.isValidURL(url)) {
                        // A valid URL gets a fixed rendition path appended before it is loaded.
                        Glide.with(this)
                            .load(url + "/jcr:content/renditions/cq5dam.thumbnail.810.1215.png")
                            .into(cardTitle)
                    } else {
                        // Any other string is taken as a drawable resource name, and the id it
                        // resolves to is loaded.
                        val drawableFromUrl = SystemUtils.getDrawableIdByName(url)
                        Glide.with(this)
                            .load(drawableFromUrl)
                            .into(cardTitle)
                    }
                }
            }
        }
    }

    @Override
    override fun getLayoutId(): Int {
        return R.layout.swipe_card_view_c
    }
}
