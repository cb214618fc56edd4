package com.torrarel.paymentsdk.constants

import com.torrarel.paymentsdk.api.ApiHelper

/** The platform's addresses that the SDK's screens use besides ApiHelper's calls. */
object Endpoints {

    /** The logo of a payment method or card scheme, under the platform's logo endpoint. */
    fun paymentMethodImage(name: String?): String = ApiHelper.LOGO_ENDPOINT + name + ".png"
}
