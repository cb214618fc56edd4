package fr.valnodor.aoc2.ui.base.activity

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import fr.valnodor.aoc2.data.profile.InternalBrowserData
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl

/**
 * Reads the page to show from the screen's params (an [InternalBrowserData] as JSON) and decides
 * which links the web view opens itself: a PDF goes to the device's browser instead.
 */
open class BaseWebViewActivityViewModelImpl<C : AppCoordinatorImpl>(application: Application, coordinator: C) :
    BaseBottomNavigationActivityViewModelImpl<C>(application, coordinator), BaseWebViewActivityViewModel {

    @JvmField
    var urlToLoad = MutableLiveData<String?>()

    override fun onViewReady(dataJson: String?) {
        super.onViewReady(dataJson)
        val data = dataJson?.let { Gson().fromJson(it, InternalBrowserData::class.java) }
        data?.url?.let { if (!onUrlRequested(it)) urlToLoad.value = it }
    }

    /** True when the link is opened outside the web view. */
    override fun onUrlRequested(url: String): Boolean {
        if (url.substringBefore('?').endsWith(".pdf", ignoreCase = true)) {
            goToExternalBrowserUrl.value = url
            return true
        }
        return false
    }
}
