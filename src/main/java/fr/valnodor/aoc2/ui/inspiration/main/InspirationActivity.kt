/*
 * Shows inspiration content in a web view, built on the base web-view activity. onCreate inflates
 * the binding, gives the web view to the base class before setContentView, binds the view model
 * and coordinator, and configures the toolbar and bottom menu. It then passes the view model's
 * JSON browser data to viewReady. Back and up presses walk back through web history first.
 */
package fr.valnodor.aoc2.ui.inspiration.main

import android.os.Bundle
import android.view.View

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.databinding.ActivityInspirationBinding
import fr.valnodor.aoc2.ui.base.activity.BaseWebViewActivity
import fr.valnodor.aoc2.ui.custom.bottomnav.BottomNavItemView
import fr.valnodor.aoc2.utils.configureBottomMenu

import org.koin.android.compat.ViewModelCompat

class InspirationActivity : BaseWebViewActivity<InspirationActivityViewModelImpl>() {

    private lateinit var activityInspirationBinding: ActivityInspirationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityInspirationBinding = ActivityInspirationBinding.inflate(layoutInflater)
        val view = activityInspirationBinding.root

        setWebView(activityInspirationBinding.webView1) // Needed to set BaseActivity.webView

        setContentView(view)

        toolbarShowStartIcon(false)

        viewModel = ViewModelCompat.getViewModel(this, InspirationActivityViewModelImpl::class.java)

        bindCoordinator(viewModel)

        // The layout's data binding reads the view model through this variable.
        activityInspirationBinding.viewModel = viewModel

        setObservers()

        setListeners()

        toolbarShowStartIcon(true)

        setToolbarTitleKey(R.string.header_pages_inspiration_title)

        configureBottomMenu(
            findViewById<BottomNavItemView>(R.id.av_wish_list_bottom_menu_item),
            findViewById<BottomNavItemView>(R.id.av_inspiration_bottom_menu_item),
            findViewById<BottomNavItemView>(sa.valnodor.sephorasa.R.id.av_inspiration_bottom_menu_item)
        )

        // viewReady can receive null here when getInspirationData finds no URL in the config.
        viewReady(viewModel.getInspirationData())
    }

    //toolbar up buttons navigate back inside the web view first
    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_up_button, R.id.toolbar_up_button_black ->
                handleInternalWebViewNavigation()
            else -> super.onClick(v)
        }
    }

    /**
     * super is not called, so the system back press never finishes the activity directly. Leaving
     * is left to the view model once the web history is exhausted.
     */
    override fun onBackPressed() {
        handleInternalWebViewNavigation()
    }

    /**
     * Steps back one page while the web view has history, and otherwise hands the back action to
     * the view model.
     */
    private fun handleInternalWebViewNavigation() {
        if (activityInspirationBinding.webView1.canGoBack()) {
            activityInspirationBinding.webView1.goBack()
        } else {
            viewModel.onBackPressed()
        }
    }
}
