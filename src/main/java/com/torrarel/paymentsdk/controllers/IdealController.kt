/*
 * Toggles the highlighted look of a payment row. Setting visibility to false runs selected, which
 * tints the root with the highlight color. Setting it to true runs disabled, which resets the tint
 * to white. Both animate idealItem, and the initial true value runs neither method.
 */
package com.torrarel.paymentsdk.controllers

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.transition.AutoTransition
import android.transition.TransitionManager

import com.torrarel.paymentsdk.databinding.NorbrsdkIdealItemBinding

import kotlin.properties.Delegates

class IdealController(private val itemBinding: NorbrsdkIdealItemBinding) {

    var visibility: Boolean by Delegates.observable(true) { _, _, newValue ->
        if (newValue) disabled() else selected()
    }

    internal fun selected() {
        TransitionManager.beginDelayedTransition(
            itemBinding.idealItem,
            AutoTransition()
        )
        // Tinting is skipped below API 21, so the row looks unchanged there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemBinding.root.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#AAFFCA"))
        }
    }

    internal fun disabled() {
        TransitionManager.beginDelayedTransition(
            itemBinding.idealItem,
            AutoTransition()
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            itemBinding.root.backgroundTintList =
                ColorStateList.valueOf(Color.WHITE)
    }
}
