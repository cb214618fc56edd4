/*
 * Feeds a product-detail carousel of images and YouTube videos to a RecyclerView-based pager. Each
 * ProductDetailsCarouselItemType maps to view type 0 for the image layout or 1 for the video
 * layout. Binding loads images with Glide and attaches video players to the given Lifecycle. Image
 * taps go back through ProductImageClickListener, and the adapter also tells the pager indicator
 * which drawable to show for each page.
 */
package fr.valnodor.aoc2.ui.productdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.app.ValnodorApp
import fr.valnodor.aoc2.ui.custom.pager2indicator.PagerIndicatorListener
import fr.valnodor.aoc2.utils.StringUtils

class ProductDetailsImagesPager2Adapter(
    val productImageClickListener: ProductImageClickListener,
    private var imagesUrlsList: List<ProductDetailsCarouselItemType>? = null,
    private val lifeCycle: Lifecycle
) :
    RecyclerView.Adapter<ProductDetailsImagesPager2Adapter.ProductDetailsImageViewHolder>(),
    PagerIndicatorListener {

    /**
     * This only replaces the list. warmUpCache is not run again, so items passed here are not
     * preloaded.
     */
    fun setItems(imagesUrlsList: List<ProductDetailsCarouselItemType>?) {
        this.imagesUrlsList = imagesUrlsList
    }

    init {
        warmUpCache()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductDetailsImageViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // View type 0 comes from getItemViewType for images, and every other value gets the video
        // layout.
        val itemView: View = if (viewType == 0) {
            inflater.inflate(R.layout.item_product_details_image, parent, false)
        } else {
            inflater.inflate(R.layout.item_product_details_video, parent, false)
        }
        return ProductDetailsImageViewHolder(itemView)
    }

    override fun getItemViewType(position: Int): Int {
        // A null list or any item that is not IMAGE gives 1, so every type other than IMAGE is
        // treated as a video.
        return if (imagesUrlsList?.get(position)?.type == ProductDetailsCarouselItemType.Type.IMAGE) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: ProductDetailsImageViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so the pager shows no pages.
        return imagesUrlsList?.size ?: 0
    }

    private fun showImageInFullScreen(imageUrl: String) {
        productImageClickListener.onImageClicked(imageUrl)
    }

    private fun warmUpCache() {
        // This runs from init, so it only sees the list given to the constructor.
        if (imagesUrlsList == null) {
            return
        }
        for (pictureOrVideo in imagesUrlsList!!) {
            // Videos and items whose value fails StringUtils.isValidURL are skipped. Using the
            // application context ties these preloads to the app rather than to a screen.
            if (pictureOrVideo.type == ProductDetailsCarouselItemType.Type.IMAGE
                && StringUtils.isValidURL(pictureOrVideo.value)
            ) {
                Glide.with(ValnodorApp.valnodorApp!!.applicationContext)
                    .load(pictureOrVideo.value)
                    .preload()
            }
        }
    }

    override fun getIndicatorForPage(pageIndex: Int): Int? {
        if (imagesUrlsList == null)
            // When there is no list this returns -1. Otherwise an image page gets the black
            // indicator and any other item gets the play icon.
            return -1
        val currentItem = imagesUrlsList!![pageIndex]
        return if (currentItem.type == ProductDetailsCarouselItemType.Type.IMAGE)
            R.drawable.ic_pager_indicator_black
        else
            R.drawable.ic_pager_indicator_play
    }

    inner class ProductDetailsImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Holds the listener this holder added last, so a recycled holder can detach it before it
         * binds a new video.
         */
        private var playerListener: ProductVideoPlayerListener? = null

        fun bind(position: Int) {

            val currentItem: ProductDetailsCarouselItemType = imagesUrlsList!![position]

            if (currentItem.type == ProductDetailsCarouselItemType.Type.IMAGE) {
                val imageView: ImageView = itemView.findViewById<ImageView>(R.id.image)!!
                val pictureUrl = currentItem.value
                Glide.with(itemView.context)
                    .load(pictureUrl)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView)

                // A tap passes the item's value to productImageClickListener.onImageClicked by way
                // of showImageInFullScreen.
                itemView.setOnClickListener { openImageFullScreen(this@ProductDetailsImagesPager2Adapter, currentItem, it) }

            } else {
                val ytPlayer: YouTubePlayerView = itemView.findViewById<YouTubePlayerView>(R.id.player)!!
                // Adding the player as a lifecycle observer lets the YouTube view follow the
                // screen's lifecycle.
                lifeCycle.addObserver(ytPlayer)
                // The previous listener is removed first, so the player stops reporting for the
                // item this holder showed before.
                playerListener?.let { ytPlayer.removeYouTubePlayerListener(it) }
                val listener = ProductVideoPlayerListener(currentItem, this@ProductDetailsImagesPager2Adapter)
                playerListener = listener
                ytPlayer.addYouTubePlayerListener(listener
                )
            }
        }

        private fun openImageFullScreen(
            adapter: ProductDetailsImagesPager2Adapter,
            currentItem: ProductDetailsCarouselItemType?,
            view: View?
        ) {
            val imageUrl: String = currentItem!!.value
            adapter.showImageInFullScreen(imageUrl)
        }

    }

    interface ProductImageClickListener {
        fun onImageClicked(imageUrl: String)
        fun onSwipeOnProductPictureOrVideo(
            position: Int, itemsCount: Int,
            pictureOrVideo: ProductDetailsCarouselItemType.Type
        )

        fun onVideoPlayed(itemsCount: Int)
    }

}
