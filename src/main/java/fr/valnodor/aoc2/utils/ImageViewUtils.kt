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

    /** Loads the image at the URL into the view (nothing for a null URL). */
    @JvmStatic
    fun setImageUrlResource(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }
}
