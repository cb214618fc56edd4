package com.torrarel.paymentsdk.utils.creditCard

import com.torrarel.paymentsdk.constants.MonthDays
import com.torrarel.paymentsdk.ui.main.SDKMainViewModel
import java.util.Calendar

/** The card form's checks, made on the device before the card is sent to the platform. */
object Validate {

    /** The most digits a number of the scheme has: 15 for amex, 14 for diners, else 16. */
    fun returnMaxInputNumber(cardScheme: String?): Int = when (cardScheme) {
        "amex" -> 15
        "diners" -> 14
        else -> 16
    }

    /** Amex codes have 4 digits, the others 3. */
    fun validateCvv(cvv: String, cardScheme: String?): Boolean =
        cvv.all { it.isDigit() } && cvv.length == (if (cardScheme == "amex") 4 else 3)

    /** A number of the scheme's length (spaces aside) whose Luhn check digit is right. */
    fun validateNumber(number: String, cardScheme: String?, vwModelSDK: SDKMainViewModel): Boolean {
        val digits = number.replace(" ", "")
        if (digits.isEmpty() || !digits.all { it.isDigit() }) return false
        if (cardScheme != null && digits.length != returnMaxInputNumber(cardScheme)) return false
        if (digits.length < 12 || digits.length > 19) return false
        var sum = 0
        digits.reversed().forEachIndexed { index, c ->
            var d = c - '0'
            if (index % 2 == 1) {
                d *= 2
                if (d > 9) d -= 9
            }
            sum += d
        }
        return sum % 10 == 0
    }

    /** An expiry "MM/YY" of a real month, the card being valid until that month's last day. */
    fun validateExpiryDate(expiryDate: String, vwModelSDK: SDKMainViewModel): Boolean {
        if (!Regex("\\d{2}/\\d{2}").matches(expiryDate)) return false
        val month = expiryDate.substring(0, 2).toInt()
        if (month !in 1..12) return false
        val end = Calendar.getInstance().apply {
            clear()
            set(("20" + expiryDate.substring(3)).toInt(), month - 1, MonthDays(expiryDate).days(), 23, 59, 59)
        }
        return !end.before(Calendar.getInstance())
    }
}
