package com.torrarel.paymentsdk.controllers

import android.view.View
import android.widget.TextView
import com.torrarel.paymentsdk.constants.SDKErrors
import com.torrarel.paymentsdk.models.SDKCustomFont

/** Shows the form's current input errors, one a line, in its text view; hidden when there is none. */
class ErrorAlert(private val errorText: TextView) {

    private val errors = mutableListOf<SDKErrors>()

    fun addError(error: SDKErrors) {
        if (!errors.contains(error)) errors.add(error)
        show()
    }

    fun removeError(error: SDKErrors) {
        errors.remove(error)
        show()
    }

    fun removeAll() {
        errors.removeAll(RemoveAllPredicate)
        show()
    }

    fun customFont(font: SDKCustomFont?) {
        font?.let { errorText.typeface = it.typeface }
    }

    private fun show() {
        errorText.text = errors.joinToString("\n") { it.message }
        errorText.visibility = if (errors.isEmpty()) View.GONE else View.VISIBLE
    }
}
