// Stands in for the Torrarel payment SDK's entry point (PaymentSDK.startPayment) while the SDK's
// payment sheet (SDKMainViewModel and its main fragment) is not in the build: no sheet can be
// shown, so the start is reported as the user closing the sheet.
package com.torrarel.paymentsdk

import androidx.appcompat.app.AppCompatActivity
import com.torrarel.paymentsdk.external.interfaces.TorrarelStartPaymentCallback
import com.torrarel.paymentsdk.models.SDKConfigurations
import com.torrarel.paymentsdk.models.responses.AvailablePayMethods

object PaymentSDK {
    fun startPayment(
        activity: AppCompatActivity,
        availablePayMethods: AvailablePayMethods,
        configurations: SDKConfigurations,
        callback: TorrarelStartPaymentCallback
    ) {
        callback.onDismiss()
    }
}
