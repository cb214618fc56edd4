package com.torrarel.paymentsdk.constants

/**
 * The languages of the payment SDK's screens.
 */
enum class SDKLocale {
    FR, DE, IT, ES, PL, TR, EN
}
