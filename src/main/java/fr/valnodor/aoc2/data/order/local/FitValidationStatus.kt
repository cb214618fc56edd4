package fr.valnodor.aoc2.data.order.local

/**
 * How the FIT approval page ended: confirmed or cancelled, with the order token it gave back.
 */
class FitValidationStatus(var fitOrderToken: String?, var fitValidationType: ValidationType) {

    enum class ValidationType {
        SUCCESS,
        CANCEL
    }
}
