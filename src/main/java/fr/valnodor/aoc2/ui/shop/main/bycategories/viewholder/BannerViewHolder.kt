/*
 * Shows one banner item of the categories list: bind loads bannerUrl into the image with Glide,
 * and a tap on the image hands the banner's deep link to the click listener. The banner field is
 * set only in bind, so onClick relies on bind having run first.
 */
package fr.valnodor.aoc2.ui.shop.main.bycategories.viewholder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.categories.local.LocalBanner
import fr.valnodor.aoc2.ui.shop.main.bycategories.OnCategoryClickListener

class BannerViewHolder(itemView: View,
                       private val items : List<Any?>,
                       private val onCategoryClickListener: OnCategoryClickListener)
    : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private lateinit var banner : LocalBanner

    private val imageView: ImageView = itemView.findViewById(R.id.iv_banner)!!

    init {
        imageView.setOnClickListener(this)
        imageView.setOnClickListener(this)
    }

    fun bind(position: Int) {
        imageView.tag = position

        // The item at this position must be a LocalBanner, or the cast throws ClassCastException.
        banner = items[position] as LocalBanner
        Glide.with(itemView.context).load(banner.bannerUrl).into(imageView)
    }

    override fun onClick(view: View) {
        // A banner without a deep link ignores taps.
        banner.bannerDeepLink?.let {
            onCategoryClickListener.onBannerClicked(it)
        }
    }
}
