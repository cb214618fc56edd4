/*
 * Toggles the highlight of a payment-method row. visibility false runs selected, which applies the
 * highlight tint, and true runs disabled, which resets it to white. Both start an AutoTransition
 * on paymentMethodItem, and the initial true value runs neither.
 */
package com.torrarel.paymentsdk.controllers

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.transition.AutoTransition
import android.transition.TransitionManager

import com.torrarel.paymentsdk.databinding.PaymethodItemBinding

import kotlin.properties.Delegates

class PayMethodItemController(private val itemBinding: PaymethodItemBinding) {

    var visibility: Boolean by Delegates.observable(true) { _, _, newValue ->
        if (newValue) disabled() else selected()
    }

    internal fun selected() {
        TransitionManager.beginDelayedTransition(
            itemBinding.paymentMethodItem,
            AutoTransition()
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemBinding.root.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#AAFFCA"))
        }
    }

    internal fun disabled() {
        TransitionManager.beginDelayedTransition(
            itemBinding.paymentMethodItem,
            AutoTransition()
        )
        // Below API 21 no tint is set in either state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            itemBinding.root.backgroundTintList =
                ColorStateList.valueOf(Color.WHITE)
    }
}
