/*
 * Shows a promotion banner's title and reports taps with the whole LocalPromotionBanner object,
 * not just a link. The constructors all run init, which inflates the layout, caches its views and
 * wires the container's click. setData stores the banner in the container's tag, and
 * onBannerClicked reads it back, so setData must come before any tap.
 */
package fr.valnodor.aoc2.ui.custom.banners

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productsdetails.local.LocalPromotionBanner

class PromoBannerCustomView : ConstraintLayout {
    private lateinit var tvBannerTitle: TextView
    private lateinit var ivBannerIcon: ImageView
    private lateinit var clCustomBannerViewContainer : ConstraintLayout

    var onBannerCustomViewListener: OnPromoBannerViewListener? = null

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

    fun setData(banner: LocalPromotionBanner){
        tvBannerTitle.text = banner.promotionTitle

        // Stores the whole banner object so the listener receives every field, not just the title.
        clCustomBannerViewContainer.tag = banner
    }

    private fun onBannerClicked() {
        // Does nothing when no listener is set; the cast needs the tag set by setData.
        onBannerCustomViewListener?.onPromoBannerClicked(clCustomBannerViewContainer.tag as LocalPromotionBanner)
    }

    private fun init(context: Context, attrs: AttributeSet?){
        val rootView = LayoutInflater.from(context).inflate(R.layout.custom_promo_banner_view, this, true)
        tvBannerTitle = rootView.findViewById<TextView>(R.id.tv_promo_banner_title)!!
        ivBannerIcon = rootView.findViewById<ImageView>(R.id.iv_banner_icon)!!
        clCustomBannerViewContainer = rootView.findViewById<ConstraintLayout>(R.id.ll_custom_banner_view_container)!!

        // A lambda keeps the click handler private instead of exposing an onClick method.
        clCustomBannerViewContainer.setOnClickListener { onBannerClicked() }
    }

    interface OnPromoBannerViewListener {
        fun onPromoBannerClicked(promoBanner: LocalPromotionBanner)
    }
}
