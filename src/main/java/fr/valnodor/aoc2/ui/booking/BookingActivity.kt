/*
 * Hosts a booking page in a web view. It fetches its ViewModel, wires the coordinator and
 * observers, sets the toolbar title from stored wording, and then passes the launch params to the
 * ViewModel.
 */
package fr.valnodor.aoc2.ui.booking

import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate

import fr.valnodor.aoc2.ui.base.activity.BaseWebViewActivity

import org.koin.android.compat.ViewModelCompat

class BookingActivity : BaseWebViewActivity<BookingActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The ViewModel is assigned before it is handed to bindCoordinator and, at the end, to
        // onViewReady.
        viewModel = ViewModelCompat.getViewModel(this, BookingActivityViewModelImpl::class.java)

        bindCoordinator(viewModel)
        setObservers()

        val wordingConfig = aoc2SharedPreferences.getWordingConfig()
        // When no wording config is stored, null is passed as the toolbar text.
        setToolbarText(wordingConfig?.getValue("book-service-short"))

        viewModel.onViewReady(params)
    }

    /**
     * Creates the delegate once, with this activity as both activity and callback, and caches it
     * so later calls get the same instance.
     */
    override fun getDelegate(): AppCompatDelegate {
        if (appCompatDelegate == null) {
            appCompatDelegate = AppCompatDelegate.create(this, this)
        }
        return appCompatDelegate!!
    }
}
