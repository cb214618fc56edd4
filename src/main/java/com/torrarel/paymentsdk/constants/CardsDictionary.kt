package com.torrarel.paymentsdk.constants

/**
 * The SDK's name of each card scheme, by the scheme name (lowercase) that the platform's BIN and
 * token answers give; the SDK's names are the names of the schemes' logos. A scheme that it does
 * not list keeps the platform's name.
 */
object CardsDictionary {
    private val names = mapOf(
        "visa" to "visa",
        "mastercard" to "mastercard",
        "master" to "mastercard",
        "amex" to "amex",
        "american express" to "amex",
        "mada" to "mada",
        "diners" to "diners",
        "discover" to "discover",
        "jcb" to "jcb",
        "maestro" to "maestro",
        "troy" to "troy"
    )

    operator fun get(scheme: String): String = names[scheme] ?: scheme
}
