/*
 * Turns a drawable resource into a mutable bitmap and, when text is given, paints that text
 * horizontally centred on it. toBitmap picks the path: with null or empty text it returns the
 * plain bitmap, otherwise it draws onto that same bitmap and returns it. Bitmap resources are
 * decoded as mutable and vector drawables are rasterised at their intrinsic size. Any other
 * drawable type throws IllegalArgumentException.
 */
package fr.valnodor.aoc2.ui.custom.drawablewithtext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import fr.valnodor.aoc2.R

class DrawableText(
    @DrawableRes val drawableRes: Int = R.drawable.ic_pin_black,
    private val text: String? = null,
    @DimenRes private val textSizeRes: Int = R.dimen.text_l,
    @FloatRange(from = 0.0, to = 1.0) private val yBias: Float = 0.42f,
    private val textColor: Int = Color.WHITE,
    private val bold: Boolean = true
) {

    /**
     * May return null when decoding the bitmap resource fails, and in that case no text is drawn.
     */
    fun toBitmap(context: Context): Bitmap? = if (text.isNullOrEmpty().not()) {
        getBitmap(context, drawableRes)?.let { drawTextOnBitmap(context, it, text!!) }
    } else {
        getBitmap(context, drawableRes)
    }

    /**
     * The drawable is loaded only to learn its type. Bitmap resources are decoded again with
     * inMutable set, because drawing text through a Canvas needs a mutable bitmap.
     */
    private fun getBitmap(context: Context, drawableId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, drawableId)
        return when (drawable) {
            is BitmapDrawable -> BitmapFactory.decodeResource(
                context.resources,
                drawableId,
                BitmapFactory.Options().apply { inMutable = true }
            )
            is VectorDrawable -> getBitmap(drawable)
            else -> throw IllegalArgumentException("unsupported drawable type")
        }
    }

    /**
     * The ARGB_8888 bitmap keeps transparency and is mutable, so text can later be drawn on it.
     */
    private fun getBitmap(vectorDrawable: VectorDrawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
        return bitmap
    }

    /**
     * Draws directly into background and returns that same object rather than a copy.
     */
    private fun drawTextOnBitmap(context: Context, background: Bitmap, text: String): Bitmap {
        val canvas = Canvas(background)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = textColor
        paint.textSize = context.resources.getDimensionPixelSize(textSizeRes).toFloat()
        paint.textAlign = Paint.Align.CENTER
        if (bold) {
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        // Full line height from ascent to descent; ascent is negative, so the subtraction adds the
        // two.
        val textHeightRatio = (paint.descent() - paint.ascent())
        // With Align.CENTER, x is the horizontal centre of the text.
        val x = canvas.width / 2f
        // yBias places the top of the line within the free vertical space, then subtracting the
        // negative ascent turns that top into a baseline. Example: height 100, line height 30 and
        // bias 0.42 put the top at 70 × 0.42 = 29.4; with an ascent of -24 the baseline is 53.4.
        val y = (canvas.height - textHeightRatio) * yBias - paint.ascent()
        canvas.drawText(text, x, y, paint)
        return background
    }

    companion object {
        val tag = "DrawableText"
    }
}
