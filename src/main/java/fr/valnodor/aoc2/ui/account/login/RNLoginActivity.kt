package fr.valnodor.aoc2.ui.account.login

import android.content.Intent
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity

import org.koin.android.compat.ViewModelCompat

/**
 * Log in screen is build as REACT NATIVE compound screen framework
 */
class RNLoginActivity : RNBaseActivity<RNLoginActivityViewModelImpl>() {

    private var loginScreenWasDismiss = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isInAppMessagesLockedOnScreen = true

        viewModel = ViewModelCompat.getViewModel(this, RNLoginActivityViewModelImpl::class.java)
        // viewModel must be assigned before binding and before initRNView.
        bindCoordinator(viewModel)
        viewModel.initRNView(params)
        setObservers()
        viewReady(this, null)
    }

    override fun setObservers() {
        super.setObservers()
        // save dismiss wanted by user to inform user view model
        viewModel.isLoginScreenDismiss.observe(this) { userDismiss -> loginScreenWasDismiss = userDismiss }
    }

    override fun onFinishRequested(finish: Boolean) {
        // inform listeners whether the login screen was closed by user (dismiss)
        val intent = Intent("LOGIN_FINISH")
        // Holds the last value observed from isLoginScreenDismiss. It stays false unless the user
        // dismissed, so listeners read a normal finish.
        intent.putExtra("key:loginDismiss", loginScreenWasDismiss)
        val localBR = LocalBroadcastManager.getInstance(this)
        localBR.sendBroadcast(intent)
        // The broadcast goes out before base finish handling, so listeners get it while the
        // activity closes.
        super.onFinishRequested(finish)
    }

    override fun getLayout(): Int {
        return R.layout.rn_transparent_base_activity
    }


}
