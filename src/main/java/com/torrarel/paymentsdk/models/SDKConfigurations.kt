package com.torrarel.paymentsdk.models

import com.torrarel.paymentsdk.constants.SDKEnvironment
import com.torrarel.paymentsdk.constants.SDKLocale

/**
 * What the app gives the SDK to pay with: the amount and its currency, the language of the SDK's
 * screens, an optional text under them, the platform and the app's token on it.
 */
class SDKConfigurations(
    val currency: String,
    val locale: SDKLocale,
    val total: Double,
    val bottomText: String?,
    val bottomTextSize: Float?,
    val environment: SDKEnvironment,
    val sdk_token: String
)
