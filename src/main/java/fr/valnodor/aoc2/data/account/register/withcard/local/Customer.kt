package fr.valnodor.aoc2.data.account.register.withcard.local

import fr.valnodor.aoc2.data.account.register.withcard.remote.HubData

/**
 * The card holder that the hub returned, handed to the register form to fill it in.
 */
class Customer(hubData: HubData) {
    val cardNumber: String? = hubData.cardNumber
    val firstName: String? = hubData.firstName
    val lastName: String? = hubData.lastName
    val email: String? = hubData.email
    val phone: String? = hubData.phone
    val zipCode: String? = hubData.zipCode
}
