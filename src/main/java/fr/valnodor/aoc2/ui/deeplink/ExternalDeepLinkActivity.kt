package fr.valnodor.aoc2.ui.deeplink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.activity.BaseFullScreenActivity
import fr.valnodor.aoc2.utils.Aoc2Log

import org.koin.java.KoinJavaComponent

/**
 * Intermediate Activity used to handle external deep links.
 *
 * If the HomeActivity has already been launched, the deep link is broadcast and this
 * activity finishes right away.
 *
 * Otherwise the ViewModel is asked to launch the app from the deep link.
 *
 * This activity also finishes when the "HOME_READY" broadcast is received.
 */
class ExternalDeepLinkActivity : BaseFullScreenActivity<ExternalDeepLinkActivityViewModelImpl>(){

    companion object {
        private const val TAG: String = "ExternalDeepLinkActivity"
    }

    /**
     * Nullable because it is only set in onCreate.
     */
    private var mLocalBroadcastManager : LocalBroadcastManager? = null

    /**
     * Finishes on any HOME_READY broadcast, whatever the intent carries.
     */
    private val homeReadyReceiver = object:BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@ExternalDeepLinkActivity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Aoc2Log.d(TAG, "In onCreate")

        // Must be assigned before bindCoordinator, setObservers and onViewReady, which use it.
        viewModel = KoinJavaComponent.inject<ExternalDeepLinkActivityViewModelImpl>(ExternalDeepLinkActivityViewModelImpl::class.java).value

        bindCoordinator(viewModel)

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this)

        setObservers()

        viewModel.onViewReady()

        // A homeTaskID of -1 means no HomeActivity task exists yet; the deep link may be null when
        // the intent has no data.
        if (BaseActivity.homeTaskID!= -1) {

            //if the HomeActivity has already been launched, the deep link is broadcast to it
            sendDeepLinkBroadCast(intent.dataString)

            // Registration below still runs after finish(); the finishing onPause then unregisters
            // it.
            finish()
        } else {

            //if the HomeActivity hasn't been launched yet, the ViewModel launches the app from the deep link
            viewModel.onLaunchAppFromExternalDeepLink(intent.dataString)
        }

        //finish this activity once the home screen reports it is ready
        mLocalBroadcastManager?.registerReceiver(homeReadyReceiver, IntentFilter("HOME_READY"))
    }

    override fun onPause() {
        super.onPause()

        // On pause, unregistered only when finishing, so a paused launch still receives HOME_READY and
        // closes itself.
        if  (isFinishing) {
            mLocalBroadcastManager?.unregisterReceiver(homeReadyReceiver)
        }
    }

    override fun onDestroy() {
        mLocalBroadcastManager?.unregisterReceiver(homeReadyReceiver)
        super.onDestroy()
    }
}
