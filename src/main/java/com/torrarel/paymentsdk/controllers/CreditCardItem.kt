/*
 * Manages the CVV entry area of a card row. init caps the CVV length by scheme: 4 for "amex", 3
 * for any other scheme. It also attaches a text listener that revalidates on each change, stores
 * the entered value in the view model's creditCardInfo.cvc, toggles InvalidCreditCardCvv on the
 * ErrorAlert and publishes the result to vwModelSDK.isValid. Setting visibility animates the CVV
 * area in or out, clears the input and swaps the row's background tint. init must run before that
 * clearing can reach the listener.
 */
package com.torrarel.paymentsdk.controllers

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View

import com.torrarel.paymentsdk.constants.SDKErrors
import com.torrarel.paymentsdk.databinding.NorbrsdkCreditCardItemBinding
import com.torrarel.paymentsdk.databinding.NorbrsdkMainFragmentBinding
import com.torrarel.paymentsdk.ui.main.SDKMainViewModel

import kotlin.properties.Delegates

class CreditCardItem(
    private val itemBinding: NorbrsdkCreditCardItemBinding,
    private val cardScheme: String?,
    private var errorAlert: ErrorAlert
) {
    /**
     * Changed only by validateCvv, which treats a null cardScheme like any non-AMEX scheme.
     */
    private var isCvvValid = false

    /**
     * Assigning true runs showCardForm and false runs hideCardForm; the initial true runs neither,
     * so the row starts as the layout inflates it.
     */
    var visibility: Boolean by Delegates.observable(true) { _, _, newValue ->
        if (newValue) showCardForm() else hideCardForm()
    }

    companion object {
        fun newInstance(
            itemBinding: NorbrsdkCreditCardItemBinding,
            cardScheme: String?,
            errorAlert: ErrorAlert
        ): CreditCardItem {
            return CreditCardItem(itemBinding, cardScheme, errorAlert)
        }
    }

    /**
     * Only length is checked, not digits: with "amex", "1234" passes and "123" fails.
     */
    private fun validateCvv(cvvInput: String, cardScheme: String?) {
        isCvvValid =
            if (cardScheme.equals("amex", ignoreCase = true)) cvvInput.length == 4
            else cvvInput.length == 3
    }

    /**
     * Empty text passes through the TextWatcher, so clearing also removes the CVV error and sets
     * isValid to false.
     */
    fun clear() {
        itemBinding.cardItemCvvInput.setText("")
    }

    fun init(
        vwModelSDK: SDKMainViewModel,
        mainFragmentBinding: NorbrsdkMainFragmentBinding
    ) {
        vwModelSDK.sdkCustomFont?.let { errorAlert?.customFont(it) }

        // Typing stops at the valid length, so keyboard input never reaches validateCvv longer
        // than 4 or 3 characters.
        itemBinding.cardItemCvvInput.filters =
            arrayOf(InputFilter.LengthFilter(if (cardScheme.equals("amex", ignoreCase = true)) 4 else 3))

        itemBinding.cardItemCvvInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Trace for a 3-digit scheme: "1" removes the error and leaves cvc unchanged, "12"
            // stores cvc "12" and adds the error, and "123" stores "123", removes the error and
            // makes isValid true.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.run {
                    if (s.length > 1) {
                        validateCvv(s.toString(), cardScheme)
                        vwModelSDK.creditCardInfo.cvc = s.toString()
                    }
                    if (s.length > 1 && !isCvvValid) {
                        validateCvv(s.toString(), cardScheme)
                        errorAlert?.addError(SDKErrors.InvalidCreditCardCvv)
                    } else {
                        validateCvv(s.toString(), cardScheme)
                        errorAlert?.removeError(SDKErrors.InvalidCreditCardCvv)
                    }

                }
                // This also runs when s is null, and then publishes the validity from the previous
                // change.
                vwModelSDK.isValid.value = isCvvValid
            }
        })

    }

    /**
     * Clearing first means a newly shown CVV field starts empty with isValid false; transitions
     * begin before the visibility change so it animates.
     */
    internal fun showCardForm() {
        clear()
        TransitionManager.beginDelayedTransition(
            itemBinding.creditCardItemMain,
            AutoTransition()
        )
        TransitionManager.beginDelayedTransition(
            itemBinding.creditCardItemInputAreaCvv,
            AutoTransition()
        )

        itemBinding.creditCardItemInputAreaCvv.visibility = View.VISIBLE
        itemBinding.creditCardItemMain.requestLayout()
        itemBinding.creditCardItemInputAreaCvv.requestLayout()

        // backgroundTintList needs API 21, so older devices keep the untinted background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemBinding.root.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#AAFFCA"))
        }
    }

    /**
     * Mirrors showCardForm, but GONE removes the CVV area from layout and the tint returns to
     * white.
     */
    fun hideCardForm() {
        clear()
        TransitionManager.beginDelayedTransition(
            itemBinding.creditCardItemMain,
            AutoTransition()
        )
        TransitionManager.beginDelayedTransition(
            itemBinding.creditCardItemInputAreaCvv,
            AutoTransition()
        )
        itemBinding.creditCardItemInputAreaCvv.visibility = View.GONE
        itemBinding.creditCardItemMain.requestLayout()
        itemBinding.creditCardItemInputAreaCvv.requestLayout()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            itemBinding.root.backgroundTintList =
                ColorStateList.valueOf(Color.WHITE)
    }
}
