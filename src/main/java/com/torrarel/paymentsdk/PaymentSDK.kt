package com.torrarel.paymentsdk

import androidx.appcompat.app.AppCompatActivity
import com.torrarel.paymentsdk.api.ApiHelper
import com.torrarel.paymentsdk.external.interfaces.TorrarelStartPaymentCallback
import com.torrarel.paymentsdk.models.SDKConfigurations
import com.torrarel.paymentsdk.models.responses.AvailablePayMethods
import com.torrarel.paymentsdk.ui.main.SDKMainFragment

/** The payment SDK's entry point: opens its sheet of payment methods over the app's screen. */
object PaymentSDK {
    fun startPayment(
        activity: AppCompatActivity,
        availablePayMethods: AvailablePayMethods,
        configurations: SDKConfigurations,
        callback: TorrarelStartPaymentCallback
    ) {
        ApiHelper.setup(configurations, activity)
        SDKMainFragment.newInstance(availablePayMethods, configurations, callback)
            .show(activity.supportFragmentManager, SDKMainFragment.TAG)
    }
}
