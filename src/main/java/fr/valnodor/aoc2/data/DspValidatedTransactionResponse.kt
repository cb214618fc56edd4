package fr.valnodor.aoc2.data

/**
 * The outcome of a 3-D Secure authentication: its result and, on success, the server's JWT.
 */
data class DspValidatedTransactionResponse(val dspTransactionActionType: DspTransactionActionType, val serverJwt: String?) {

    enum class DspTransactionActionType {
        SUCCESS,
        FAIL
    }
}
