package com.torrarel.paymentsdk.constants

/** The card form's input errors that the SDK shows under the form, each with its message. */
enum class SDKErrors(val message: String) {
    InvalidCreditCardNumber("The card number is not valid"),
    InvalidCreditCardCvv("The security code is not valid"),
    InvalidCreditCardExpiryDate("The expiry date is not valid")
}
