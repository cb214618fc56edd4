package fr.valnodor.aoc2.data.account.phonevalidation

import fr.valnodor.aoc2.data.account.authentication.remote.RNFormData

/**
 * What the phone validation screen is opened with: the flow that asks for it ("register" or
 * "profile") and the customer's form, whose phone gets the SMS code.
 */
data class RNPhoneValidationData(val scope: String?, val customer: RNFormData?)
