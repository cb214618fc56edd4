package fr.valnodor.aoc2.utils

import android.content.Context
import kotlin.math.roundToInt

/** A size in dp as pixels on the context's screen. */
fun dpToPx(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()
