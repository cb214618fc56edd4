package fr.valnodor.aoc2.utils

import android.util.Patterns

/**
 * Tells what a register form's field holds: an e-mail address or a postal code (a phone number
 * is longer than any postal code).
 */
object RegisterUtils {

    private val ZIP_CODE = Regex("^[0-9]{3,6}$")

    @JvmStatic
    fun validateEmail(value: String?): Boolean =
            value != null && Patterns.EMAIL_ADDRESS.matcher(value).matches()

    @JvmStatic
    fun validateZipCode(value: String?): Boolean = value != null && ZIP_CODE.matches(value)
}
