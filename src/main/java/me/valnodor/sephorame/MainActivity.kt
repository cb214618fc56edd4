/*
 * Hosts the app's Compose content inside the shared theme and orders startup work. The splash
 * theme and hierarchy listener are set first, then edge-to-edge system bars, then super.onCreate,
 * and finally SDK initialization, which runs again on each feature-flag emission. Collaborators
 * are resolved from Koin lazily on first access. A new intent re-runs SDK initialization before
 * the deep link is handled and forwarded to Batch.
 */
package me.valnodor.sephorame

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import appcore.SdkInitializer
import backhandling.BackCallbackHandler
import base.BaseActivity
import com.batch.android.Batch
import com.google.firebase.messaging.q_2
import concurrency.launchJob
import controllers.LayoutController
import edgetoedge.BarStyle
import edgetoedge.EdgeToEdgeDefaults
import edgetoedge.SystemBarsSetup
import graphics.ColorConversion
import graphics.Colors
import helpers.AppTheme
import imaging.ImageLoader
import intents.IntentHandler
import org.koin.android.ext.android.get
import screencontent.ScreenContent
import screens.ContentHost
import splash.SplashController
import state.StateHolder
import tracking.AnalyticsTracker
import viewlisteners.HierarchyListener
import kotlin.LazyThreadSafetyMode

class MainActivity : BaseActivity(), ContentHost {

    /**
     * Resolved from Koin on first access without locking, unlike the synchronized fields below;
     * onConfigurationChanged reads it on each configuration change.
     */
    val edgeToEdgeController: LayoutController by lazy(LazyThreadSafetyMode.NONE) { get() }
    private val analyticsTracker: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val sessionManager: SessionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val intentHandler: IntentHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val navigationController: NavigationController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val lifecycleCoordinator: LifecycleCoordinator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val featureFlags: FeatureFlags by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    /**
     * Reading either lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateHolder: StateHolder

    lateinit var imageLoader: ImageLoader

    /**
     * Built when the activity is constructed and bound to this instance.
     */
    val backCallbackHandler = BackCallbackHandler(this)

    @Composable
    fun renderContent(content: ScreenContent) {
        AppTheme {
            content.Render(this@MainActivity)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The edge-to-edge layout is refreshed before the decor view's layout direction is
        // updated.
        edgeToEdgeController.refresh()
        // Keep the window's layout direction in sync with the new configuration.
        window.decorView.layoutDirection = newConfig.layoutDirection
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Install the splash screen: apply the post-splash theme before super.onCreate()
        // and hook the splash hierarchy listener into the decor view.
        val splashScreen = SplashController(this)
        // These casts throw ClassCastException if the splash controller holds objects of other
        // types.
        val splashImpl = splashScreen.impl as q_2
        val splashActivity = splashImpl.b as MainActivity
        val currentTheme = splashActivity.theme
        val typedValue = TypedValue()
        // With resolveRefs set to true, references are followed to the final resource; a
        // resourceId of 0 means no resource, so the theme is only switched for a non-zero ID.
        if (currentTheme.resolveAttribute(2130969564, typedValue, true)) {
            val resourceId = typedValue.resourceId
            if (resourceId != 0) {
                (splashImpl.b as MainActivity).setTheme(resourceId)
            }
        }
        (splashActivity.window.decorView as ViewGroup).setOnHierarchyChangeListener(splashImpl.e as HierarchyListener)

        // Edge-to-edge setup with both bars using the same scrim colour and never dark.
        val scrim = Colors.scrim
        // Both predicates ignore their Resources argument and return false, so statusBarIsDark and
        // navigationBarIsDark are always false.
        val theme: (Resources) -> Boolean = { false }
        val statusBarStyle = BarStyle(ColorConversion.toArgb(scrim), ColorConversion.toArgb(scrim), theme)
        val iconsPath: (Resources) -> Boolean = { false }
        val navigationBarStyle = BarStyle(ColorConversion.toArgb(scrim), ColorConversion.toArgb(scrim), iconsPath)
        val defaultColor = EdgeToEdgeDefaults.defaultColor
        val decorView = window.decorView
        val statusBarIsDark = theme(decorView.resources)
        val navigationBarIsDark = iconsPath(decorView.resources)
        val systemBarsSetup = SystemBarsSetup()
        systemBarsSetup.apply(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark)
        // The cutout is adjusted only after the bar styles are applied to the window.
        systemBarsSetup.adjustCutout(window)

        // Runs only after the theme switch, because a theme set later would not reach views
        // created during onCreate.
        super.onCreate(savedInstanceState)

        splashScreen.setCallback { false }

        // Each flags emission calls initializeSdks again, and the emitted value is ignored. If the
        // application is not an SdkInitializer, nothing runs. Collection follows lifecycleScope.
        lifecycleScope.launchJob {
            featureFlags.getFlags().collect { flags ->
                (application as? SdkInitializer)?.let { initializer ->
                    initializer.initializeSdks()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent)

        // Ensure SDKs are initialized before handling the new intent
        (application as? SdkInitializer)?.let { initializer ->
            initializer.initializeSdks()
        }

        // Handle the deep link from the new intent
        intentHandler.handle(intent)

        // Resolve the tracker, then notify Batch of the new intent
        analyticsTracker
        Batch.onNewIntent(this, intent)
    }
}
