package fr.valnodor.aoc2.utils

import android.content.Context
import android.util.TypedValue

/** This many sp as pixels on the context's screen, with the user's font scale. */
fun spToPx(sp: Float, context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
