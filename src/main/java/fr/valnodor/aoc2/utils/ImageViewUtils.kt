package fr.valnodor.aoc2.utils

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide

/**
 * Setting images on image views.
 */
object ImageViewUtils {

    /** Shows the drawable resource, resolved against the context's theme. */
    @JvmStatic
    fun setImageDrawableResource(imageView: ImageView, context: Context, drawableId: Int) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableId))
    }

    /** Loads the picture at the url into the image view (nothing for no url). */
    @JvmStatic
    fun setImageUrlResource(imageView: ImageView, url: String?) {
        url?.let { Glide.with(imageView).load(it).into(imageView) }
    }
}
