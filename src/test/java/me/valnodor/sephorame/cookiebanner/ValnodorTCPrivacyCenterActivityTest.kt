/*
 * Initializes the consent service, then opens the privacy centre activity twice through
 * Robolectric. One copy is left with Back and the other through the cancel menu item. Both must
 * end with RESULT_CANCELED and be finishing.
 */
package me.valnodor.sephorame.cookiebanner

import android.app.Activity
import config.CookieBannerConfig
import me.valnodor.sephorame.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ValnodorTCPrivacyCenterActivityTest {

    @Test
    fun consentNotGivenYetAndThePrivacyCentreCancelsOnBackAndOnCancel() {
        // The service must report a successful initialization before either activity opens.
        assertTrue(ZentaTixService().initialize(RuntimeEnvironment.getApplication(), CookieBannerConfig(1, 2)))

        val backed = Robolectric.buildActivity(ValnodorTCPrivacyCenterActivity::class.java).setup().get()
        // An activity's default result is RESULT_CANCELED, so RESULT_OK here is set by the privacy
        // centre on opening. Back then replaces it.
        assertEquals(Activity.RESULT_OK, shadowOf(backed).resultCode)
        backed.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backed).resultCode)
        assertTrue(backed.isFinishing)

        val cancelled = Robolectric.buildActivity(ValnodorTCPrivacyCenterActivity::class.java).setup().get()
        // clickMenuItem gives true only when the menu item was found and handled.
        assertTrue(shadowOf(cancelled).clickMenuItem(R.id.action_cancel))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
        assertTrue(cancelled.isFinishing)
    }
}
