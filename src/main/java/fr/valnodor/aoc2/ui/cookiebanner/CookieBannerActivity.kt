/*
 * Shows the full-screen cookie consent banner and passes its button clicks to
 * CookieBannerActivityViewModelImpl, which decides the consent and the navigation. onCreate
 * fetches the view model and binds the coordinator before the layout binding, observers and
 * listeners use it. When the view model sets goToZentaTixSettings to true, the activity opens
 * TCPrivacyCenter and raises a local flag. On returning, onResume lets the view model treat a
 * settings visit with nothing saved as a refusal.
 */
package fr.valnodor.aoc2.ui.cookiebanner

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zentatix.lib.privacy.TCPrivacyCenter
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.databinding.ActivityCookieBannerBinding
import fr.valnodor.aoc2.ui.base.activity.BaseFullScreenActivity
import org.koin.android.compat.ViewModelCompat

class CookieBannerActivity :  BaseFullScreenActivity<CookieBannerActivityViewModelImpl>(){

    lateinit var binding : ActivityCookieBannerBinding

    private var waitForCookieSettingsSelection = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isInAppMessagesLockedOnScreen = true
        viewModel = ViewModelCompat.getViewModel(this, CookieBannerActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cookie_banner)
        binding.viewModel = viewModel
        setObservers()
        setListeners()

        viewReady(this, params)
        setupViews()
    }


    override fun setObservers(){
        super.setObservers()
        // Fires on every value change, including the reset to false in consentUpdated, so only
        // true opens the settings screen.
        viewModel.goToZentaTixSettings.observe(this, Observer {
            if (it) {
                val intent = Intent(this, TCPrivacyCenter::class.java)
                intent.putExtra("TC_Custom_Title", resources.getString(R.string.COOKIE_SETTINGS_TITLE))
                // Initialises the privacy module with the application context just before its
                // settings activity starts.
                viewModel.initZentaTix(application.applicationContext)
                startActivity(intent)
                // The flag is set after startActivity and is read again on each later resume, when
                // the user returns from the settings screen.
                waitForCookieSettingsSelection = true
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // For example, if the user opens settings and backs out without saving,
        // goToZentaTixSettings is still true, so the view model refuses all cookies.
        if(waitForCookieSettingsSelection) {
            viewModel.onUserIgnoreCookies()
        }
    }

    override fun onBackPressed() {
        // Backing out of the banner broadcasts close_application on the local broadcast manager
        // before the default back handling runs.
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent("close_application")
        )
        super.onBackPressed()
    }

    /**
     * The view model is the single click listener for all three buttons and tells them apart by
     * view id.
     */
    private fun setListeners(){
        binding.btnCookieAcceptAll.setOnClickListener(viewModel)
        binding.btnCookieManageSettings.setOnClickListener(viewModel)
        binding.btnCookieRefuseAll.setOnClickListener(viewModel)
    }
    private fun setupViews(){
        // Lets the long HTML description scroll inside its TextView.
        findViewById<TextView>(R.id.tv_banner_description)!!.movementMethod = ScrollingMovementMethod()
        // API 24 and later use the overload that takes flags; older versions fall back to the
        // deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView>(R.id.tv_banner_description)!!.text =
                Html.fromHtml(
                    resources.getString(R.string.COOKIE_BANNER_DESCRIPTION_HTML),
                    Html.FROM_HTML_MODE_LEGACY
                )
        } else {
           @Suppress("DEPRECATION")
           findViewById<TextView>(R.id.tv_banner_description)!!.text =  Html.fromHtml(
               resources.getString(R.string.COOKIE_BANNER_DESCRIPTION_HTML))
        }
    }
}
