/*
 * Shows one marketing banner with a title, a description and an image loaded from a URL, and
 * reports taps with the banner's link. All three constructors funnel into init, which inflates the
 * layout into this view and caches its children. setData stores the link in the inner container's
 * tag, and onClick reads it back. setData must therefore run before a tap can be reported.
 */
package fr.valnodor.aoc2.ui.custom.banners

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.banners.local.LocalMarketingBanner
import fr.valnodor.aoc2.utils.ImageViewUtils

class MarketingBannerCustomView : ConstraintLayout, View.OnClickListener {

    private lateinit var tvBannerTitle: TextView
    private lateinit var tvBannerDescription: TextView
    private lateinit var ivBanner: ImageView
    private lateinit var clCustomBannerViewContainer : ConstraintLayout

    /**
     * While this is null, taps are ignored.
     */
    var onBannerCustomViewListener: OnBannerCustomViewListener? = null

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

    fun setData(banner: LocalMarketingBanner){
        tvBannerTitle.text = banner.title
        tvBannerDescription.text = banner.description
        ImageViewUtils.setImageUrlResource(ivBanner, banner.imageUrl)

        // The tag carries the link from setData to onClick, so no separate field is kept.
        clCustomBannerViewContainer.tag = banner.bannerLink
    }

    override fun onClick(v: View?) {
        // The cast requires the tag set by setData; before that call the tag is null.
        onBannerCustomViewListener?.onMarketingBannerClicked(clCustomBannerViewContainer.tag as String)
    }

    private fun init(context: Context, attrs: AttributeSet?){
        // attachToRoot is true, so the inflated views become children of this ConstraintLayout.
        val rootView = LayoutInflater.from(context).inflate(R.layout.custom_banner_view, this, true)
        tvBannerTitle = rootView.findViewById<TextView>(R.id.tv_banner_title)!!
        tvBannerDescription = rootView.findViewById<TextView>(R.id.tv_banner_description)!!
        ivBanner= rootView.findViewById<ImageView>(R.id.iv_banner)!!
        clCustomBannerViewContainer = rootView.findViewById<ConstraintLayout>(R.id.cl_custom_banner_view_container)!!

        // Only the inner container is wired to this listener.
        clCustomBannerViewContainer.setOnClickListener(this)
    }

    interface OnBannerCustomViewListener {
        fun onMarketingBannerClicked(bannerLink: String)
    }
}
