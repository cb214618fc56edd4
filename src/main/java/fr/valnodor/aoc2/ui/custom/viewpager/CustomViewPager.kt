package fr.valnodor.aoc2.ui.custom.viewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The app's tab pager (store locator, collection points): a ViewPager declared in their layouts.
 */
open class CustomViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs)
