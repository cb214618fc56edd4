/*
 * Caches bitmaps built from vector drawable resources, keyed by resource id, in one lazily created
 * shared instance, so each resource is converted only once.
 */
package fr.valnodor.aoc2.data

import android.content.Context
import android.graphics.Bitmap

import fr.valnodor.aoc2.utils.BitmapUtils

class BitmapRecyclingManager {



    private val bitmaps = HashMap<Int, Bitmap>()

    companion object {
        private var instance: BitmapRecyclingManager? = null

        @JvmStatic
        fun getInstance(): BitmapRecyclingManager {
            if (instance == null) {
                instance = BitmapRecyclingManager()
            }
            return instance!!
        }
    }

    /**
     * Returns the cached bitmap for res, or converts it on the first request and stores it; the
     * context is used only on a miss.
     */
    fun getBitmapForRes(context: Context, res: Int): Bitmap {
        var bitmap = bitmaps[res]

        if(bitmap == null) {
            bitmap = BitmapUtils.getBitmapFromVectorDrawable(context, res)
            bitmaps[res] = bitmap
        }

        return bitmap
    }

}
