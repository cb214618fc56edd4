package fr.valnodor.aoc2.data.account.authentication.remote

/**
 * The register-with-card form: the loyalty card number, and the e-mail, postal code or phone that
 * the card holder gave, to be checked against the hub's record.
 */
data class RNCardRegister(val cardNumber: String?, val loyaltyInfo: String?)
