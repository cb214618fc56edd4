package com.torrarel.paymentsdk.controllers

import com.torrarel.paymentsdk.api.ApiHelper

/** A card scheme that the platform knows for a card number's first digits. */
class CardBinScheme(val scheme: String, val secondary_scheme: String?)

/** The card's scheme from the platform's BIN lookup of its first six digits; null when unknown. */
suspend fun getBin1(number: String): CardBinScheme? =
    runCatching { ApiHelper.cardBin(number.take(6)) }.getOrNull()?.bin_scheme_name?.let { CardBinScheme(it, null) }

/**
 * The card's second (co-badged) scheme, from the lookup of its first eight digits: only when the
 * platform names another scheme than the first one; null otherwise.
 */
suspend fun getBin2(number: String): CardBinScheme? {
    val first = runCatching { ApiHelper.cardBin(number.take(6)) }.getOrNull()?.bin_scheme_name ?: return null
    val second = runCatching { ApiHelper.cardBin(number.take(8)) }.getOrNull()?.bin_scheme_name ?: return null
    return if (second.equals(first, ignoreCase = true)) null else CardBinScheme(first, second)
}
