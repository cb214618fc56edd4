package fr.valnodor.aoc2.data.checkout.paymentmethods

/**
 * A card added during this checkout, kept encrypted on the device until the order is placed.
 */
class TemporaryCreditCardData(var paymentInstrumentId: String?)
