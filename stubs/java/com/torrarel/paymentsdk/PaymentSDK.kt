// Stands in for the Torrarel payment SDK's entry point (PaymentSDK.startPayment). The SDK's main
// sheet (its main fragment: the list of methods that hosts the card form, CreditCardForm) is not
// in the tree, so no sheet can be shown: the start is reported as the user closing the sheet.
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
