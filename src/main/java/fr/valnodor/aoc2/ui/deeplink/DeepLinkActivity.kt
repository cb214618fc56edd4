/*
 * Hosts deep-link routing: on creation it takes its view model from Koin, binds the coordinator,
 * passes the launch parameters to onViewReady, then listens on the app-local broadcast bus for
 * three actions. HOME_READY replays the stored link, DEEP_LINK routes a link carried in the
 * broadcast, and LOGIN_FINISH resumes navigation held back for login. The receivers are removed
 * when the activity finishes and again on destroy.
 */
package fr.valnodor.aoc2.ui.deeplink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fr.valnodor.aoc2.ui.base.activity.BaseFullScreenActivity
import fr.valnodor.aoc2.utils.Aoc2Log

import org.koin.java.KoinJavaComponent

class DeepLinkActivity : BaseFullScreenActivity<DeepLinkActivityViewModelImpl>() {
    companion object {
        private const val TAG = "DeepLinkActivity"
    }

    private var mLocalBroadcastManager: LocalBroadcastManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Aoc2Log.d(TAG, "In onCreate")

        // bindCoordinator and onViewReady both take the view model, so it is resolved first.
        viewModel = KoinJavaComponent.inject<DeepLinkActivityViewModelImpl>(DeepLinkActivityViewModelImpl::class.java).value
        bindCoordinator(viewModel)
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this)
        setObservers()
        viewModel.onViewReady(params)
        // Registration happens only after onViewReady has started the splash. The receiver
        // properties already exist here because property initializers run at construction.
        mLocalBroadcastManager?.let {
            it.registerReceiver(
                homeReadyReceiver,
                IntentFilter("HOME_READY")
            )
            it.registerReceiver(
                onDeepLinkReceiver,
                IntentFilter("DEEP_LINK")
            )
            it.registerReceiver(
                loginFinishReceiver,
                IntentFilter("LOGIN_FINISH")
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a finishing activity unregisters here. LocalBroadcastManager ignores a receiver
        // that is no longer registered, so the repeat in onDestroy has no effect.
        if (isFinishing) {
            mLocalBroadcastManager?.let {
                it.unregisterReceiver(homeReadyReceiver)
                it.unregisterReceiver(onDeepLinkReceiver)
                it.unregisterReceiver(loginFinishReceiver)
            }
        }
    }

    override fun onDestroy() {
        // Also covers destruction without finishing, e.g. a configuration change.
        mLocalBroadcastManager?.let {
            it.unregisterReceiver(homeReadyReceiver)
            it.unregisterReceiver(onDeepLinkReceiver)
            it.unregisterReceiver(loginFinishReceiver)
        }
        super.onDestroy()
    }

    private val homeReadyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.homeScreenIsReady(this@DeepLinkActivity)
        }
    }

    private val onDeepLinkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A DEEP_LINK broadcast without this string extra is ignored.
            intent.getStringExtra("key:deepLinkToBroadcast")?.let {
                viewModel.onReceiveDeepLink(this@DeepLinkActivity, it)
            }
        }
    }

    private val loginFinishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only activate user changed if login activity has not been dismissed
            val isDismiss = intent.getBooleanExtra("key:loginDismiss", false)
            // The extra defaults to false, so a broadcast without it counts as not dismissed and
            // triggers onUserChanged.
            if (!isDismiss) {
                viewModel.onUserChanged()
            }
        }
    }

    override fun onFinishRequested(finish: Boolean) {
        // Nothing here
    }

    override fun onConnectionTurnedOff() {
        // Nothing here
    }
}
