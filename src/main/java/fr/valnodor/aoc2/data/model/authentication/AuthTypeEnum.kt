/*
 * The two authentication types, each with the string value sent for it.
 */
package fr.valnodor.aoc2.data.model.authentication

enum class AuthTypeEnum(val authType: String) {
    GUEST("guest"),
    CREDENTIALS("credentials")
}
