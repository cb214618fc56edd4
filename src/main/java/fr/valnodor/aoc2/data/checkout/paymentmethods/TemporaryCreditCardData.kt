package fr.valnodor.aoc2.data.checkout.paymentmethods

import fr.valnodor.aoc2.data.basket.remote.PaymentCard

/**
 * A card added during this checkout, kept encrypted on the device until the order is placed:
 * the basket instrument's amount, card (with its number and security code), id, method and card
 * type.
 */
class TemporaryCreditCardData(
        var amount: Double? = null,
        var paymentCard: PaymentCard? = null,
        var paymentInstrumentId: String? = null,
        var paymentMethodId: String? = null,
        var type: String? = null)
