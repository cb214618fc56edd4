package fr.valnodor.aoc2.servicecalls

/**
 * The logged-in user's Basic credentials, kept in memory for the credentials token refresh.
 */
class BasicAuthCredentials private constructor() {

    var authCredentials: String? = null

    companion object {
        @JvmStatic
        val instance = BasicAuthCredentials()
    }
}
