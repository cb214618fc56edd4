package com.torrarel.paymentsdk.constants

/** How the chosen payment method is paid: a new card typed in the form, or a redirect (bank page). */
enum class SDKPaymentType {
    AddNewCreditCard, Redirect
}
