package fr.valnodor.aoc2.ui.productdetails

import android.net.Uri
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/**
 * Cues the carousel item's YouTube video once the player is ready, and tells the adapter's listener
 * when it starts playing.
 */
class ProductVideoPlayerListener(
    private val item: ProductDetailsCarouselItemType,
    private val adapter: ProductDetailsImagesPager2Adapter
) : AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        youTubePlayer.cueVideo(videoId(item.value), 0f)
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        if (state == PlayerConstants.PlayerState.PLAYING) {
            adapter.productImageClickListener.onVideoPlayed(adapter.itemCount)
        }
    }

    /** The id of a youtube.com/watch?v=ID, youtu.be/ID or embed/ID url; a bare id is kept. */
    private fun videoId(url: String): String {
        val uri = Uri.parse(url)
        return uri.getQueryParameter("v") ?: uri.lastPathSegment ?: url
    }
}
