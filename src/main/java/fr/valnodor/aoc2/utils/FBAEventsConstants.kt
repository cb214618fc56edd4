package fr.valnodor.aoc2.utils

/**
 * Values that the Firebase Analytics events carry.
 */
object FBAEventsConstants {

    /** The "sign_up_method" of a "login" event: how the e-mail came into the form, or a sign-up. */
    enum class SignUpMethod(val signUpMethodName: String) {
        EMPTY("empty"),
        PREFILLED("prefilled"),
        SIGNUP("signup")
    }
}
