/*
 * Handles the broadcast that arrives after the user picks a target in the share sheet. It reads
 * which component was chosen and launches a SharePackageAction with that component's package name
 * on the ShareActions coroutine scope.
 */
package me.valnodor.sephorame.productdetails

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import compat.chosenComponent
import kotlinx.coroutines.launch
import share.SharePackageAction
import share.ShareActions

class ProductShareReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // App the user picked in the share sheet
        val chosenComponent = if (Build.VERSION.SDK_INT > 33) {
            chosenComponent(intent)
        } else {
            @Suppress("DEPRECATION")
            intent.extras?.getParcelable(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName?
        }
        // If no component extra is present, the action is still launched, with an empty package
        // name.
        val packageName = chosenComponent?.packageName ?: ""
        ShareActions.scope.launch(block = SharePackageAction(packageName))
    }
}
