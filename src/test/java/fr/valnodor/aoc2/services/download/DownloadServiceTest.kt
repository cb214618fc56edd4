/*
 * Runs DownloadService's splash-video download end to end under Robolectric. The static
 * downloadSplashVideo starts the service, the test handles the started intent in the service
 * itself, and a receiver registered for ACTION_DOWNLOAD_VIDEO_SPLASH unwraps the
 * DownloadVideoResult. The file served by StandInServer must arrive byte for byte at the path the
 * result names.
 */
package fr.valnodor.aoc2.services.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.parceler.Parcels
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import valnodor.standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The splash video is downloaded from the stand-in and the result broadcast, as BaseActivity hears it. */
    @Test
    fun theSplashVideoIsWrittenToTheCacheAndTheResultBroadcast() {
        val url = StandInServer.start().url() + "media/splash-video.mp4"
        var result: DownloadVideoResult? = null
        // Registered before the download starts so the broadcast is not missed; the result travels
        // wrapped by Parceler, hence Parcels.unwrap.
        ContextCompat.registerReceiver(app, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                result = Parcels.unwrap(intent.getParcelableExtra(DownloadService.ACTION_DOWNLOAD_RESPONSE_KEY))
            }
        }, IntentFilter(DownloadService.ACTION_DOWNLOAD_VIDEO_SPLASH), ContextCompat.RECEIVER_NOT_EXPORTED)

        DownloadService.downloadSplashVideo(app, url)
        // Robolectric only records started services, so the intent is taken from the shadow
        // application and handled by an IntentService built on this thread.
        val started = shadowOf(app).nextStartedService
        Robolectric.buildIntentService(DownloadService::class.java, started).create().handleIntent()
        // The result broadcast is queued on the main looper; idling it delivers the broadcast to
        // the receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertTrue(result!!.isSuccess)
        // The downloaded file is compared with the served file in the repository's stubs folder.
        assertArrayEquals(File("stubs/server/media/splash-video.mp4").readBytes(), File(result!!.filePath).readBytes())
    }
}
