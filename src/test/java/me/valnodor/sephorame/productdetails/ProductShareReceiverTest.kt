/*
 * Sends ProductShareReceiver a broadcast carrying a chosen component, as a share chooser reports
 * the target the user picked. The test then waits until that component's package shows up in
 * ShareActions.chosenPackages.
 */
package me.valnodor.sephorame.productdetails

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import share.ShareActions

@RunWith(RobolectricTestRunner::class)
class ProductShareReceiverTest {

    @Test
    fun handsTheChosenPackageOn() {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(
            Intent(app, ProductShareReceiver::class.java)
                .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"))
        )
        // Robolectric delivers the broadcast on the main looper, so idling it runs the receiver.
        shadowOf(Looper.getMainLooper()).idle()

        // first suspends until the matching package arrives. withTimeout fails the test after 5
        // seconds rather than letting it hang.
        runBlocking { withTimeout(5_000) { ShareActions.chosenPackages.first { it == "com.whatsapp" } } }
    }
}
