package fr.valnodor.aoc2.app

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import com.google.android.gms.location.internal.GoogleLocationManagerService
import com.google.android.gms.common.internal.GetServiceRequest
import com.google.android.gms.common.internal.IGmsCallbacks
import com.google.android.gms.common.internal.IGmsServiceBroker
import com.google.android.gms.measurement.AppMeasurementService
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.utils.SingleLiveEvent
import java.io.File
import org.koin.core.context.GlobalContext
import valnodor.standin.GoogleApisRedirect

/**
 * Robolectric runs this in place of ValnodorApp (it looks for "Test" + the application's name).
 * On a device, the manifest's FirebaseInitProvider initializes Firebase before the application's
 * onCreate; Robolectric starts no content provider, so this does the provider's work first. It
 * also gives the app the native library folder that a device's package manager gives it, where
 * SoLoader looks. Each test starts the app as a new process would, so Koin from an earlier test is
 * stopped first, and the coordinators' shared navigation state starts empty (a navigation event
 * that an earlier test left pending would hold back every later one). Firebase's Installations and Remote Config requests go to the backend stand-in
 * (GoogleApisRedirect), as nothing else here answers them. The Android Keystore, where the
 * encrypted preferences keep their key, is a device's: AndroidKeyStoreStandIn stands in for it.
 * The manifest declares no Firebase sessions service, so binding to it fails as on a device
 * (Robolectric would otherwise connect a null binder, whose first message kills the process).
 * Robolectric binds no service of its own: the measurement service that the analytics SDK binds (and
 * Remote Config asks for its user properties) is bound to the library's own service, as on a device;
 * Play services' location service, which the location SDK binds, to its stand-in (stubs).
 */
class TestValnodorApp : ValnodorApp() {
    override fun onCreate() {
        // A device has its Android id from its first start; Robolectric's settings start without one.
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5e1ec7ab1e5a1d00")
        applicationInfo.nativeLibraryDir = File(applicationInfo.dataDir, "lib").apply { mkdirs() }.path
        GoogleApisRedirect.install()
        AndroidKeyStoreStandIn.install()
        shadowOf(this).declareComponentUnbindable(ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"))
        val measurement = Intent("com.google.android.gms.measurement.START").setComponent(ComponentName(this, AppMeasurementService::class.java))
        val measurementService = Robolectric.buildService(AppMeasurementService::class.java, measurement).create().get().onBind(measurement)!!
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(measurement, measurement.component, measurementService)
        // With Play services on the device, the SDK binds their measurement service through their broker.
        val playMeasurement = Intent("com.google.android.gms.measurement.START").setPackage("com.google.android.gms")
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(playMeasurement,
            ComponentName("com.google.android.gms", "com.google.android.gms.measurement.AppMeasurementService"), broker(measurementService))
        val location = Intent("com.google.android.location.internal.GoogleLocationManagerService.START").setPackage("com.google.android.gms")
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(location,
            ComponentName("com.google.android.gms", "com.google.android.location.internal.GoogleLocationManagerService"), broker(GoogleLocationManagerService()))
        FirebaseApp.initializeApp(this)
        GlobalContext.stopKoin()
        BaseCoordinatorImpl.activityParams = SingleLiveEvent()
        BaseCoordinatorImpl.activeStates.clear()
        BaseCoordinatorImpl.stateHistory.clear()
        BaseCoordinatorImpl.uid = 0
        super.onCreate()
    }

    /** Play services' service broker, which hands a client the binder of the service it asks for. */
    private fun broker(service: IBinder) = Binder().apply {
        attachInterface(object : IGmsServiceBroker {
            override fun getService(callbacks: IGmsCallbacks, request: GetServiceRequest?) = callbacks.onPostInitComplete(0, service, Bundle())
            override fun asBinder() = this@apply
        }, "com.google.android.gms.common.internal.IGmsServiceBroker")
    }
}
