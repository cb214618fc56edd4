package fr.valnodor.aoc2.utils

import android.content.Context

/** This many dp as whole pixels on the context's screen. */
fun Float.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()
