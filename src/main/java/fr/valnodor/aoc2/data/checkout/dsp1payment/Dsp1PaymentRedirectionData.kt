package fr.valnodor.aoc2.data.checkout.dsp1payment

/**
 * How the 3-D Secure 1 bank page ended, with the PaRes that it returned on success.
 */
class Dsp1PaymentRedirectionData(
        var redirectionType: RedirectionType,
        var redirectionPaResValue: String? = null) {

    enum class RedirectionType {
        SUCCESS,
        ERROR,
        CANCEL
    }
}
