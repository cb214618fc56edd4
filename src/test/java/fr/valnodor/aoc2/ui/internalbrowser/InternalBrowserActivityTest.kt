/*
 * Checks the in-app browser from two ends. In the first, a Gson-encoded InternalBrowserData is
 * pushed under the app coordinator's browser key. The pushed ActivityParams are then read from the
 * static event and rebuilt into the intent a screen would start. In the second, the view model is
 * given a PDF link directly and its LiveData is read after onViewReady.
 */
package fr.valnodor.aoc2.ui.internalbrowser

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import com.google.gson.Gson
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.profile.InternalBrowserData
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The in-app browser, opened through the app coordinator's key as the screens open it. */
@RunWith(RobolectricTestRunner::class)
class InternalBrowserActivityTest {

    @Test
    fun theHelpPageOpensInTheInAppBrowserWithItsTitle() {
        val url = "https://www.store-sa.example/en/help"
        get<AppCoordinatorImpl>(AppCoordinatorImpl::class.java)
            .pushNewActivity(AppCoordinatorImpl.INTERNAL_BROWSER_KEY, Gson().toJson(InternalBrowserData("faq", url)))
        // The main looper is idled so that anything the push posted has run; the value!! below
        // fails if no push arrived.
        shadowOf(Looper.getMainLooper()).idle()
        val pushed = BaseCoordinatorImpl.activityParams.value!!
        val intent = Intent(RuntimeEnvironment.getApplication(), pushed.activity).putExtra(BaseActivity.DATA_KEY, pushed.params)

        val activity = Robolectric.buildActivity(InternalBrowserActivity::class.java, intent).setup().get()

        assertEquals("HELP AND CONTACT", activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.webView1)!!).lastLoadedUrl)
    }

    @Test
    fun aPdfOpensInTheDevicesBrowserInsteadOfTheWebView() {
        val viewModel = get<InternalBrowserActivityViewModelImpl>(InternalBrowserActivityViewModelImpl::class.java)

        // The link keeps a query string after the .pdf name.
        viewModel.onViewReady(RuntimeEnvironment.getApplication(), Gson().toJson(InternalBrowserData("cgv", "https://www.store-sa.example/cgv.pdf?v=2")))

        // The whole URL, query included, goes to the external browser, and urlToLoad stays null,
        // so the web view is given nothing to load.
        assertEquals("https://www.store-sa.example/cgv.pdf?v=2", viewModel.goToExternalBrowserUrl.value)
        assertNull(viewModel.urlToLoad.value)
    }
}
