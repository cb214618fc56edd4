package com.torrarel.paymentsdk

import androidx.appcompat.app.AppCompatActivity
import com.torrarel.paymentsdk.api.ApiHelper
import com.torrarel.paymentsdk.external.interfaces.TorrarelStartPaymentCallback
import com.torrarel.paymentsdk.models.SDKConfigurations
import com.torrarel.paymentsdk.models.responses.AvailablePayMethods
import com.torrarel.paymentsdk.ui.main.SDKMainFragment
import java.lang.ref.WeakReference

/** The payment SDK's entry point: opens its sheet of payment methods over the app's screen. */
object PaymentSDK {
    private var sheet: WeakReference<SDKMainFragment>? = null

    fun startPayment(
        activity: AppCompatActivity,
        availablePayMethods: AvailablePayMethods,
        configurations: SDKConfigurations,
        callback: TorrarelStartPaymentCallback
    ) {
        ApiHelper.setup(configurations, activity)
        SDKMainFragment.newInstance(availablePayMethods, configurations, callback)
            .also { sheet = WeakReference(it) }
            .show(activity.supportFragmentManager, SDKMainFragment.TAG)
    }

    /**
     * The order that the app created from the sheet's data: the open sheet reads its payment on the
     * platform, first showing the customer's page when the payment needs one (a redirect method, a
     * card's 3-D Secure), then reports it: onPaid once it is paid, else a failure to the callback.
     */
    fun confirmOrder(orderId: String, onPaid: () -> Unit) {
        sheet?.get()?.confirmOrder(orderId, onPaid)
    }

    /** Closes the open sheet without a report: the app could not create the order from its data. */
    fun close() {
        sheet?.get()?.close()
    }
}
